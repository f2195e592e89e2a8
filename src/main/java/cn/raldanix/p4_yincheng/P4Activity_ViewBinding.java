/*
 * Wires P4Activity's fields and click handling to its layout. The constructor looks up each view
 * by id, casts it to the field's type and stores it on the activity. The four option buttons and
 * the next button each get a debouncing listener that forwards to handleOnClick, which then
 * switches on the view id. unbind undoes this work exactly once by nulling the fields and
 * detaching every listener.
 */
package cn.raldanix.p4_yincheng;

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

public class P4Activity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already released.
   */
  private P4Activity target;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btn4View;

  /**
   * The next button has no activity field, so this reference is the only handle unbind has for
   * detaching its listener.
   */
  private View btn7View;

  @UiThread
  public P4Activity_ViewBinding(P4Activity target) {
    // Searching from the window's decor view covers the whole activity layout, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P4Activity_ViewBinding(final P4Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is absent, and the typed
    // form also throws if the view has another class, so a layout mismatch shows up at bind time.
    target.app4_linear1 = Utils.findRequiredViewAsType(source, R.id.app4_linear1, "field 'app4_linear1'", LinearLayout.class);
    target.app4_linear2 = Utils.findRequiredViewAsType(source, R.id.app4_linear2, "field 'app4_linear2'", LinearLayout.class);
    target.app4_linear3 = Utils.findRequiredViewAsType(source, R.id.app4_linear3, "field 'app4_linear3'", LinearLayout.class);
    target.app4_major = Utils.findRequiredViewAsType(source, R.id.app4_major, "field 'app4_major'", TextView.class);
    target.app4_shift = Utils.findRequiredViewAsType(source, R.id.app4_shift, "field 'app4_shift'", TextView.class);
    target.app4_result = Utils.findRequiredViewAsType(source, R.id.app4_result, "field 'app4_result'", TextView.class);
    // Buttons are first found as plain views so that one reference can be cast into the field and
    // also kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.app4_btn1, "field 'app4_btn1' and method 'handleOnClick'");
    target.app4_btn1 = Utils.castView(view, R.id.app4_btn1, "field 'app4_btn1'", Button.class);
    btn1View = view;
    // The debouncing listener passes on one click and ignores further clicks until the main thread
    // has posted back, so a quick double tap does not answer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app4_btn2, "field 'app4_btn2' and method 'handleOnClick'");
    target.app4_btn2 = Utils.castView(view, R.id.app4_btn2, "field 'app4_btn2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app4_btn3, "field 'app4_btn3' and method 'handleOnClick'");
    target.app4_btn3 = Utils.castView(view, R.id.app4_btn3, "field 'app4_btn3'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app4_btn4, "field 'app4_btn4' and method 'handleOnClick'");
    target.app4_btn4 = Utils.castView(view, R.id.app4_btn4, "field 'app4_btn4'", Button.class);
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.app4_result_img = Utils.findRequiredViewAsType(source, R.id.app4_result_img, "field 'app4_result_img'", ImageView.class);
    target.app4_score = Utils.findRequiredViewAsType(source, R.id.app4_score, "field 'app4_score'", TextView.class);
    target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    // Only a listener is attached for this id, and no cast is made because no field receives the
    // view.
    view = Utils.findRequiredView(source, R.id.app4_btn7, "method 'handleOnClick'");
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
    P4Activity target = this.target;
    // A second call throws here, so callers must unbind exactly once.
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
    target.layout_banner_root = null;

    // Removing the listeners drops the anonymous objects that capture target, so views that
    // outlive the binding do not keep the activity reachable.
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
