/*
 * Connects a P17Activity to its layout. The constructor looks up each required view by ID, casts
 * it and stores it in the activity's fields, and gives four buttons a debounced click listener
 * that forwards to handleOnClick. The button views are also kept here, so unbind can detach their
 * listeners and then clear every activity field. Each instance binds once, and unbind may be
 * called only once.
 */
package cn.raldanix.p17_tingxie;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.raldanix.widget.NodePanelView;
import cn.zhiyin.R;

public class P17Activity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private P17Activity target;

  private View btn1;

  private View btn3;

  private View btn5;

  private View btn52;

  @UiThread
  public P17Activity_ViewBinding(P17Activity target) {
    // Without an explicit root, views are looked up from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P17Activity_ViewBinding(final P17Activity target, View source) {
    this.target = target;

    View view;
    target.app15_linear1 = Utils.findRequiredViewAsType(source, R.id.app15_linear1, "field 'app15_linear1'", LinearLayout.class);
    target.app15_linear2 = Utils.findRequiredViewAsType(source, R.id.app15_linear2, "field 'app15_linear2'", LinearLayout.class);
    target.app15_linear4 = Utils.findRequiredViewAsType(source, R.id.app15_linear4, "field 'app15_linear4'", LinearLayout.class);
    target.app15_linear5 = Utils.findRequiredViewAsType(source, R.id.app15_linear5, "field 'app15_linear5'", LinearLayout.class);
    target.app15_subject_title = Utils.findRequiredViewAsType(source, R.id.app15_subject_title, "field 'app15_subject_title'", TextView.class);
    target.app15_score = Utils.findRequiredViewAsType(source, R.id.app15_score, "field 'app15_score'", TextView.class);
    target.app15_recycler1 = Utils.findRequiredViewAsType(source, R.id.app15_recycler1, "field 'app15_recycler1'", RecyclerView.class);
    target.app15_answer = Utils.findRequiredViewAsType(source, R.id.app15_answer, "field 'app15_answer'", TextView.class);
    // This button is both stored in a field and wired to the click handler, so it is fetched once
    // and then cast. The other three buttons are only wired.
    view = Utils.findRequiredView(source, R.id.app15_btn1, "field 'app15_btn1' and method 'handleOnClick'");
    target.app15_btn1 = Utils.castView(view, R.id.app15_btn1, "field 'app15_btn1'", Button.class);
    btn1 = view;
    // The debouncing listener drops rapid repeat taps and passes the tapped view on, so
    // handleOnClick chooses the action by the view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.app15_recycler2 = Utils.findRequiredViewAsType(source, R.id.app15_recycler2, "field 'app15_recycler2'", RecyclerView.class);
    target.app15_nodeview = Utils.findRequiredViewAsType(source, R.id.app15_nodeview, "field 'app15_nodeview'", NodePanelView.class);
    target.app15_result_img = Utils.findRequiredViewAsType(source, R.id.app15_result_img, "field 'app15_result_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.app15_btn3, "method 'handleOnClick'");
    btn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app15_btn5, "method 'handleOnClick'");
    btn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app15_btn5_2, "method 'handleOnClick'");
    btn52 = view;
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
    P17Activity target = this.target;
    // Clearing `target` first makes a second unbind fail at once with this exception instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app15_linear1 = null;
    target.app15_linear2 = null;
    target.app15_linear4 = null;
    target.app15_linear5 = null;
    target.app15_subject_title = null;
    target.app15_score = null;
    target.app15_recycler1 = null;
    target.app15_answer = null;
    target.app15_btn1 = null;
    target.app15_recycler2 = null;
    target.app15_nodeview = null;
    target.app15_result_img = null;

    // Listeners are removed from the kept views so that they no longer hold a reference back to
    // the activity.
    btn1.setOnClickListener(null);
    btn1 = null;
    btn3.setOnClickListener(null);
    btn3 = null;
    btn5.setOnClickListener(null);
    btn5 = null;
    btn52.setOnClickListener(null);
    btn52 = null;
  }
}
