/*
 * Connects P1Activity to its layout for ButterKnife. The constructor looks up the four layouts and
 * the score text and wires a click listener on each of the seven buttons to handleOnClick; unbind
 * reverses this. The button views are kept in fields so unbind can detach their listeners.
 */
package cn.raldanix.p1yincheng;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class P1Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private P1Activity target;

  /**
   * Holds the btn1 view; each of these fields keeps one button so unbind can clear its listener.
   */
  private View view2131296501;

  private View view2131296502;

  private View view2131296503;

  private View view2131296504;

  private View view2131296505;

  private View view2131296506;

  private View view2131296507;

  @UiThread
  public P1Activity_ViewBinding(P1Activity target) {
    // Uses the window's decor view as the root, so views are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P1Activity_ViewBinding(final P1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.app1_linear1 = Utils.findRequiredViewAsType(source, R.id.app1_linear1, "field 'app1_linear1'", LinearLayout.class);
    target.app1_linear2 = Utils.findRequiredViewAsType(source, R.id.app1_linear2, "field 'app1_linear2'", LinearLayout.class);
    target.app1_linear3 = Utils.findRequiredViewAsType(source, R.id.app1_linear3, "field 'app1_linear3'", LinearLayout.class);
    target.app1_linear4 = Utils.findRequiredViewAsType(source, R.id.app1_linear4, "field 'app1_linear4'", LinearLayout.class);
    target.app1_score = Utils.findRequiredViewAsType(source, R.id.app1_score, "field 'app1_score'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app1_btn1, "method 'handleOnClick'");
    view2131296501 = view;
    // ButterKnife's DebouncingOnClickListener ignores a repeat click until it has re-enabled
    // itself, then forwards to handleOnClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app1_btn2, "method 'handleOnClick'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app1_btn3, "method 'handleOnClick'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app1_btn4, "method 'handleOnClick'");
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app1_btn5, "method 'handleOnClick'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app1_btn6, "method 'handleOnClick'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app1_btn7, "method 'handleOnClick'");
    view2131296507 = view;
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
    P1Activity target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its view references.
    target.app1_linear1 = null;
    target.app1_linear2 = null;
    target.app1_linear3 = null;
    target.app1_linear4 = null;
    target.app1_score = null;

    // Detaching each listener removes that listener's link back to the target activity.
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
  }
}
