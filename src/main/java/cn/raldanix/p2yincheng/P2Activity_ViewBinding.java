/*
 * Connects P2Activity to its layout by looking up the eight display views it declares and storing
 * them into its fields, and by attaching to each of the seventeen buttons a click listener that
 * forwards to handleOnClick. ButterKnife.bind(activity) finds this class by name and calls the
 * one-argument constructor, which binds against the window's decor view. The button views are also
 * kept here so unbind can detach their listeners; unbind clears both sets of references and may be
 * called only once.
 */
package cn.raldanix.p2yincheng;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class P2Activity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is set to null there, which is how a second
   * unbind is detected.
   */
  private P2Activity target;

  /**
   * Each clickable view is kept only so unbind can remove the listener installed on it; the
   * activity itself has no field for these buttons.
   */
  private View app2_btn1;

  private View app2_btn2;

  private View app2_btn3;

  private View app2_btn4;

  private View app2_btn5;

  private View app2_btn6;

  private View app2_btn7;

  private View app2_btn8;

  private View app2_btn9;

  private View app2_btn10;

  private View app2_btn11;

  private View app2_btn12;

  private View app2_btn13;

  private View app2_btn18;

  private View app2_btn21;

  private View app2_btn22;

  private View app2_btn23;

  /**
   * Uses the decor view as the lookup root, so ids anywhere in the activity's window are found;
   * the content view must already be set or the required lookups fail.
   */
  @UiThread
  public P2Activity_ViewBinding(P2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes Utils throw with the
   * quoted field or method name in the message, so a layout that drops one of these ids fails at
   * bind time instead of leaving a null field.
   */
  @UiThread
  public P2Activity_ViewBinding(final P2Activity target, View source) {
    this.target = target;

    // Reused for every button; each lookup is stored into its own field before the variable is
    // overwritten.
    View view;
    // app2_linear1 is looked up as a RelativeLayout while the other two panels are LinearLayout;
    // changing a panel's class in the layout needs both the field type in P2Activity and the class
    // argument here changed together.
    target.app2_linear1 = Utils.findRequiredViewAsType(source, R.id.app2_linear1, "field 'app2_linear1'", RelativeLayout.class);
    target.app2_linear2 = Utils.findRequiredViewAsType(source, R.id.app2_linear2, "field 'app2_linear2'", LinearLayout.class);
    target.app2_linear3 = Utils.findRequiredViewAsType(source, R.id.app2_linear3, "field 'app2_linear3'", LinearLayout.class);
    target.app2_result = Utils.findRequiredViewAsType(source, R.id.app2_result, "field 'app2_result'", TextView.class);
    target.app2_score = Utils.findRequiredViewAsType(source, R.id.app2_score, "field 'app2_score'", TextView.class);
    target.app2_first_sound = Utils.findRequiredViewAsType(source, R.id.app2_first_sound, "field 'app2_first_sound'", TextView.class);
    target.app2_second_sound = Utils.findRequiredViewAsType(source, R.id.app2_second_sound, "field 'app2_second_sound'", TextView.class);
    target.app2_result_img = Utils.findRequiredViewAsType(source, R.id.app2_result_img, "field 'app2_result_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.app2_btn1, "method 'handleOnClick'");
    app2_btn1 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap submits one answer; the view passed on is the clicked button, which
    // handleOnClick switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn2, "method 'handleOnClick'");
    app2_btn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn3, "method 'handleOnClick'");
    app2_btn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn4, "method 'handleOnClick'");
    app2_btn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn5, "method 'handleOnClick'");
    app2_btn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn6, "method 'handleOnClick'");
    app2_btn6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn7, "method 'handleOnClick'");
    app2_btn7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn8, "method 'handleOnClick'");
    app2_btn8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn9, "method 'handleOnClick'");
    app2_btn9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn10, "method 'handleOnClick'");
    app2_btn10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn11, "method 'handleOnClick'");
    app2_btn11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn12, "method 'handleOnClick'");
    app2_btn12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn13, "method 'handleOnClick'");
    app2_btn13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    // Buttons 18, 21, 22 and 23 use the same forwarding; handleOnClick decides by id whether a
    // click means a new question or playback.
    view = Utils.findRequiredView(source, R.id.app2_btn18, "method 'handleOnClick'");
    app2_btn18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn21, "method 'handleOnClick'");
    app2_btn21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn22, "method 'handleOnClick'");
    app2_btn22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn23, "method 'handleOnClick'");
    app2_btn23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    P2Activity target = this.target;
    // A second call finds target already null and throws instead of dereferencing the already
    // cleared button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so any later use of them in P2Activity
    // would fail.
    target.app2_linear1 = null;
    target.app2_linear2 = null;
    target.app2_linear3 = null;
    target.app2_result = null;
    target.app2_score = null;
    target.app2_first_sound = null;
    target.app2_second_sound = null;
    target.app2_result_img = null;

    // Each listener is removed before its reference is dropped, because the listener holds target
    // and would otherwise keep the activity reachable from the view.
    app2_btn1.setOnClickListener(null);
    app2_btn1 = null;
    app2_btn2.setOnClickListener(null);
    app2_btn2 = null;
    app2_btn3.setOnClickListener(null);
    app2_btn3 = null;
    app2_btn4.setOnClickListener(null);
    app2_btn4 = null;
    app2_btn5.setOnClickListener(null);
    app2_btn5 = null;
    app2_btn6.setOnClickListener(null);
    app2_btn6 = null;
    app2_btn7.setOnClickListener(null);
    app2_btn7 = null;
    app2_btn8.setOnClickListener(null);
    app2_btn8 = null;
    app2_btn9.setOnClickListener(null);
    app2_btn9 = null;
    app2_btn10.setOnClickListener(null);
    app2_btn10 = null;
    app2_btn11.setOnClickListener(null);
    app2_btn11 = null;
    app2_btn12.setOnClickListener(null);
    app2_btn12 = null;
    app2_btn13.setOnClickListener(null);
    app2_btn13 = null;
    app2_btn18.setOnClickListener(null);
    app2_btn18 = null;
    app2_btn21.setOnClickListener(null);
    app2_btn21 = null;
    app2_btn22.setOnClickListener(null);
    app2_btn22 = null;
    app2_btn23.setOnClickListener(null);
    app2_btn23 = null;
  }
}
