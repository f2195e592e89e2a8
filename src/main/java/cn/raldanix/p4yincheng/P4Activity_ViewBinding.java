/*
 * Connects a P4Activity to its layout the way ButterKnife's generated binders do. The constructor
 * looks up each required view under a root view, casts it into the activity's matching field, and
 * attaches debouncing click listeners that forward to handleOnClick. Views that carry listeners
 * are also kept in this object so unbind can detach them later. unbind may run once: it clears
 * every field it set and every listener it attached, and a second call throws.
 */
package cn.raldanix.p4yincheng;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class P4Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, so a null value marks bindings that are
   * already cleared.
   */
  private P4Activity target;

  /**
   * Kept only so unbind can remove their listeners. btn7 has no activity field, so this is its
   * only reference.
   */
  private View app4_btn1View;
  private View app4_btn2View;
  private View app4_btn3View;
  private View app4_btn4View;
  private View app4_btn7View;

  @UiThread
  public P4Activity_ViewBinding(P4Activity target) {
    // The one-argument form roots all lookups at the window's decor view, so the activity must
    // already have set its content view or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P4Activity_ViewBinding(final P4Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.app4_linear1 = Utils.findRequiredViewAsType(source, R.id.app4_linear1, "field 'app4_linear1'", LinearLayout.class);
    target.app4_linear2 = Utils.findRequiredViewAsType(source, R.id.app4_linear2, "field 'app4_linear2'", LinearLayout.class);
    target.app4_linear3 = Utils.findRequiredViewAsType(source, R.id.app4_linear3, "field 'app4_linear3'", LinearLayout.class);
    target.app4_major = Utils.findRequiredViewAsType(source, R.id.app4_major, "field 'app4_major'", TextView.class);
    target.app4_shift = Utils.findRequiredViewAsType(source, R.id.app4_shift, "field 'app4_shift'", TextView.class);
    target.app4_result = Utils.findRequiredViewAsType(source, R.id.app4_result, "field 'app4_result'", TextView.class);
    // Buttons take two steps: the raw view is found once so the same instance can be cast into the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.app4_btn1, "field 'app4_btn1' and method 'handleOnClick'");
    target.app4_btn1 = Utils.castView(view, R.id.app4_btn1, "field 'app4_btn1'", Button.class);
    app4_btn1View = view;
    // The debouncing listener collapses rapid repeated taps into a single handleOnClick call, so a
    // double tap on an answer is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app4_btn2, "field 'app4_btn2' and method 'handleOnClick'");
    target.app4_btn2 = Utils.castView(view, R.id.app4_btn2, "field 'app4_btn2'", Button.class);
    app4_btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app4_btn3, "field 'app4_btn3' and method 'handleOnClick'");
    target.app4_btn3 = Utils.castView(view, R.id.app4_btn3, "field 'app4_btn3'", Button.class);
    app4_btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app4_btn4, "field 'app4_btn4' and method 'handleOnClick'");
    target.app4_btn4 = Utils.castView(view, R.id.app4_btn4, "field 'app4_btn4'", Button.class);
    app4_btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.app4_result_img = Utils.findRequiredViewAsType(source, R.id.app4_result_img, "field 'app4_result_img'", ImageView.class);
    target.app4_score = Utils.findRequiredViewAsType(source, R.id.app4_score, "field 'app4_score'", TextView.class);
    // btn7 is bound only for its click, so no cast or field assignment happens here.
    view = Utils.findRequiredView(source, R.id.app4_btn7, "method 'handleOnClick'");
    app4_btn7View = view;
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
    P4Activity target = this.target;
    // Reading and nulling target before clearing makes a second unbind fail at once instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app4_linear1 = null;
    target.app4_linear2 = null;
    target.app4_linear3 = null;
    target.app4_major = null;
    target.app4_shift = null;
    target.app4_result = null;
    target.app4_btn1 = null;
    target.app4_btn2 = null;
    target.app4_btn3 = null;
    target.app4_btn4 = null;
    target.app4_result_img = null;
    target.app4_score = null;

    // Clearing each listener drops the anonymous class, which holds target as a captured final
    // parameter.
    app4_btn1View.setOnClickListener(null);
    app4_btn1View = null;
    app4_btn2View.setOnClickListener(null);
    app4_btn2View = null;
    app4_btn3View.setOnClickListener(null);
    app4_btn3View = null;
    app4_btn4View.setOnClickListener(null);
    app4_btn4View = null;
    app4_btn7View.setOnClickListener(null);
    app4_btn7View = null;
  }
}
