/*
 * Finds the settings radio group in the activity's layout, stores it in the activity's aps_rg
 * field, and clears that field again on unbind.
 */
package cn.welnonex.piano2;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Throws at once if the layout has no view with this id.
    target.aps_rg = Utils.findRequiredViewAsType(source, R.id.aps_rg, "field 'aps_rg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Unbinding twice throws, because target is cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aps_rg = null;
  }
}
