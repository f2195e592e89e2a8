/*
 * Binds views from a P2Activity layout into the activity's fields and routes button clicks to the
 * activity. The constructor looks up each required view by id under a root view and stores it in a
 * P2Activity field, in most cases cast to its expected widget type. It gives every button a
 * debouncing click listener that calls activity.handleOnClick with the clicked view. unbind()
 * undoes all of this and may run only once per binding, since the activity reference doubles as
 * the "still bound" flag.
 */
package cn.raldanix.p2_yincheng;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.raldanix.widget.FButton;
import cn.zhiyin.R;

public class P2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() checks it to detect a second call and
   * clears it before touching any field.
   */
  private P2Activity activity;

  /**
   * Each btnNView keeps the button's view so unbind() can remove its click listener later,
   * independent of the activity field, which unbind() nulls first.
   */
  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btn4View;

  private View btn5View;

  private View btn6View;

  private View btn7View;

  private View btn8View;

  private View btn9View;

  private View btn10View;

  private View btn11View;

  private View btn12View;

  private View btn13View;

  /**
   * Buttons 18, 21, 22 and 23 have no field on the activity, so this reference is the only handle
   * unbind() has for detaching their listeners.
   */
  private View btn18View;

  private View btn21View;

  private View btn22View;

  private View btn23View;

  @UiThread
  public P2Activity_ViewBinding(P2Activity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public P2Activity_ViewBinding(final P2Activity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // quoted text names the field in that error message.
    activity.app2_linear1 = Utils.findRequiredViewAsType(source, R.id.app2_linear1, "field 'app2_linear1'", RelativeLayout.class);
    activity.app2_linear2 = Utils.findRequiredViewAsType(source, R.id.app2_linear2, "field 'app2_linear2'", LinearLayout.class);
    activity.app2_linear3 = Utils.findRequiredViewAsType(source, R.id.app2_linear3, "field 'app2_linear3'", LinearLayout.class);
    activity.app2_result = Utils.findRequiredViewAsType(source, R.id.app2_result, "field 'app2_result'", TextView.class);
    activity.app2_score = Utils.findRequiredViewAsType(source, R.id.app2_score, "field 'app2_score'", TextView.class);
    activity.app2_first_sound = Utils.findRequiredViewAsType(source, R.id.app2_first_sound, "field 'app2_first_sound'", TextView.class);
    activity.app2_second_sound = Utils.findRequiredViewAsType(source, R.id.app2_second_sound, "field 'app2_second_sound'", TextView.class);
    activity.app2_result_img = Utils.findRequiredViewAsType(source, R.id.app2_result_img, "field 'app2_result_img'", ImageView.class);
    // The view is fetched once as a plain View and cast separately, because the same object is
    // both stored on the activity and given a listener; the description names both uses for error
    // reporting.
    view = Utils.findRequiredView(source, R.id.app2_btn1, "field 'app2_btn1' and method 'handleOnClick'");
    activity.app2_btn1 = Utils.castView(view, R.id.app2_btn1, "field 'app2_btn1'", FButton.class);
    btn1View = view;
    // Every button gets its own debouncing listener that forwards the clicked view v to the single
    // handleOnClick, so the handler receives the exact view that was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn2, "field 'app2_btn2' and method 'handleOnClick'");
    activity.app2_btn2 = Utils.castView(view, R.id.app2_btn2, "field 'app2_btn2'", FButton.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn3, "field 'app2_btn3' and method 'handleOnClick'");
    activity.app2_btn3 = Utils.castView(view, R.id.app2_btn3, "field 'app2_btn3'", FButton.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn4, "field 'app2_btn4' and method 'handleOnClick'");
    activity.app2_btn4 = Utils.castView(view, R.id.app2_btn4, "field 'app2_btn4'", FButton.class);
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn5, "field 'app2_btn5' and method 'handleOnClick'");
    activity.app2_btn5 = Utils.castView(view, R.id.app2_btn5, "field 'app2_btn5'", FButton.class);
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn6, "field 'app2_btn6' and method 'handleOnClick'");
    activity.app2_btn6 = Utils.castView(view, R.id.app2_btn6, "field 'app2_btn6'", FButton.class);
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn7, "field 'app2_btn7' and method 'handleOnClick'");
    activity.app2_btn7 = Utils.castView(view, R.id.app2_btn7, "field 'app2_btn7'", FButton.class);
    btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn8, "field 'app2_btn8' and method 'handleOnClick'");
    activity.app2_btn8 = Utils.castView(view, R.id.app2_btn8, "field 'app2_btn8'", FButton.class);
    btn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn9, "field 'app2_btn9' and method 'handleOnClick'");
    activity.app2_btn9 = Utils.castView(view, R.id.app2_btn9, "field 'app2_btn9'", FButton.class);
    btn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn10, "field 'app2_btn10' and method 'handleOnClick'");
    activity.app2_btn10 = Utils.castView(view, R.id.app2_btn10, "field 'app2_btn10'", FButton.class);
    btn10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn11, "field 'app2_btn11' and method 'handleOnClick'");
    activity.app2_btn11 = Utils.castView(view, R.id.app2_btn11, "field 'app2_btn11'", FButton.class);
    btn11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn12, "field 'app2_btn12' and method 'handleOnClick'");
    activity.app2_btn12 = Utils.castView(view, R.id.app2_btn12, "field 'app2_btn12'", FButton.class);
    btn12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn13, "field 'app2_btn13' and method 'handleOnClick'");
    activity.app2_btn13 = Utils.castView(view, R.id.app2_btn13, "field 'app2_btn13'", FButton.class);
    btn13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    activity.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    // Only wired for clicks, not stored on the activity; the description therefore mentions just
    // the method, and a missing id still throws.
    view = Utils.findRequiredView(source, R.id.app2_btn18, "method 'handleOnClick'");
    btn18View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn21, "method 'handleOnClick'");
    btn21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn22, "method 'handleOnClick'");
    btn22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app2_btn23, "method 'handleOnClick'");
    btn23View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handleOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local lets the method clear this.activity before nulling the
    // activity's own fields.
    P2Activity activity = this.activity;
    if (activity == null) {
      // A second call, or a call on an already cleared binding, ends here instead of touching null
      // references below.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Nulls each bound field so the activity keeps no references to the old views; the activity
    // must not use these fields after unbind().
    activity.app2_linear1 = null;
    activity.app2_linear2 = null;
    activity.app2_linear3 = null;
    activity.app2_result = null;
    activity.app2_score = null;
    activity.app2_first_sound = null;
    activity.app2_second_sound = null;
    activity.app2_result_img = null;
    activity.app2_btn1 = null;
    activity.app2_btn2 = null;
    activity.app2_btn3 = null;
    activity.app2_btn4 = null;
    activity.app2_btn5 = null;
    activity.app2_btn6 = null;
    activity.app2_btn7 = null;
    activity.app2_btn8 = null;
    activity.app2_btn9 = null;
    activity.app2_btn10 = null;
    activity.app2_btn11 = null;
    activity.app2_btn12 = null;
    activity.app2_btn13 = null;
    activity.layout_banner_root = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which captures the
    // activity, so the view tree no longer refers back to it; this covers all seventeen stored
    // button views, including those without activity fields.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
    btn6View.setOnClickListener(null);
    btn6View = null;
    btn7View.setOnClickListener(null);
    btn7View = null;
    btn8View.setOnClickListener(null);
    btn8View = null;
    btn9View.setOnClickListener(null);
    btn9View = null;
    btn10View.setOnClickListener(null);
    btn10View = null;
    btn11View.setOnClickListener(null);
    btn11View = null;
    btn12View.setOnClickListener(null);
    btn12View = null;
    btn13View.setOnClickListener(null);
    btn13View = null;
    btn18View.setOnClickListener(null);
    btn18View = null;
    btn21View.setOnClickListener(null);
    btn21View = null;
    btn22View.setOnClickListener(null);
    btn22View = null;
    btn23View.setOnClickListener(null);
    btn23View = null;
  }
}
