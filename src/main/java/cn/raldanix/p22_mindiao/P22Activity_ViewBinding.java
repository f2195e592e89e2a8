/*
 * Connects P22Activity's annotated fields and click handler to the views of its layout;
 * ButterKnife.bind(this) in the activity finds this class by its name and runs the constructor.
 * The constructor looks up each view by id and assigns it into the activity's package-visible
 * fields, then wires nine buttons to handleOnClick, keeping a reference to each button. unbind
 * reverses both steps and may run only once per binding.
 */
package cn.raldanix.p22_mindiao;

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

public class P22Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null afterwards marks the binding as already
   * released.
   */
  private P22Activity target;

  /**
   * Each button is kept so unbind can remove the listener installed on it; the activity itself
   * holds no field for these buttons.
   */
  private View btn1View;
  private View btn2View;
  private View btn3View;
  private View btn4View;
  private View btn5View;
  private View btn6View;
  private View btn7View;
  private View btn9View;
  private View btn11View;

  /**
   * Searches the window's decor view, so the ids are looked up in the whole content the activity
   * has set, which is why setContentView must run first.
   */
  @UiThread
  public P22Activity_ViewBinding(P22Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P22Activity_ViewBinding(final P22Activity target, View source) {
    this.target = target;

    // Reused as a temporary for each button lookup before it is stored in its own field.
    View view;
    // The lookup throws if the id is missing or the view has another type; the description string
    // names the field in that error message.
    target.app22_linear1 = Utils.findRequiredViewAsType(source, R.id.app22_linear1, "field 'app22_linear1'", LinearLayout.class);
    target.app22_linear2 = Utils.findRequiredViewAsType(source, R.id.app22_linear2, "field 'app22_linear2'", LinearLayout.class);
    target.app22_linear3 = Utils.findRequiredViewAsType(source, R.id.app22_linear3, "field 'app22_linear3'", LinearLayout.class);
    target.app22_result_1 = Utils.findRequiredViewAsType(source, R.id.app22_result_1, "field 'app22_result_1'", TextView.class);
    target.app22_result_2 = Utils.findRequiredViewAsType(source, R.id.app22_result_2, "field 'app22_result_2'", TextView.class);
    target.app22_result_3 = Utils.findRequiredViewAsType(source, R.id.app22_result_3, "field 'app22_result_3'", TextView.class);
    target.app22_score = Utils.findRequiredViewAsType(source, R.id.app22_score, "field 'app22_score'", TextView.class);
    target.app22_result_img = Utils.findRequiredViewAsType(source, R.id.app22_result_img, "field 'app22_result_img'", ImageView.class);
    target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    // Here the description names the handler method instead, for the error raised if this button
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.app22_btn1, "method 'handleOnClick'");
    btn1View = view;
    // The debouncing listener drops clicks that follow one another in quick succession; all nine
    // buttons forward to the same handleOnClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app22_btn2, "method 'handleOnClick'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app22_btn3, "method 'handleOnClick'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app22_btn4, "method 'handleOnClick'");
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app22_btn5, "method 'handleOnClick'");
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app22_btn6, "method 'handleOnClick'");
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app22_btn7, "method 'handleOnClick'");
    btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app22_btn9, "method 'handleOnClick'");
    btn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app22_btn11, "method 'handleOnClick'");
    btn11View = view;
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
    P22Activity target = this.target;
    // A second call throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so the check above fails on any later call.
    this.target = null;

    // After this any use of these activity fields finds null, and the binding no longer keeps the
    // views reachable through them.
    target.app22_linear1 = null;
    target.app22_linear2 = null;
    target.app22_linear3 = null;
    target.app22_result_1 = null;
    target.app22_result_2 = null;
    target.app22_result_3 = null;
    target.app22_score = null;
    target.app22_result_img = null;
    target.layout_banner_root = null;

    // Removing each listener detaches the anonymous listener, which holds the activity, from its
    // view.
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
    btn9View.setOnClickListener(null);
    btn9View = null;
    btn11View.setOnClickListener(null);
    btn11View = null;
  }
}
