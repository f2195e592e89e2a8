/*
 * Wires P23Activity to its layout. The constructor looks up each annotated view by id, casts it to
 * the field's type and stores it on the activity. It gives the six click ids debounced listeners
 * that all call handleOnClick. Button views are also kept here so unbind can detach their
 * listeners and clear every field it set. Construction must happen after the activity's content
 * view exists, and unbind may run only once.
 */
package cn.raldanix.p23_shipu;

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

public class P23Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private P23Activity target;

  /**
   * Kept only so unbind can remove the listener; btn7 and btn11 have no activity field of their
   * own.
   */
  private View button1View;

  private View button2View;

  private View button3View;

  private View button4View;

  private View button7View;

  private View button11View;

  @UiThread
  public P23Activity_ViewBinding(P23Activity target) {
    // Without an explicit root, views are looked up in the window's decor view, so setContentView
    // must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P23Activity_ViewBinding(final P23Activity target, View source) {
    this.target = target;

    View view;
    // The description strings only label the error raised when an id is missing or has the wrong
    // type.
    target.app23_linear1 = Utils.findRequiredViewAsType(source, R.id.app23_linear1, "field 'app23_linear1'", LinearLayout.class);
    target.app23_linear2 = Utils.findRequiredViewAsType(source, R.id.app23_linear2, "field 'app23_linear2'", LinearLayout.class);
    target.app23_linear4 = Utils.findRequiredViewAsType(source, R.id.app23_linear4, "field 'app23_linear4'", LinearLayout.class);
    target.app23_result_img = Utils.findRequiredViewAsType(source, R.id.app23_result_img, "field 'app23_result_img'", ImageView.class);
    target.app23_scroll = Utils.findRequiredViewAsType(source, R.id.app23_scroll, "field 'app23_scroll'", ScrollView.class);
    target.app23_result_1 = Utils.findRequiredViewAsType(source, R.id.app23_result_1, "field 'app23_result_1'", TextView.class);
    target.app23_staff = Utils.findRequiredViewAsType(source, R.id.app23_staff, "field 'app23_staff'", StaffView.class);
    // Each button is fetched once as a plain view for the listener and then cast for the field, so
    // one lookup serves both.
    view = Utils.findRequiredView(source, R.id.app23_btn1, "field 'app23_btn1' and method 'handleOnClick'");
    target.app23_btn1 = Utils.castView(view, R.id.app23_btn1, "field 'app23_btn1'", Button.class);
    button1View = view;
    // The debounced listener drops rapid repeat taps before forwarding to the shared handler,
    // which tells buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app23_btn2, "field 'app23_btn2' and method 'handleOnClick'");
    target.app23_btn2 = Utils.castView(view, R.id.app23_btn2, "field 'app23_btn2'", Button.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app23_btn3, "field 'app23_btn3' and method 'handleOnClick'");
    target.app23_btn3 = Utils.castView(view, R.id.app23_btn3, "field 'app23_btn3'", Button.class);
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app23_btn4, "field 'app23_btn4' and method 'handleOnClick'");
    target.app23_btn4 = Utils.castView(view, R.id.app23_btn4, "field 'app23_btn4'", Button.class);
    button4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    target.app23_score = Utils.findRequiredViewAsType(source, R.id.app23_score, "field 'app23_score'", TextView.class);
    target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    // Bound for clicks only; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.app23_btn7, "method 'handleOnClick'");
    button7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app23_btn11, "method 'handleOnClick'");
    button11View = view;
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
    P23Activity target = this.target;
    // A second call fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped first so the guard above trips on any later call.
    this.target = null;

    target.app23_linear1 = null;
    target.app23_linear2 = null;
    target.app23_linear4 = null;
    target.app23_result_img = null;
    target.app23_scroll = null;
    target.app23_result_1 = null;
    target.app23_staff = null;
    target.app23_btn1 = null;
    target.app23_btn2 = null;
    target.app23_btn3 = null;
    target.app23_btn4 = null;
    target.app23_score = null;
    target.layout_banner_root = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    button3View.setOnClickListener(null);
    button3View = null;
    button4View.setOnClickListener(null);
    button4View = null;
    button7View.setOnClickListener(null);
    button7View = null;
    button11View.setOnClickListener(null);
    button11View = null;
  }
}
