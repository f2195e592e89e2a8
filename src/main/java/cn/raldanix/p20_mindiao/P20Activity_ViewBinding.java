/*
 * Connects P20Activity's fields and its click handler to the views of a layout: the constructor
 * looks up each field's view by id under a root view and gives each of the seven buttons a
 * listener that forwards to handleOnClick, and unbind undoes all of it. Button views are held in
 * fields so unbind can detach their listeners. The binding must be created after the activity's
 * content view is set and unbound at most once.
 */
package cn.raldanix.p20_mindiao;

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

public class P20Activity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this to refuse a second call.
   */
  private P20Activity target;

  private View viewBtn1;

  private View viewBtn2;

  private View viewBtn3;

  private View viewBtn4;

  private View viewBtn5;

  private View viewBtn7;

  private View viewBtn11;

  @UiThread
  public P20Activity_ViewBinding(P20Activity target) {
    // Searches from the window's decor view, so every bound id must already be in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P20Activity_ViewBinding(final P20Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the quoted field in its message, if the id
    // is absent or the view has another type.
    target.app20_linear1 = Utils.findRequiredViewAsType(source, R.id.app20_linear1, "field 'app20_linear1'", LinearLayout.class);
    target.app20_linear2 = Utils.findRequiredViewAsType(source, R.id.app20_linear2, "field 'app20_linear2'", LinearLayout.class);
    target.app20_linear3 = Utils.findRequiredViewAsType(source, R.id.app20_linear3, "field 'app20_linear3'", LinearLayout.class);
    target.app20_result_1 = Utils.findRequiredViewAsType(source, R.id.app20_result_1, "field 'app20_result_1'", TextView.class);
    target.app20_result_2 = Utils.findRequiredViewAsType(source, R.id.app20_result_2, "field 'app20_result_2'", TextView.class);
    target.app20_result_3 = Utils.findRequiredViewAsType(source, R.id.app20_result_3, "field 'app20_result_3'", TextView.class);
    target.app20_score = Utils.findRequiredViewAsType(source, R.id.app20_score, "field 'app20_score'", TextView.class);
    target.app20_result_img = Utils.findRequiredViewAsType(source, R.id.app20_result_img, "field 'app20_result_img'", ImageView.class);
    // Bound as a plain View, so no type check applies.
    target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    view = Utils.findRequiredView(source, R.id.app20_btn1, "method 'handleOnClick'");
    viewBtn1 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap on
    // an answer or the play button reaches handleOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so handleOnClick can switch on its id, since all seven
        // buttons share that one method.
        target.handleOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.app20_btn2, "method 'handleOnClick'");
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.app20_btn3, "method 'handleOnClick'");
    viewBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.app20_btn4, "method 'handleOnClick'");
    viewBtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.app20_btn5, "method 'handleOnClick'");
    viewBtn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.app20_btn7, "method 'handleOnClick'");
    viewBtn7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.app20_btn11, "method 'handleOnClick'");
    viewBtn11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleOnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    P20Activity target = this.target;
    // Clearing target first marks the binding as finished before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding the layout's views after unbinding.
    target.app20_linear1 = null;
    target.app20_linear2 = null;
    target.app20_linear3 = null;
    target.app20_result_1 = null;
    target.app20_result_2 = null;
    target.app20_result_3 = null;
    target.app20_score = null;
    target.app20_result_img = null;
    target.layout_banner_root = null;

    // Removing each listener drops the view's reference back to target through the anonymous
    // listener.
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewBtn3.setOnClickListener(null);
    viewBtn3 = null;
    viewBtn4.setOnClickListener(null);
    viewBtn4 = null;
    viewBtn5.setOnClickListener(null);
    viewBtn5 = null;
    viewBtn7.setOnClickListener(null);
    viewBtn7 = null;
    viewBtn11.setOnClickListener(null);
    viewBtn11 = null;
  }
}
