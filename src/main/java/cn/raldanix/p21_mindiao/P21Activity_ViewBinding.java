/*
 * Connects P21Activity's annotated fields and click handler to views in its layout. The
 * two-argument constructor looks up each required view by id and assigns it to the activity's
 * field. It also gives the five answer, reset and play buttons debouncing click listeners that all
 * forward to handleOnClick. The button views are kept here so unbind can detach them later. unbind
 * reverses this by nulling the activity's view fields and removing the listeners, and it may run
 * only once per binding.
 */
package cn.raldanix.p21_mindiao;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class P21Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private P21Activity target;

  /**
   * Kept only so unbind can remove the listener that was set on this button; the same holds for
   * the other four button fields.
   */
  private View viewBtn1;

  private View viewBtn2;

  private View viewBtn3;

  private View viewBtn7;

  private View viewBtn11;

  @UiThread
  public P21Activity_ViewBinding(P21Activity target) {
    // Uses the window's decor view as the search root, so lookups cover the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P21Activity_ViewBinding(final P21Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error message.
    target.app21_linear1 = Utils.findRequiredViewAsType(source, R.id.app21_linear1, "field 'app21_linear1'", LinearLayout.class);
    target.app21_linear2 = Utils.findRequiredViewAsType(source, R.id.app21_linear2, "field 'app21_linear2'", LinearLayout.class);
    target.app21_linear3 = Utils.findRequiredViewAsType(source, R.id.app21_linear3, "field 'app21_linear3'", LinearLayout.class);
    target.app21_result_1 = Utils.findRequiredViewAsType(source, R.id.app21_result_1, "field 'app21_result_1'", TextView.class);
    target.app21_result_2 = Utils.findRequiredViewAsType(source, R.id.app21_result_2, "field 'app21_result_2'", TextView.class);
    target.app21_result_3 = Utils.findRequiredViewAsType(source, R.id.app21_result_3, "field 'app21_result_3'", TextView.class);
    target.app21_score = Utils.findRequiredViewAsType(source, R.id.app21_score, "field 'app21_score'", TextView.class);
    target.app21_result_img = Utils.findRequiredViewAsType(source, R.id.app21_result_img, "field 'app21_result_img'", ImageView.class);
    target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    // Each button gets its own listener that passes the clicked view on, and handleOnClick tells
    // the buttons apart by id. The debouncing base class drops a repeat click that arrives before
    // the previous one has been released on the main thread.
    view = Utils.findRequiredView(source, R.id.app21_btn1, "method 'handleOnClick'");
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app21_btn2, "method 'handleOnClick'");
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app21_btn3, "method 'handleOnClick'");
    viewBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app21_btn7, "method 'handleOnClick'");
    viewBtn7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app21_btn11, "method 'handleOnClick'");
    viewBtn11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    P21Activity target = this.target;
    // A second call fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any code that touches them afterwards
    // would throw NullPointerException.
    target.app21_linear1 = null;
    target.app21_linear2 = null;
    target.app21_linear3 = null;
    target.app21_result_1 = null;
    target.app21_result_2 = null;
    target.app21_result_3 = null;
    target.app21_score = null;
    target.app21_result_img = null;
    target.layout_banner_root = null;

    // Removing each listener drops that button's reference to the target activity before the
    // stored view is cleared.
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewBtn3.setOnClickListener(null);
    viewBtn3 = null;
    viewBtn7.setOnClickListener(null);
    viewBtn7 = null;
    viewBtn11.setOnClickListener(null);
    viewBtn11 = null;
  }
}
