/*
 * Binding for AboutUsActivity: the constructor looks up the about text view in the given view and
 * stores it in the activity's field, and unbind clears that field.
 */
package cn.welnonex;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

/**
 * Binds the about text. There are no click listeners, so unbind has nothing else to detach.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // The decor view is the root of the whole window, so this form must run after setContentView
    // for the lookup to find the view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    this.target = target;

    // Butter Knife throws if the id is missing or is not a TextView, and it uses the field
    // description in the error message.
    target.aau_tv = Utils.findRequiredViewAsType(source, R.id.aau_tv, "field 'aau_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aau_tv = null;
  }
}
