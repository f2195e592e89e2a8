/*
 * Connects P9Activity to its layout. The constructor finds each required view by id, stores it in
 * the activity's matching field, and attaches a listener to each of the twelve buttons that
 * forwards to handleOnClick. unbind undoes both steps and works only once: it clears target first
 * and throws on a second call. Because every lookup is required, construction must happen after
 * the activity's layout holds all these ids.
 */
package cn.raldanix.p9_7hexian;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.raldanix.widget.StaffView;
import cn.zhiyin.R;

public class P9Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private P9Activity target;

  /**
   * Each button view is kept only so that unbind can later remove its listener.
   */
  private View viewBtn2;

  private View viewBtn20;

  private View viewBtn21;

  private View viewBtn22;

  private View viewBtn23;

  private View viewBtn3;

  private View viewBtn4;

  private View viewBtn5;

  private View viewBtn6;

  private View viewBtn7;

  private View viewBtn8;

  private View viewBtn1;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public P9Activity_ViewBinding(P9Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views come from source rather than from the activity, so any root that contains these ids
   * works. Each lookup is required: a missing id fails at once, and the description string names
   * the field or method that needed it.
   */
  @UiThread
  public P9Activity_ViewBinding(final P9Activity target, View source) {
    this.target = target;

    // Reused for each button in turn; the matching viewBtn field keeps the lasting reference.
    View view;
    target.app9_linear1 = Utils.findRequiredViewAsType(source, R.id.app9_linear1, "field 'app9_linear1'", LinearLayout.class);
    target.app9_linear2 = Utils.findRequiredViewAsType(source, R.id.app9_linear2, "field 'app9_linear2'", LinearLayout.class);
    target.app9_linear4 = Utils.findRequiredViewAsType(source, R.id.app9_linear4, "field 'app9_linear4'", LinearLayout.class);
    target.app9_scroll = Utils.findRequiredViewAsType(source, R.id.app9_scroll, "field 'app9_scroll'", ScrollView.class);
    target.app9_result_1 = Utils.findRequiredViewAsType(source, R.id.app9_result_1, "field 'app9_result_1'", TextView.class);
    target.app9_result_2 = Utils.findRequiredViewAsType(source, R.id.app9_result_2, "field 'app9_result_2'", TextView.class);
    target.app9_result_3 = Utils.findRequiredViewAsType(source, R.id.app9_result_3, "field 'app9_result_3'", TextView.class);
    target.app9_result_4 = Utils.findRequiredViewAsType(source, R.id.app9_result_4, "field 'app9_result_4'", TextView.class);
    target.app9_result_5 = Utils.findRequiredViewAsType(source, R.id.app9_result_5, "field 'app9_result_5'", TextView.class);
    target.app9_score = Utils.findRequiredViewAsType(source, R.id.app9_score, "field 'app9_score'", TextView.class);
    target.app9_result_img = Utils.findRequiredViewAsType(source, R.id.app9_result_img, "field 'app9_result_img'", ImageView.class);
    target.app9_staff = Utils.findRequiredViewAsType(source, R.id.app9_staff, "field 'app9_staff'", StaffView.class);
    // Bound as a plain View without a type check, matching the activity's View field.
    target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    // Buttons 1 to 8 become answer choices 0 to 7 inside handleOnClick. Each listener passes its
    // own view, so the id switch there can tell the buttons apart.
    view = Utils.findRequiredView(source, R.id.app9_btn1, "method 'handleOnClick'");
    viewBtn1 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap does not reach handleOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app9_btn2, "method 'handleOnClick'");
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app9_btn3, "method 'handleOnClick'");
    viewBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app9_btn4, "method 'handleOnClick'");
    viewBtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app9_btn5, "method 'handleOnClick'");
    viewBtn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app9_btn6, "method 'handleOnClick'");
    viewBtn6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app9_btn7, "method 'handleOnClick'");
    viewBtn7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app9_btn8, "method 'handleOnClick'");
    viewBtn8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    // Button 20 starts a new round in handleOnClick.
    view = Utils.findRequiredView(source, R.id.app9_btn20, "method 'handleOnClick'");
    viewBtn20 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    // Buttons 21 and 22 both play the four notes, because replayAll delegates to playAll.
    view = Utils.findRequiredView(source, R.id.app9_btn21, "method 'handleOnClick'");
    viewBtn21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app9_btn22, "method 'handleOnClick'");
    viewBtn22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    // Button 23 plays the single mixed clip through playMixed.
    view = Utils.findRequiredView(source, R.id.app9_btn23, "method 'handleOnClick'");
    viewBtn23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    P9Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app9_linear1 = null;
    target.app9_linear2 = null;
    target.app9_linear4 = null;
    target.app9_scroll = null;
    target.app9_result_1 = null;
    target.app9_result_2 = null;
    target.app9_result_3 = null;
    target.app9_result_4 = null;
    target.app9_result_5 = null;
    target.app9_score = null;
    target.app9_result_img = null;
    target.app9_staff = null;
    target.layout_banner_root = null;

    // Clearing the listener also drops the button's path to the activity, which the anonymous
    // listener holds through target.
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewBtn3.setOnClickListener(null);
    viewBtn3 = null;
    viewBtn4.setOnClickListener(null);
    viewBtn4 = null;
    viewBtn5.setOnClickListener(null);
    viewBtn5 = null;
    viewBtn6.setOnClickListener(null);
    viewBtn6 = null;
    viewBtn7.setOnClickListener(null);
    viewBtn7 = null;
    viewBtn8.setOnClickListener(null);
    viewBtn8 = null;
    viewBtn20.setOnClickListener(null);
    viewBtn20 = null;
    viewBtn21.setOnClickListener(null);
    viewBtn21 = null;
    viewBtn22.setOnClickListener(null);
    viewBtn22 = null;
    viewBtn23.setOnClickListener(null);
    viewBtn23 = null;
  }
}
