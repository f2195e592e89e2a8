/*
 * Wires P5Activity to its layout in the pattern of ButterKnife's generated binders. Each required
 * view is found under a root view and cast into the activity's field, and seven buttons get
 * debouncing listeners that forward clicks to handleOnClick. Only btn1 and btn2 also fill fields,
 * since the activity changes their text; btn3 to btn7 are held here only to detach their
 * listeners. unbind runs once, nulls all fields and listeners it set, and throws if called again.
 */
package cn.raldanix.p5yincheng;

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

public class P5Activity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind nulls it first, which makes it the marker for a repeated call.
   */
  private P5Activity target;

  /**
   * Each view with a listener is kept so unbind can clear that listener without looking the view
   * up again.
   */
  private View app5_btn1View;
  private View app5_btn2View;
  private View app5_btn3View;
  private View app5_btn4View;
  private View app5_btn5View;
  private View app5_btn6View;
  private View app5_btn7View;

  @UiThread
  public P5Activity_ViewBinding(P5Activity target) {
    // Lookups start at the window's decor view, so setContentView must already have run or each
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P5Activity_ViewBinding(final P5Activity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws at once with the quoted field name in the message, so
    // a layout lacking one of these ids fails at bind time rather than at first use.
    target.app5_linear1 = Utils.findRequiredViewAsType(source, R.id.app5_linear1, "field 'app5_linear1'", LinearLayout.class);
    target.app5_linear2 = Utils.findRequiredViewAsType(source, R.id.app5_linear2, "field 'app5_linear2'", LinearLayout.class);
    target.app5_linear4 = Utils.findRequiredViewAsType(source, R.id.app5_linear4, "field 'app5_linear4'", LinearLayout.class);
    // The quoted text names both field and method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.app5_btn1, "field 'app5_btn1' and method 'handleOnClick'");
    target.app5_btn1 = Utils.castView(view, R.id.app5_btn1, "field 'app5_btn1'", Button.class);
    app5_btn1View = view;
    // The listener captures target, so its clicks reach the same activity until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app5_btn2, "field 'app5_btn2' and method 'handleOnClick'");
    target.app5_btn2 = Utils.castView(view, R.id.app5_btn2, "field 'app5_btn2'", Button.class);
    app5_btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.app5_scroll = Utils.findRequiredViewAsType(source, R.id.app5_scroll, "field 'app5_scroll'", ScrollView.class);
    target.app5_result_1 = Utils.findRequiredViewAsType(source, R.id.app5_result_1, "field 'app5_result_1'", TextView.class);
    target.app5_result_2 = Utils.findRequiredViewAsType(source, R.id.app5_result_2, "field 'app5_result_2'", TextView.class);
    target.app5_result_3 = Utils.findRequiredViewAsType(source, R.id.app5_result_3, "field 'app5_result_3'", TextView.class);
    target.app5_score = Utils.findRequiredViewAsType(source, R.id.app5_score, "field 'app5_score'", TextView.class);
    target.app5_result_img = Utils.findRequiredViewAsType(source, R.id.app5_result_img, "field 'app5_result_img'", ImageView.class);
    // StaffView is cast like the platform widgets, so this id must point to that custom view type.
    target.app5_staff = Utils.findRequiredViewAsType(source, R.id.app5_staff, "field 'app5_staff'", StaffView.class);
    // From here on, views are bound only for clicks, and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.app5_btn3, "method 'handleOnClick'");
    app5_btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app5_btn4, "method 'handleOnClick'");
    app5_btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app5_btn5, "method 'handleOnClick'");
    app5_btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app5_btn6, "method 'handleOnClick'");
    app5_btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app5_btn7, "method 'handleOnClick'");
    app5_btn7View = view;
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
    P5Activity target = this.target;
    // A second unbind ends here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the view tree be released while the activity object
    // remains.
    target.app5_linear1 = null;
    target.app5_linear2 = null;
    target.app5_linear4 = null;
    target.app5_btn1 = null;
    target.app5_btn2 = null;
    target.app5_scroll = null;
    target.app5_result_1 = null;
    target.app5_result_2 = null;
    target.app5_result_3 = null;
    target.app5_score = null;
    target.app5_result_img = null;
    target.app5_staff = null;

    // Clearing each listener drops its anonymous class and, with it, the captured target.
    app5_btn1View.setOnClickListener(null);
    app5_btn1View = null;
    app5_btn2View.setOnClickListener(null);
    app5_btn2View = null;
    app5_btn3View.setOnClickListener(null);
    app5_btn3View = null;
    app5_btn4View.setOnClickListener(null);
    app5_btn4View = null;
    app5_btn5View.setOnClickListener(null);
    app5_btn5View = null;
    app5_btn6View.setOnClickListener(null);
    app5_btn6View = null;
    app5_btn7View.setOnClickListener(null);
    app5_btn7View = null;
  }
}
