/*
 * Connects N1JieZouActivity to its layout in the Butter Knife manner: the constructor finds each
 * required view by id and stores it in the activity's field. It also attaches debouncing click
 * listeners that forward to onBtnClick1 or onBtnClick2. The clickable views are kept here so
 * unbind can detach their listeners, and unbind may run only once per binder. The ids wired here
 * must stay in step with the @BindView fields and @OnClick lists in the activity.
 */
package cn.raldanix.n1_jiezou;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.raldanix.widget.FButton;
import cn.zhiyin.R;

import ro.belnebex.music_score.FM_Score;

public class N1JieZouActivity_ViewBinding implements Unbinder {
  private N1JieZouActivity target;

  private View submitView;

  private View restView;

  private View nextSubjectView;

  private View deleteView;

  private View nextView;

  private View speedView;

  private View playView;

  private View playMyView;

  @UiThread
  public N1JieZouActivity_ViewBinding(N1JieZouActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public N1JieZouActivity_ViewBinding(final N1JieZouActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text names the field in that message.
    target.rp_keyboard_stave = Utils.findRequiredViewAsType(source, R.id.rp_keyboard_stave, "field 'rp_keyboard_stave'", FM_Score.class);
    target.rp_keyboard_stave0 = Utils.findRequiredViewAsType(source, R.id.rp_keyboard_stave0, "field 'rp_keyboard_stave0'", FM_Score.class);
    target.rp_keyboard_panel = Utils.findRequiredViewAsType(source, R.id.rp_keyboard_panel, "field 'rp_keyboard_panel'", LinearLayout.class);
    target.rp_recycler_interval = Utils.findRequiredViewAsType(source, R.id.rp_recycler_interval, "field 'rp_recycler_interval'", RecyclerView.class);
    target.rp_keyboard_raise = Utils.findRequiredViewAsType(source, R.id.rp_keyboard_raise, "field 'rp_keyboard_raise'", RelativeLayout.class);
    target.rp_keyboard_flat = Utils.findRequiredViewAsType(source, R.id.rp_keyboard_flat, "field 'rp_keyboard_flat'", RelativeLayout.class);
    target.rp_keyboard_down = Utils.findRequiredViewAsType(source, R.id.rp_keyboard_down, "field 'rp_keyboard_down'", RelativeLayout.class);
    target.rp_result_panel = Utils.findRequiredViewAsType(source, R.id.rp_result_panel, "field 'rp_result_panel'", LinearLayout.class);
    target.rp_result_img = Utils.findRequiredViewAsType(source, R.id.rp_result_img, "field 'rp_result_img'", ImageView.class);
    target.rp_result_text = Utils.findRequiredViewAsType(source, R.id.rp_result_text, "field 'rp_result_text'", TextView.class);
    target.rp_score_text = Utils.findRequiredViewAsType(source, R.id.rp_score_text, "field 'rp_score_text'", TextView.class);
    // rp_submit is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.rp_submit, "field 'rp_submit' and method 'onBtnClick1'");
    target.rp_submit = Utils.castView(view, R.id.rp_submit, "field 'rp_submit'", FButton.class);
    submitView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap on submit reaches onBtnClick1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick1(p0);
      }
    });
    // Rest and next-subject forward to onBtnClick2, and the other six buttons to onBtnClick1; both
    // switch on the view id.
    view = Utils.findRequiredView(source, R.id.rp_keyboard_rest, "method 'onBtnClick2'");
    restView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rp_keyboard_next_subject, "method 'onBtnClick2'");
    nextSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rp_keyboard_delete, "method 'onBtnClick1'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rp_keyboard_next, "method 'onBtnClick1'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rp_keyboard_speed, "method 'onBtnClick1'");
    speedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rp_keyboard_play, "method 'onBtnClick1'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rp_play_my, "method 'onBtnClick1'");
    playMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick1(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    N1JieZouActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each bound field so the activity no longer holds its views.
    target.rp_keyboard_stave = null;
    target.rp_keyboard_stave0 = null;
    target.rp_keyboard_panel = null;
    target.rp_recycler_interval = null;
    target.rp_keyboard_raise = null;
    target.rp_keyboard_flat = null;
    target.rp_keyboard_down = null;
    target.rp_result_panel = null;
    target.rp_result_img = null;
    target.rp_result_text = null;
    target.rp_score_text = null;
    target.rp_submit = null;

    // Listeners are removed through the views kept in this binder, which stay reachable after the
    // activity's fields are cleared.
    submitView.setOnClickListener(null);
    submitView = null;
    restView.setOnClickListener(null);
    restView = null;
    nextSubjectView.setOnClickListener(null);
    nextSubjectView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    speedView.setOnClickListener(null);
    speedView = null;
    playView.setOnClickListener(null);
    playView = null;
    playMyView.setOnClickListener(null);
    playMyView = null;
  }
}
