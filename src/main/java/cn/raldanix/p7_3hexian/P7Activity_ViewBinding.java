/*
 * Connects P7Activity's view fields and click handler to a laid-out view tree. The constructor
 * looks up each bound id in the source view and stores the result in the activity's field. It
 * gives eight buttons debounced click listeners that all call handleOnClick with the clicked view,
 * so the switch on the view id there decides the action. Button views are also kept here, because
 * unbind needs them to remove those listeners after the activity's fields are cleared. A lookup
 * fails with an exception naming the field or method if its id is missing, and unbind may run only
 * once.
 */
package cn.raldanix.p7_3hexian;

import android.view.View;
import android.widget.Button;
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

public class P7Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means the bindings are gone.
   */
  private P7Activity target;

  /**
   * Button views are kept only so unbind can detach their click listeners.
   */
  private View btn9View;
  private View btn1View;
  private View btn2View;
  private View btn3View;
  private View btn10View;
  private View btn11View;
  private View btn12View;
  private View btn7View;

  @UiThread
  public P7Activity_ViewBinding(P7Activity target) {
    // Uses the window's decor view as the root, so ids are searched in the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P7Activity_ViewBinding(final P7Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found or the view is not of the given class; the quoted
    // text names the field in that message.
    target.app7_linear1 = Utils.findRequiredViewAsType(source, R.id.app7_linear1, "field 'app7_linear1'", LinearLayout.class);
    target.app7_linear2 = Utils.findRequiredViewAsType(source, R.id.app7_linear2, "field 'app7_linear2'", LinearLayout.class);
    target.app7_linear4 = Utils.findRequiredViewAsType(source, R.id.app7_linear4, "field 'app7_linear4'", LinearLayout.class);
    target.app7_linear5 = Utils.findRequiredViewAsType(source, R.id.app7_linear5, "field 'app7_linear5'", LinearLayout.class);
    target.app7_scroll = Utils.findRequiredViewAsType(source, R.id.app7_scroll, "field 'app7_scroll'", ScrollView.class);
    target.app7_result_1 = Utils.findRequiredViewAsType(source, R.id.app7_result_1, "field 'app7_result_1'", TextView.class);
    target.app7_result_2 = Utils.findRequiredViewAsType(source, R.id.app7_result_2, "field 'app7_result_2'", TextView.class);
    target.app7_result_3 = Utils.findRequiredViewAsType(source, R.id.app7_result_3, "field 'app7_result_3'", TextView.class);
    // app7_btn9 is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.app7_btn9, "field 'app7_btn9' and method 'handleOnClick'");
    target.app7_btn9 = Utils.castView(view, R.id.app7_btn9, "field 'app7_btn9'", Button.class);
    btn9View = view;
    // Debounced listeners ignore a click that arrives right after another one, across all these
    // buttons, so a fast double tap does not reach handleOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.app7_result_4 = Utils.findRequiredViewAsType(source, R.id.app7_result_4, "field 'app7_result_4'", TextView.class);
    target.app7_score = Utils.findRequiredViewAsType(source, R.id.app7_score, "field 'app7_score'", TextView.class);
    target.app7_result_img = Utils.findRequiredViewAsType(source, R.id.app7_result_img, "field 'app7_result_img'", ImageView.class);
    target.app7_staff = Utils.findRequiredViewAsType(source, R.id.app7_staff, "field 'app7_staff'", StaffView.class);
    // The banner root is needed only as a View, so it is not cast.
    target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    // The remaining buttons have no field; only their listener and a reference for unbind are
    // kept.
    view = Utils.findRequiredView(source, R.id.app7_btn1, "method 'handleOnClick'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app7_btn2, "method 'handleOnClick'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app7_btn3, "method 'handleOnClick'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app7_btn10, "method 'handleOnClick'");
    btn10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app7_btn11, "method 'handleOnClick'");
    btn11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app7_btn12, "method 'handleOnClick'");
    btn12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app7_btn7, "method 'handleOnClick'");
    btn7View = view;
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
    P7Activity target = this.target;
    // Clearing target before the fields makes a second call throw here instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // adView is not a bound field, so it is left untouched.
    target.app7_linear1 = null;
    target.app7_linear2 = null;
    target.app7_linear4 = null;
    target.app7_linear5 = null;
    target.app7_scroll = null;
    target.app7_result_1 = null;
    target.app7_result_2 = null;
    target.app7_result_3 = null;
    target.app7_btn9 = null;
    target.app7_result_4 = null;
    target.app7_score = null;
    target.app7_result_img = null;
    target.app7_staff = null;
    target.layout_banner_root = null;

    // Each anonymous listener holds the activity, so removing them stops the views from keeping it
    // reachable after unbind.
    btn9View.setOnClickListener(null);
    btn9View = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn10View.setOnClickListener(null);
    btn10View = null;
    btn11View.setOnClickListener(null);
    btn11View = null;
    btn12View.setOnClickListener(null);
    btn12View = null;
    btn7View.setOnClickListener(null);
    btn7View = null;
  }
}
