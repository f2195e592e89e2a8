/*
 * Connects P23Activity's annotated fields to views in a layout and routes six buttons' clicks to
 * handleOnClick. The constructor looks up each view by id, casts it to the field's type, and
 * stores the clickable views so unbind can detach their listeners later. unbind reverses both
 * steps and may run only once per binding; a second call throws. Until then, the listeners hold a
 * reference to the activity through the captured target.
 */
package cn.raldanix.p23_danyinshipu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.raldanix.widget.StaffView;
import cn.zhiyin.R;

public class P23Activity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private P23Activity target;

  private View app23Btn1View;

  private View app23Btn2View;

  private View app23Btn3View;

  private View app23Btn4View;

  /**
   * btn7 and btn11 have no field in the activity, so these two references exist only for removing
   * their listeners in unbind.
   */
  private View app23Btn7View;

  private View app23Btn11View;

  @UiThread
  public P23Activity_ViewBinding(P23Activity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P23Activity_ViewBinding(final P23Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.app23_linear1 = Utils.findRequiredViewAsType(source, R.id.app23_linear1, "field 'app23_linear1'", LinearLayout.class);
    target.app23_linear2 = Utils.findRequiredViewAsType(source, R.id.app23_linear2, "field 'app23_linear2'", LinearLayout.class);
    target.app23_linear4 = Utils.findRequiredViewAsType(source, R.id.app23_linear4, "field 'app23_linear4'", LinearLayout.class);
    target.app23_result_img = Utils.findRequiredViewAsType(source, R.id.app23_result_img, "field 'app23_result_img'", ImageView.class);
    target.app23_scroll = Utils.findRequiredViewAsType(source, R.id.app23_scroll, "field 'app23_scroll'", ScrollView.class);
    target.app23_result_1 = Utils.findRequiredViewAsType(source, R.id.app23_result_1, "field 'app23_result_1'", TextView.class);
    target.app23_staff = Utils.findRequiredViewAsType(source, R.id.app23_staff, "field 'app23_staff'", StaffView.class);
    // Button fields need both a cast and a click listener, so the view is found once and reused
    // for both.
    view = Utils.findRequiredView(source, R.id.app23_btn1, "field 'app23_btn1' and method 'handleOnClick'");
    target.app23_btn1 = Utils.castView(view, R.id.app23_btn1, "field 'app23_btn1'", Button.class);
    app23Btn1View = view;
    // DebouncingOnClickListener filters rapid repeated clicks and passes the clicked view on.
    // handleOnClick then tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app23_btn2, "field 'app23_btn2' and method 'handleOnClick'");
    target.app23_btn2 = Utils.castView(view, R.id.app23_btn2, "field 'app23_btn2'", Button.class);
    app23Btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app23_btn3, "field 'app23_btn3' and method 'handleOnClick'");
    target.app23_btn3 = Utils.castView(view, R.id.app23_btn3, "field 'app23_btn3'", Button.class);
    app23Btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app23_btn4, "field 'app23_btn4' and method 'handleOnClick'");
    target.app23_btn4 = Utils.castView(view, R.id.app23_btn4, "field 'app23_btn4'", Button.class);
    app23Btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.app23_score = Utils.findRequiredViewAsType(source, R.id.app23_score, "field 'app23_score'", TextView.class);
    // Only a click method is bound here, so no cast is needed and the view is kept just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.app23_btn7, "method 'handleOnClick'");
    app23Btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app23_btn11, "method 'handleOnClick'");
    app23Btn11View = view;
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
    P23Activity target = this.target;
    // Clearing target first means any later call fails at this check instead of running on fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.app23_linear1 = null;
    target.app23_linear2 = null;
    target.app23_linear4 = null;
    target.app23_result_img = null;
    target.app23_scroll = null;
    target.app23_result_1 = null;
    target.app23_staff = null;
    target.app23_btn1 = null;
    target.app23_btn2 = null;
    target.app23_btn3 = null;
    target.app23_btn4 = null;
    target.app23_score = null;

    // Removing each listener drops the anonymous object that holds the activity, so a view that
    // lives on cannot keep the activity reachable.
    app23Btn1View.setOnClickListener(null);
    app23Btn1View = null;
    app23Btn2View.setOnClickListener(null);
    app23Btn2View = null;
    app23Btn3View.setOnClickListener(null);
    app23Btn3View = null;
    app23Btn4View.setOnClickListener(null);
    app23Btn4View = null;
    app23Btn7View.setOnClickListener(null);
    app23Btn7View = null;
    app23Btn11View.setOnClickListener(null);
    app23Btn11View = null;
  }
}
