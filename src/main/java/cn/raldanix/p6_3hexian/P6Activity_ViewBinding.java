/*
 * Binds P6Activity's views and click handlers in the form ButterKnife generates. The constructor
 * looks up each bound view in the source tree, stores it into the activity's field, and attaches a
 * listener that forwards to handleOnClick. unbind clears those fields and detaches the listeners.
 * The button references live only in this object so unbind can reach them, and the target
 * reference doubles as the bound/unbound flag.
 */
package cn.raldanix.p6_3hexian;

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

public class P6Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and refuses to run a second
   * time.
   */
  private P6Activity target;

  /**
   * Kept only so unbind can remove the listener, since the activity has no field for its buttons.
   */
  private View button1;

  private View button2;

  private View button3;

  private View button4;

  private View button10;

  private View button11;

  private View button12;

  private View button7;

  @UiThread
  public P6Activity_ViewBinding(P6Activity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P6Activity_ViewBinding(final P6Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong class, and the
    // quoted text names the field in the message. A layout change therefore fails at bind time
    // rather than on first use.
    target.app6_linear1 = Utils.findRequiredViewAsType(source, R.id.app6_linear1, "field 'app6_linear1'", LinearLayout.class);
    target.app6_linear2 = Utils.findRequiredViewAsType(source, R.id.app6_linear2, "field 'app6_linear2'", LinearLayout.class);
    target.app6_linear4 = Utils.findRequiredViewAsType(source, R.id.app6_linear4, "field 'app6_linear4'", LinearLayout.class);
    target.app6_scroll = Utils.findRequiredViewAsType(source, R.id.app6_scroll, "field 'app6_scroll'", ScrollView.class);
    target.app6_result_1 = Utils.findRequiredViewAsType(source, R.id.app6_result_1, "field 'app6_result_1'", TextView.class);
    target.app6_result_2 = Utils.findRequiredViewAsType(source, R.id.app6_result_2, "field 'app6_result_2'", TextView.class);
    target.app6_result_3 = Utils.findRequiredViewAsType(source, R.id.app6_result_3, "field 'app6_result_3'", TextView.class);
    target.app6_result_4 = Utils.findRequiredViewAsType(source, R.id.app6_result_4, "field 'app6_result_4'", TextView.class);
    target.app6_score = Utils.findRequiredViewAsType(source, R.id.app6_score, "field 'app6_score'", TextView.class);
    target.app6_result_img = Utils.findRequiredViewAsType(source, R.id.app6_result_img, "field 'app6_result_img'", ImageView.class);
    target.app6_staff = Utils.findRequiredViewAsType(source, R.id.app6_staff, "field 'app6_staff'", StaffView.class);
    // The banner root is bound as a plain View, with no type check.
    target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    // All eight buttons share one handler, which tells them apart by view id; the quoted text
    // names that method in the missing-view message.
    view = Utils.findRequiredView(source, R.id.app6_btn1, "method 'handleOnClick'");
    button1 = view;
    // DebouncingOnClickListener suppresses a repeat click that arrives right after the previous
    // one, which limits double taps on the answer and playback buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app6_btn2, "method 'handleOnClick'");
    button2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app6_btn3, "method 'handleOnClick'");
    button3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app6_btn4, "method 'handleOnClick'");
    button4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app6_btn10, "method 'handleOnClick'");
    button10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app6_btn11, "method 'handleOnClick'");
    button11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app6_btn12, "method 'handleOnClick'");
    button12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app6_btn7, "method 'handleOnClick'");
    button7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    P6Activity target = this.target;
    // A second call throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target first, so the unbound state is recorded before any field is reset.
    this.target = null;

    target.app6_linear1 = null;
    target.app6_linear2 = null;
    target.app6_linear4 = null;
    target.app6_scroll = null;
    target.app6_result_1 = null;
    target.app6_result_2 = null;
    target.app6_result_3 = null;
    target.app6_result_4 = null;
    target.app6_score = null;
    target.app6_result_img = null;
    target.app6_staff = null;
    target.layout_banner_root = null;

    // Removing the listeners drops their references to the activity, so the buttons no longer hold
    // it after unbind.
    button1.setOnClickListener(null);
    button1 = null;
    button2.setOnClickListener(null);
    button2 = null;
    button3.setOnClickListener(null);
    button3 = null;
    button4.setOnClickListener(null);
    button4 = null;
    button10.setOnClickListener(null);
    button10 = null;
    button11.setOnClickListener(null);
    button11 = null;
    button12.setOnClickListener(null);
    button12 = null;
    button7.setOnClickListener(null);
    button7 = null;
  }
}
