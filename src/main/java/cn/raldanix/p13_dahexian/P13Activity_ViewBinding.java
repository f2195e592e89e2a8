/*
 * Connects P13Activity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id, casts it and stores it in the activity's fields. It also
 * attaches a debouncing click listener that forwards taps on buttons 1-4 and 7 to handleOnClick.
 * Its own references to those buttons let unbind detach the listeners after clearing the fields.
 * unbind works once; a second call throws.
 */
package cn.raldanix.p13_dahexian;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class P13Activity_ViewBinding implements Unbinder {
  private P13Activity target;

  /**
   * Kept only so unbind can remove the listeners.
   */
  private View btn1View;
  private View btn2View;
  private View btn3View;
  private View btn4View;
  private View btn7View;

  @UiThread
  public P13Activity_ViewBinding(P13Activity target) {
    // For the activity, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P13Activity_ViewBinding(final P13Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has the wrong type. The layout must therefore contain every id bound here.
    target.app13_linear1 = Utils.findRequiredViewAsType(source, R.id.app13_linear1, "field 'app13_linear1'", LinearLayout.class);
    target.app13_linear2 = Utils.findRequiredViewAsType(source, R.id.app13_linear2, "field 'app13_linear2'", LinearLayout.class);
    target.app13_linear4 = Utils.findRequiredViewAsType(source, R.id.app13_linear4, "field 'app13_linear4'", LinearLayout.class);
    target.app13_title = Utils.findRequiredViewAsType(source, R.id.app13_title, "field 'app13_title'", TextView.class);
    target.app13_level = Utils.findRequiredViewAsType(source, R.id.app13_level, "field 'app13_level'", TextView.class);
    target.app13_answer = Utils.findRequiredViewAsType(source, R.id.app13_answer, "field 'app13_answer'", TextView.class);
    target.app13_score = Utils.findRequiredViewAsType(source, R.id.app13_score, "field 'app13_score'", TextView.class);
    target.app13_result_img = Utils.findRequiredViewAsType(source, R.id.app13_result_img, "field 'app13_result_img'", ImageView.class);
    // Each button is found once and serves both as a field and as a click source; the description
    // string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.app13_btn1, "field 'app13_btn1' and method 'handleOnClick'");
    target.app13_btn1 = Utils.castView(view, R.id.app13_btn1, "field 'app13_btn1'", Button.class);
    btn1View = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow too soon after an
    // accepted one, so a rapid double tap reaches handleOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app13_btn2, "field 'app13_btn2' and method 'handleOnClick'");
    target.app13_btn2 = Utils.castView(view, R.id.app13_btn2, "field 'app13_btn2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app13_btn3, "field 'app13_btn3' and method 'handleOnClick'");
    target.app13_btn3 = Utils.castView(view, R.id.app13_btn3, "field 'app13_btn3'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app13_btn4, "field 'app13_btn4' and method 'handleOnClick'");
    target.app13_btn4 = Utils.castView(view, R.id.app13_btn4, "field 'app13_btn4'", Button.class);
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    // btn7 is bound only for its click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.app13_btn7, "method 'handleOnClick'");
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
    P13Activity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app13_linear1 = null;
    target.app13_linear2 = null;
    target.app13_linear4 = null;
    target.app13_title = null;
    target.app13_level = null;
    target.app13_answer = null;
    target.app13_score = null;
    target.app13_result_img = null;
    target.app13_btn1 = null;
    target.app13_btn2 = null;
    target.app13_btn3 = null;
    target.app13_btn4 = null;
    target.layout_banner_root = null;

    // Listeners are detached so the views stop calling into the activity after unbinding.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn7View.setOnClickListener(null);
    btn7View = null;
  }
}
