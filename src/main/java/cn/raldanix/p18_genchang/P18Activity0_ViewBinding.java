/*
 * Connects P18Activity0's view fields to the inflated layout. The constructor looks up each
 * required view by id and stores it in the matching activity field, and it routes clicks on the
 * next, alert and play views to onBtnClick through debouncing listeners. It keeps the three
 * clickable views so that unbind can detach their listeners after clearing every activity field.
 */
package cn.raldanix.p18_genchang;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.raldanix.widget.FButton;
import cn.raldanix.widget.P18DisplayView;
import cn.zhiyin.R;

import com.github.mikephil.charting.charts.LineChart;

public class P18Activity0_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which also marks the binding as released.
   */
  private P18Activity0 target;

  /**
   * Views kept only so that unbind can remove the click listeners attached here.
   */
  private View nextButtonView;
  private View alertButtonView;
  private View playButtonView;

  /**
   * Binds against the activity's whole window, taking the decor view as the root for all lookups.
   */
  @UiThread
  public P18Activity0_ViewBinding(P18Activity0 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if the id is missing from source or has the wrong type, and the quoted
   * description is used in that error. The play view gets a click listener but no field, since the
   * activity declares no field for it.
   */
  @UiThread
  public P18Activity0_ViewBinding(final P18Activity0 target, View source) {
    this.target = target;

    // The display view must be assigned here, before onCreate reaches setupAudio, which
    // dereferences it.
    target.app18_display = Utils.findRequiredViewAsType(source, R.id.app18_display, "field 'app18_display'", P18DisplayView.class);
    target.p18_progress = Utils.findRequiredViewAsType(source, R.id.p18_progress, "field 'p18_progress'", ProgressBar.class);
    target.p18_btn_sing = Utils.findRequiredViewAsType(source, R.id.p18_btn_sing, "field 'p18_btn_sing'", FButton.class);
    View view;
    // One lookup serves both the field and the click handler, so the error description names both.
    view = Utils.findRequiredView(source, R.id.p18_btn_next, "field 'p18_btn_next' and method 'onBtnClick'");
    target.p18_btn_next = Utils.castView(view, R.id.p18_btn_next, "field 'p18_btn_next'", FButton.class);
    nextButtonView = view;
    // DebouncingOnClickListener drops a click that follows too closely on another, so a fast
    // double tap reaches onBtnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p18_btn_alert, "field 'p18_btn_alert' and method 'onBtnClick'");
    target.p18_btn_alert = Utils.castView(view, R.id.p18_btn_alert, "field 'p18_btn_alert'", FButton.class);
    alertButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.p18_cur_note_name = Utils.findRequiredViewAsType(source, R.id.p18_cur_note_name, "field 'p18_cur_note_name'", TextView.class);
    target.p18_chart1 = Utils.findRequiredViewAsType(source, R.id.p18_chart1, "field 'p18_chart1'", LineChart.class);
    target.p18_current_panel = Utils.findRequiredViewAsType(source, R.id.p18_current_panel, "field 'p18_current_panel'", RelativeLayout.class);
    target.p18_current_note = Utils.findRequiredViewAsType(source, R.id.p18_current_note, "field 'p18_current_note'", TextView.class);
    target.p18_current_low = Utils.findRequiredViewAsType(source, R.id.p18_current_low, "field 'p18_current_low'", TextView.class);
    target.p18_current_high = Utils.findRequiredViewAsType(source, R.id.p18_current_high, "field 'p18_current_high'", TextView.class);
    target.rp_result_panel = Utils.findRequiredViewAsType(source, R.id.rp_result_panel, "field 'rp_result_panel'", LinearLayout.class);
    target.rp_result_img = Utils.findRequiredViewAsType(source, R.id.rp_result_img, "field 'rp_result_img'", ImageView.class);
    target.rp_result_text = Utils.findRequiredViewAsType(source, R.id.rp_result_text, "field 'rp_result_text'", TextView.class);
    target.rp_score_text = Utils.findRequiredViewAsType(source, R.id.rp_score_text, "field 'rp_score_text'", TextView.class);
    target.p18_alert_txt = Utils.findRequiredViewAsType(source, R.id.p18_alert_txt, "field 'p18_alert_txt'", TextView.class);
    target.p18_alert_txt2 = Utils.findRequiredViewAsType(source, R.id.p18_alert_txt2, "field 'p18_alert_txt2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.p18_play, "method 'onBtnClick'");
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  /**
   * Clears every activity field and removes the three click listeners. Calling it a second time
   * throws, because the first call set target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    P18Activity0 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app18_display = null;
    target.p18_progress = null;
    target.p18_btn_sing = null;
    target.p18_btn_next = null;
    target.p18_btn_alert = null;
    target.p18_cur_note_name = null;
    target.p18_chart1 = null;
    target.p18_current_panel = null;
    target.p18_current_note = null;
    target.p18_current_low = null;
    target.p18_current_high = null;
    target.rp_result_panel = null;
    target.rp_result_img = null;
    target.rp_result_text = null;
    target.rp_score_text = null;
    target.p18_alert_txt = null;
    target.p18_alert_txt2 = null;

    // Detaching the listeners stops them from holding the activity after unbinding.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    alertButtonView.setOnClickListener(null);
    alertButtonView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}
