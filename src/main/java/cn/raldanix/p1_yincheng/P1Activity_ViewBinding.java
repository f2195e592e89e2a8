/*
 * Connects P1Activity's bound fields and its click handler to the layout. The constructor finds
 * each view by id under source and writes it into the activity's package-private fields. It then
 * gives each of the seven buttons a DebouncingOnClickListener that forwards the tapped view to
 * handleOnClick. The button views are kept in fields so unbind can detach those listeners later.
 * unbind clears the activity's view fields and the button references, then nulls its own activity
 * reference, so a second call throws.
 */
package cn.raldanix.p1_yincheng;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class P1Activity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how unbind detects a repeated call.
   */
  private P1Activity activity;

  /**
   * Held only so unbind can remove this button's click listener.
   */
  private View btn1View;
  private View btn2View;
  private View btn3View;
  private View btn4View;
  private View btn5View;
  private View btn6View;
  private View btn7View;

  @UiThread
  public P1Activity_ViewBinding(P1Activity activity) {
    // The decor view is the window's root, so any id in the activity's content layout can be found
    // under it.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public P1Activity_ViewBinding(final P1Activity activity, View source) {
     this.activity = activity;
     // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
     // the quoted text names the field in that error message.
     activity.app1_linear1 = Utils.findRequiredViewAsType(source, R.id.app1_linear1, "field 'app1_linear1'", LinearLayout.class);
     activity.app1_linear2 = Utils.findRequiredViewAsType(source, R.id.app1_linear2, "field 'app1_linear2'", LinearLayout.class);
     activity.app1_linear3 = Utils.findRequiredViewAsType(source, R.id.app1_linear3, "field 'app1_linear3'", LinearLayout.class);
     activity.app1_linear4 = Utils.findRequiredViewAsType(source, R.id.app1_linear4, "field 'app1_linear4'", LinearLayout.class);
     activity.app1_score = Utils.findRequiredViewAsType(source, R.id.app1_score, "field 'app1_score'", TextView.class);
     activity.app1_linear_an1 = Utils.findRequiredViewAsType(source, R.id.app1_linear_an1, "field 'app1_linear_an1'", TextView.class);
     activity.app1_linear_an2 = Utils.findRequiredViewAsType(source, R.id.app1_linear_an2, "field 'app1_linear_an2'", TextView.class);
     // Bound as a plain View, with no class check, because P1Activity only hands it to MyAdView.
     activity.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    View view;
    view = Utils.findRequiredView(source, R.id.app1_btn1, "method 'handleOnClick'");
    btn1View = view;
    // The debouncing listener ignores a tap that arrives before the previous tap's handling has
    // been re-enabled, so a quick double tap runs handleOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, and handleOnClick switches on its id.
        activity.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app1_btn2, "method 'handleOnClick'");
     btn2View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app1_btn3, "method 'handleOnClick'");
     btn3View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app1_btn4, "method 'handleOnClick'");
     btn4View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app1_btn5, "method 'handleOnClick'");
     btn5View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app1_btn6, "method 'handleOnClick'");
     btn6View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app1_btn7, "method 'handleOnClick'");
     btn7View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.handleOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    P1Activity target = activity;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    // Clearing these fields drops the activity's references to the layout views.
    target.app1_linear1 = null;
    target.app1_linear2 = null;
    target.app1_linear3 = null;
    target.app1_linear4 = null;
    target.app1_score = null;
    target.app1_linear_an1 = null;
    target.app1_linear_an2 = null;
    target.layout_banner_root = null;
    // Each listener is removed before its reference is dropped, so a later tap cannot reach an
    // unbound activity.
    btn1View.setOnClickListener(null); btn1View=null;
    btn2View.setOnClickListener(null); btn2View=null;
    btn3View.setOnClickListener(null); btn3View=null;
    btn4View.setOnClickListener(null); btn4View=null;
    btn5View.setOnClickListener(null); btn5View=null;
    btn6View.setOnClickListener(null); btn6View=null;
    btn7View.setOnClickListener(null); btn7View=null;
  }
}
