/*
 * Connects N3XuanLvActivity's view fields to views in its layout and routes clicks on six of those
 * views to the activity's onBtnClick. The constructor looks up each view by id under a root view,
 * casts it to the field's type and assigns it. Clickable views are also kept in this object so
 * that unbind can later detach their listeners and drop every reference. Create it after the
 * activity's content view is set, and call unbind once.
 */
package cn.raldanix.n3_xuanlv;

import android.view.View;
import android.widget.ImageView;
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

import ro.belnebex.music_score.FM_Score;

public class N3XuanLvActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on null to detect a second call.
   */
  private N3XuanLvActivity target;

  /**
   * These six views carry click listeners. Two of them, n3_play_subject and n3_play_standard, have
   * no activity field and are reachable only through these references.
   */
  private View p18BtnSingView;

  private View p18BtnNextView;

  private View p18BtnAlertView;

  private View n3PlaySingerView;

  private View n3PlaySubjectView;

  private View n3PlayStandardView;

  /**
   * Uses the window's decor view as the root, so every id is searched for across the whole
   * activity window.
   */
  @UiThread
  public N3XuanLvActivity_ViewBinding(N3XuanLvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or if the view has another type, and the
   * message names the field. A layout change therefore fails here rather than later with a null.
   */
  @UiThread
  public N3XuanLvActivity_ViewBinding(final N3XuanLvActivity target, View source) {
    this.target = target;

    target.rp_keyboard_stave1 = Utils.findRequiredViewAsType(source, R.id.rp_keyboard_stave1, "field 'rp_keyboard_stave1'", FM_Score.class);
    target.rp_keyboard_stave2 = Utils.findRequiredViewAsType(source, R.id.rp_keyboard_stave2, "field 'rp_keyboard_stave2'", FM_Score.class);
    target.app18_display = Utils.findRequiredViewAsType(source, R.id.app18_display, "field 'app18_display'", P18DisplayView.class);
    View view;
    // A clickable view is found once as a plain View and then cast for the field, so the same
    // instance receives both the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.p18_btn_sing, "field 'p18_btn_sing' and method 'onBtnClick'");
    target.p18_btn_sing = Utils.castView(view, R.id.p18_btn_sing, "field 'p18_btn_sing'", FButton.class);
    p18BtnSingView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one has been
    // handled. All six listeners call the same onBtnClick and pass the clicked view as its
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p18_btn_next, "field 'p18_btn_next' and method 'onBtnClick'");
    target.p18_btn_next = Utils.castView(view, R.id.p18_btn_next, "field 'p18_btn_next'", FButton.class);
    p18BtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p18_btn_alert, "field 'p18_btn_alert' and method 'onBtnClick'");
    target.p18_btn_alert = Utils.castView(view, R.id.p18_btn_alert, "field 'p18_btn_alert'", FButton.class);
    p18BtnAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.p18_chart1 = Utils.findRequiredViewAsType(source, R.id.p18_chart1, "field 'p18_chart1'", LineChart.class);
    target.p18_current_panel = Utils.findRequiredViewAsType(source, R.id.p18_current_panel, "field 'p18_current_panel'", RelativeLayout.class);
    target.rp_result_panel = Utils.findRequiredViewAsType(source, R.id.rp_result_panel, "field 'rp_result_panel'", RelativeLayout.class);
    target.p18_count_down = Utils.findRequiredViewAsType(source, R.id.p18_count_down, "field 'p18_count_down'", RelativeLayout.class);
    target.rp_result_img = Utils.findRequiredViewAsType(source, R.id.rp_result_img, "field 'rp_result_img'", ImageView.class);
    // n3_play_singer is a TextView, not an FButton, but it gets the same click routing.
    view = Utils.findRequiredView(source, R.id.n3_play_singer, "field 'n3_play_singer' and method 'onBtnClick'");
    target.n3_play_singer = Utils.castView(view, R.id.n3_play_singer, "field 'n3_play_singer'", TextView.class);
    n3PlaySingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.rp_result_text = Utils.findRequiredViewAsType(source, R.id.rp_result_text, "field 'rp_result_text'", TextView.class);
    target.rp_score_text = Utils.findRequiredViewAsType(source, R.id.rp_score_text, "field 'rp_score_text'", TextView.class);
    target.p18_alert_txt = Utils.findRequiredViewAsType(source, R.id.p18_alert_txt, "field 'p18_alert_txt'", TextView.class);
    target.p18_alert_txt2 = Utils.findRequiredViewAsType(source, R.id.p18_alert_txt2, "field 'p18_alert_txt2'", TextView.class);
    target.p18_current_note = Utils.findRequiredViewAsType(source, R.id.p18_current_note, "field 'p18_current_note'", TextView.class);
    target.p18_count_down_tv = Utils.findRequiredViewAsType(source, R.id.p18_count_down_tv, "field 'p18_count_down_tv'", TextView.class);
    // Bound for its click only; the message names just the method because no field receives this
    // view.
    view = Utils.findRequiredView(source, R.id.n3_play_subject, "method 'onBtnClick'");
    n3PlaySubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.n3_play_standard, "method 'onBtnClick'");
    n3PlayStandardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    N3XuanLvActivity target = this.target;
    // target is cleared just below, before the fields are, so any later call to unbind trips this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object lives on; code that
    // reads them after unbind sees null.
    target.rp_keyboard_stave1 = null;
    target.rp_keyboard_stave2 = null;
    target.app18_display = null;
    target.p18_btn_sing = null;
    target.p18_btn_next = null;
    target.p18_btn_alert = null;
    target.p18_chart1 = null;
    target.p18_current_panel = null;
    target.rp_result_panel = null;
    target.p18_count_down = null;
    target.rp_result_img = null;
    target.n3_play_singer = null;
    target.rp_result_text = null;
    target.rp_score_text = null;
    target.p18_alert_txt = null;
    target.p18_alert_txt2 = null;
    target.p18_current_note = null;
    target.p18_count_down_tv = null;

    // Listeners are removed before their references are dropped. Each anonymous listener holds the
    // activity, which would otherwise stay reachable from the view.
    p18BtnSingView.setOnClickListener(null);
    p18BtnSingView = null;
    p18BtnNextView.setOnClickListener(null);
    p18BtnNextView = null;
    p18BtnAlertView.setOnClickListener(null);
    p18BtnAlertView = null;
    n3PlaySingerView.setOnClickListener(null);
    n3PlaySingerView = null;
    n3PlaySubjectView.setOnClickListener(null);
    n3PlaySubjectView = null;
    n3PlayStandardView.setOnClickListener(null);
    n3PlayStandardView = null;
  }
}
