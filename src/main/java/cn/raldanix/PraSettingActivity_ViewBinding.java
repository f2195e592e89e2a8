/*
 * Connects PraSettingActivity to its layout. The constructor finds the two note labels and assigns
 * them to the activity's fields, then wires both note rows to selectNote through debouncing click
 * listeners, which drop repeated taps in quick succession. The row views are kept so that unbind
 * can detach the listeners and clear the fields. unbind may run only once, and a second call
 * throws.
 */
package cn.raldanix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class PraSettingActivity_ViewBinding implements Unbinder {
  private PraSettingActivity target;

  /**
   * Holds the high row so unbind can remove its listener.
   */
  private View view2131296774;

  /**
   * Holds the low row for the same reason.
   */
  private View view2131296775;

  @UiThread
  public PraSettingActivity_ViewBinding(PraSettingActivity target) {
    // The one-argument form binds against the window's decor view, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraSettingActivity_ViewBinding(final PraSettingActivity target, View source) {
    this.target = target;

    View view;
    target.aps_tv_high = Utils.findRequiredViewAsType(source, R.id.aps_tv_high, "field 'aps_tv_high'", TextView.class);
    target.aps_tv_low = Utils.findRequiredViewAsType(source, R.id.aps_tv_low, "field 'aps_tv_low'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aps_high_rel, "method 'selectNote'");
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectNote(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aps_low_rel, "method 'selectNote'");
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectNote(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PraSettingActivity target = this.target;
    // Clearing target first makes any later call fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aps_tv_high = null;
    target.aps_tv_low = null;

    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
  }
}
