/*
 * Connects P14Activity's annotated fields and click handler to the views in its layout, and
 * disconnects them again. The constructor looks up each id under the source view, checks the
 * view's type and stores it in the activity's field. The three buttons get listeners that forward
 * to handleOnClick. unbind clears those fields and listeners and may run only once per binding.
 */
package cn.raldanix.p14_tingxie;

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

public class P14Activity_ViewBinding implements Unbinder {
  private P14Activity target;

  private View btn1View;

  private View btn3View;

  private View btn5View;

  @UiThread
  public P14Activity_ViewBinding(P14Activity target) {
    // Binds against the window's decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P14Activity_ViewBinding(final P14Activity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing or the
    // view has another type.
    target.app14_linear1 = Utils.findRequiredViewAsType(source, R.id.app14_linear1, "field 'app14_linear1'", LinearLayout.class);
    target.app14_linear2 = Utils.findRequiredViewAsType(source, R.id.app14_linear2, "field 'app14_linear2'", LinearLayout.class);
    target.app14_linear4 = Utils.findRequiredViewAsType(source, R.id.app14_linear4, "field 'app14_linear4'", LinearLayout.class);
    target.app14_linear5 = Utils.findRequiredViewAsType(source, R.id.app14_linear5, "field 'app14_linear5'", LinearLayout.class);
    target.app14_subject_title = Utils.findRequiredViewAsType(source, R.id.app14_subject_title, "field 'app14_subject_title'", TextView.class);
    target.app14_recycler1 = Utils.findRequiredViewAsType(source, R.id.app14_recycler1, "field 'app14_recycler1'", RecyclerView.class);
    target.app14_answer = Utils.findRequiredViewAsType(source, R.id.app14_answer, "field 'app14_answer'", TextView.class);
    target.app14_score = Utils.findRequiredViewAsType(source, R.id.app14_score, "field 'app14_score'", TextView.class);
    // btn1 is both a field and a click source, so it is looked up once, cast for the field and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.app14_btn1, "field 'app14_btn1' and method 'handleOnClick'");
    target.app14_btn1 = Utils.castView(view, R.id.app14_btn1, "field 'app14_btn1'", Button.class);
    btn1View = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
    // reach handleOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.app14_recycler2 = Utils.findRequiredViewAsType(source, R.id.app14_recycler2, "field 'app14_recycler2'", RecyclerView.class);
    target.app14_nodeview = Utils.findRequiredViewAsType(source, R.id.app14_nodeview, "field 'app14_nodeview'", NodePanelView.class);
    target.app14_result_img = Utils.findRequiredViewAsType(source, R.id.app14_result_img, "field 'app14_result_img'", ImageView.class);
    // btn3 and btn5 have no fields, and their views are kept only so unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.app14_btn3, "method 'handleOnClick'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app14_btn5, "method 'handleOnClick'");
    btn5View = view;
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
    P14Activity target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app14_linear1 = null;
    target.app14_linear2 = null;
    target.app14_linear4 = null;
    target.app14_linear5 = null;
    target.app14_subject_title = null;
    target.app14_recycler1 = null;
    target.app14_answer = null;
    target.app14_score = null;
    target.app14_btn1 = null;
    target.app14_recycler2 = null;
    target.app14_nodeview = null;
    target.app14_result_img = null;

    // Detaching the listeners drops their references to the activity, since each one holds target.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
  }
}
