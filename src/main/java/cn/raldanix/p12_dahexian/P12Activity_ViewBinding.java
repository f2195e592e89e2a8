/*
 * Connects P12Activity to its layout with Butter Knife. The constructor finds each required view
 * by id in the source view, stores it in the activity's fields, and gives eleven buttons a
 * debouncing click listener that calls handleOnClick with the clicked view. unbind undoes this by
 * clearing those fields and listeners. A binding is built once the layout exists and can be
 * unbound only once.
 */
package cn.raldanix.p12_dahexian;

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

public class P12Activity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, whose null check turns a second call into an IllegalStateException.
   */
  private P12Activity target;

  /**
   * Each button is kept so unbind can remove its listener; the field names follow the layout ids.
   */
  private View btn1View;
  private View btn2View;
  private View btn3View;
  private View btn4View;
  private View btn5View;
  private View btn6View;
  private View btn7View;
  private View btn50View;
  private View btn51View;
  private View btn52View;
  private View btn53View;

  @UiThread
  public P12Activity_ViewBinding(P12Activity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P12Activity_ViewBinding(final P12Activity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws an IllegalStateException naming the quoted
    // field when the id is missing or the view has another type, so a layout mismatch shows up
    // here and not as a later NullPointerException.
    target.app12_linear1 = Utils.findRequiredViewAsType(source, R.id.app12_linear1, "field 'app12_linear1'", LinearLayout.class);
    target.app12_linear2 = Utils.findRequiredViewAsType(source, R.id.app12_linear2, "field 'app12_linear2'", LinearLayout.class);
    target.app12_linear4 = Utils.findRequiredViewAsType(source, R.id.app12_linear4, "field 'app12_linear4'", LinearLayout.class);
    target.app12_result_1 = Utils.findRequiredViewAsType(source, R.id.app12_result_1, "field 'app12_result_1'", TextView.class);
    target.app12_result_2 = Utils.findRequiredViewAsType(source, R.id.app12_result_2, "field 'app12_result_2'", TextView.class);
    target.app12_result_3 = Utils.findRequiredViewAsType(source, R.id.app12_result_3, "field 'app12_result_3'", TextView.class);
    target.app12_result_4 = Utils.findRequiredViewAsType(source, R.id.app12_result_4, "field 'app12_result_4'", TextView.class);
    target.app12_score = Utils.findRequiredViewAsType(source, R.id.app12_score, "field 'app12_score'", TextView.class);
    target.app12_result_img = Utils.findRequiredViewAsType(source, R.id.app12_result_img, "field 'app12_result_img'", ImageView.class);
    // The banner root is looked up untyped because its field is a plain View; adView is not bound
    // here.
    target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    view = Utils.findRequiredView(source, R.id.app12_btn1, "method 'handleOnClick'");
    btn1View = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after a previous click, so a double tap calls handleOnClick once; all buttons share that one
    // handler, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app12_btn2, "method 'handleOnClick'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app12_btn3, "method 'handleOnClick'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app12_btn4, "method 'handleOnClick'");
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app12_btn5, "method 'handleOnClick'");
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app12_btn6, "method 'handleOnClick'");
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app12_btn7, "method 'handleOnClick'");
    btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    // The reset and the three playback buttons reach the same handler as the answer buttons.
    view = Utils.findRequiredView(source, R.id.app12_btn50, "method 'handleOnClick'");
    btn50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app12_btn51, "method 'handleOnClick'");
    btn51View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app12_btn52, "method 'handleOnClick'");
    btn52View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app12_btn53, "method 'handleOnClick'");
    btn53View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    P12Activity target = this.target;
    // The target is cleared before anything else, so a repeated unbind fails at once and does not
    // touch released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields this class set are cleared; adView and the current question stay with the
    // activity.
    target.app12_linear1 = null;
    target.app12_linear2 = null;
    target.app12_linear4 = null;
    target.app12_result_1 = null;
    target.app12_result_2 = null;
    target.app12_result_3 = null;
    target.app12_result_4 = null;
    target.app12_score = null;
    target.app12_result_img = null;
    target.layout_banner_root = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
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
    btn50View.setOnClickListener(null);
    btn50View = null;
    btn51View.setOnClickListener(null);
    btn51View = null;
    btn52View.setOnClickListener(null);
    btn52View = null;
    btn53View.setOnClickListener(null);
    btn53View = null;
  }
}
