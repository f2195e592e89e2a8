/*
 * Wires P24Activity to its layout. Each annotated view is found by id, cast to its field type and
 * stored on the activity, and the five click ids get debounced listeners that all call
 * handleOnClick. The button views are kept here as well, so unbind can detach their listeners and
 * clear every field it set. Construction needs the activity's content view in place, and unbind
 * may be called only once.
 */
package cn.raldanix.p24_jihao;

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

public class P24Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as released.
   */
  private P24Activity target;

  /**
   * Held only for unbind; btn7 has no field on the activity.
   */
  private View button1View;

  private View button2View;

  private View button3View;

  private View button4View;

  private View button7View;

  @UiThread
  public P24Activity_ViewBinding(P24Activity target) {
    // The default root is the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P24Activity_ViewBinding(final P24Activity target, View source) {
    this.target = target;

    View view;
    target.app24_linear1 = Utils.findRequiredViewAsType(source, R.id.app24_linear1, "field 'app24_linear1'", LinearLayout.class);
    target.app24_linear2 = Utils.findRequiredViewAsType(source, R.id.app24_linear2, "field 'app24_linear2'", LinearLayout.class);
    target.app24_linear4 = Utils.findRequiredViewAsType(source, R.id.app24_linear4, "field 'app24_linear4'", LinearLayout.class);
    target.app24_result_1 = Utils.findRequiredViewAsType(source, R.id.app24_result_1, "field 'app24_result_1'", TextView.class);
    // One lookup serves both the listener and the cast field; the text only labels the error if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.app24_btn1, "field 'app24_btn1' and method 'handleOnClick'");
    target.app24_btn1 = Utils.castView(view, R.id.app24_btn1, "field 'app24_btn1'", Button.class);
    button1View = view;
    // The debounced listener ignores rapid repeat taps, then forwards; the handler tells buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app24_btn2, "field 'app24_btn2' and method 'handleOnClick'");
    target.app24_btn2 = Utils.castView(view, R.id.app24_btn2, "field 'app24_btn2'", Button.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app24_btn3, "field 'app24_btn3' and method 'handleOnClick'");
    target.app24_btn3 = Utils.castView(view, R.id.app24_btn3, "field 'app24_btn3'", Button.class);
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app24_btn4, "field 'app24_btn4' and method 'handleOnClick'");
    target.app24_btn4 = Utils.castView(view, R.id.app24_btn4, "field 'app24_btn4'", Button.class);
    button4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    target.app24_tv2 = Utils.findRequiredViewAsType(source, R.id.app24_tv2, "field 'app24_tv2'", TextView.class);
    target.app24_score = Utils.findRequiredViewAsType(source, R.id.app24_score, "field 'app24_score'", TextView.class);
    target.app24_result_img = Utils.findRequiredViewAsType(source, R.id.app24_result_img, "field 'app24_result_img'", ImageView.class);
    target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
    // Bound for clicks only, with no activity field.
    view = Utils.findRequiredView(source, R.id.app24_btn7, "method 'handleOnClick'");
    button7View = view;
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
    P24Activity target = this.target;
    // Guards against a second unbind after the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app24_linear1 = null;
    target.app24_linear2 = null;
    target.app24_linear4 = null;
    target.app24_result_1 = null;
    target.app24_btn1 = null;
    target.app24_btn2 = null;
    target.app24_btn3 = null;
    target.app24_btn4 = null;
    target.app24_tv2 = null;
    target.app24_score = null;
    target.app24_result_img = null;
    target.layout_banner_root = null;

    // Detaching listeners stops the views from keeping the activity reachable.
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
  }
}
