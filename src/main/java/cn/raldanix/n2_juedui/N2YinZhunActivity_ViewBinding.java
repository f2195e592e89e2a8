/*
 * Looks up the views of an N2YinZhunActivity layout, stores them in the activity's fields and
 * routes clicks on three of them to the activity's onBtnClick. unbind undoes all of this. The
 * constructor must run on the UI thread after the layout is inflated, because every lookup is
 * required and a missing id or wrong view type throws while binding. The three clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners. unbind may be
 * called only once, since it clears the activity reference and a second call throws.
 */
package cn.raldanix.n2_juedui;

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

/**
 * 视图绑定。
 */
public class N2YinZhunActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks this binding as already cleared.
   */
  private N2YinZhunActivity activity;

  /**
   * Kept only so unbind can remove the click listeners that were attached in the constructor.
   */
  private View nextButtonView;
  private View alertButtonView;
  /**
   * The play view has no field on the activity, so this is the binding's only reference to it.
   */
  private View playButtonView;

  @UiThread
  public N2YinZhunActivity_ViewBinding(N2YinZhunActivity activity) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public N2YinZhunActivity_ViewBinding(N2YinZhunActivity activity, View source) {
    this.activity = activity;

    activity.app18_display = Utils.findRequiredViewAsType(source, R.id.app18_display, "field 'app18_display'", P18DisplayView.class);
    activity.p18_progress = Utils.findRequiredViewAsType(source, R.id.p18_progress, "field 'p18_progress'", ProgressBar.class);
    activity.p18_btn_sing = Utils.findRequiredViewAsType(source, R.id.p18_btn_sing, "field 'p18_btn_sing'", FButton.class);
    // Found as a plain View first because the same view serves both a field and a click listener;
    // castView then checks the type for the field.
    View nbView = Utils.findRequiredView(source, R.id.p18_btn_next, "field 'p18_btn_next' and method 'onBtnClick'");
    activity.p18_btn_next = Utils.castView(nbView, R.id.p18_btn_next, "field 'p18_btn_next'", FButton.class);
    nextButtonView = nbView;
    // The debouncing listener filters repeated taps in quick succession before calling onBtnClick
    // with the tapped view.
    nbView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtnClick(v);
      }
    });
    View alButton = Utils.findRequiredView(source, R.id.p18_btn_alert, "field 'p18_btn_alert' and method 'onBtnClick'");
    activity.p18_btn_alert = Utils.castView(alButton, R.id.p18_btn_alert, "field 'p18_btn_alert'", FButton.class);
    alertButtonView = alButton;
    alButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtnClick(v);
      }
    });
    activity.p18_cur_note_name = Utils.findRequiredViewAsType(source, R.id.p18_cur_note_name, "field 'p18_cur_note_name'", TextView.class);
    activity.p18_chart1 = Utils.findRequiredViewAsType(source, R.id.p18_chart1, "field 'p18_chart1'", LineChart.class);
    activity.p18_current_panel = Utils.findRequiredViewAsType(source, R.id.p18_current_panel, "field 'p18_current_panel'", RelativeLayout.class);
    activity.p18_current_note = Utils.findRequiredViewAsType(source, R.id.p18_current_note, "field 'p18_current_note'", TextView.class);
    activity.p18_current_low = Utils.findRequiredViewAsType(source, R.id.p18_current_low, "field 'p18_current_low'", TextView.class);
    activity.p18_current_high = Utils.findRequiredViewAsType(source, R.id.p18_current_high, "field 'p18_current_high'", TextView.class);
    activity.rp_result_panel = Utils.findRequiredViewAsType(source, R.id.rp_result_panel, "field 'rp_result_panel'", LinearLayout.class);
    activity.rp_result_img = Utils.findRequiredViewAsType(source, R.id.rp_result_img, "field 'rp_result_img'", ImageView.class);
    activity.rp_result_text = Utils.findRequiredViewAsType(source, R.id.rp_result_text, "field 'rp_result_text'", TextView.class);
    activity.rp_score_text = Utils.findRequiredViewAsType(source, R.id.rp_score_text, "field 'rp_score_text'", TextView.class);
    activity.p18_alert_txt = Utils.findRequiredViewAsType(source, R.id.p18_alert_txt, "field 'p18_alert_txt'", TextView.class);
    activity.p18_alert_txt2 = Utils.findRequiredViewAsType(source, R.id.p18_alert_txt2, "field 'p18_alert_txt2'", TextView.class);
    // Only a click handler is bound here, so onBtnClick must tell this view apart by its id.
    View playButton = Utils.findRequiredView(source, R.id.p18_play, "method 'onBtnClick'");
    playButtonView = playButton;
    playButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtnClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    N2YinZhunActivity target = activity;
    // Guards against a second unbind: the reference is nulled just below, so a repeat call fails
    // here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Nulling each field drops the activity's references to its views; activity code that runs
    // after unbind must not use them.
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

    // Each anonymous listener captures the activity, so the listeners are removed to keep the
    // views from holding on to it.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    alertButtonView.setOnClickListener(null);
    alertButtonView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}
