/*
 * Connects P5Activity's fields and clicks to its layout. The constructor finds each view by id and
 * stores the typed views on the activity. All seven buttons get a debouncing listener that
 * forwards to handleOnClick, which then switches on the view id. Only the two picker buttons are
 * also stored as fields, while the submit, play and next buttons are kept here so that unbind can
 * detach them. unbind clears every field and listener and can run only once.
 */
package cn.raldanix.p5_yincheng;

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

public class P5Activity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value makes a second unbind call throw.
   */
  private P5Activity target;

  private View btn1View;

  private View btn2View;

  /**
   * Buttons 3 to 7 have no activity field, so these references are the only way unbind can reach
   * them.
   */
  private View btn3View;

  private View btn4View;

  private View btn5View;

  private View btn6View;

  private View btn7View;

  @UiThread
  public P5Activity_ViewBinding(P5Activity target) {
    // The decor view spans the whole window, so this form works only after setContentView has
    // placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P5Activity_ViewBinding(final P5Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the id is missing, and the
    // typed form also throws if the view's class differs, so a mismatched layout fails at bind
    // time.
    target.app5_linear1 = Utils.findRequiredViewAsType(source, R.id.app5_linear1, "field 'app5_linear1'", LinearLayout.class);
    target.app5_linear2 = Utils.findRequiredViewAsType(source, R.id.app5_linear2, "field 'app5_linear2'", LinearLayout.class);
    target.app5_linear4 = Utils.findRequiredViewAsType(source, R.id.app5_linear4, "field 'app5_linear4'", LinearLayout.class);
    // The picker buttons are found once as views, so the same reference serves both the field and
    // the later removal of the listener.
    view = Utils.findRequiredView(source, R.id.app5_btn1, "field 'app5_btn1' and method 'handleOnClick'");
    target.app5_btn1 = Utils.castView(view, R.id.app5_btn1, "field 'app5_btn1'", Button.class);
    btn1View = view;
    // The debouncing listener passes on one click and ignores further clicks until the main thread
    // has posted back, so a fast double tap reaches handleOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app5_btn2, "field 'app5_btn2' and method 'handleOnClick'");
    target.app5_btn2 = Utils.castView(view, R.id.app5_btn2, "field 'app5_btn2'", Button.class);
    btn2View = view;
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
    target.app5_staff = Utils.findRequiredViewAsType(source, R.id.app5_staff, "field 'app5_staff'", StaffView.class);
    target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    // Only a listener is attached here, and no cast is made because no field takes this view.
    view = Utils.findRequiredView(source, R.id.app5_btn3, "method 'handleOnClick'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app5_btn4, "method 'handleOnClick'");
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app5_btn5, "method 'handleOnClick'");
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app5_btn6, "method 'handleOnClick'");
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    // The next button is wired the same way and starts a new round through handleOnClick.
    view = Utils.findRequiredView(source, R.id.app5_btn7, "method 'handleOnClick'");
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
    P5Activity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.layout_banner_root = null;

    // Detaching each listener drops the anonymous objects that hold target, so views that outlive
    // the binding do not keep the activity reachable.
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
  }
}
