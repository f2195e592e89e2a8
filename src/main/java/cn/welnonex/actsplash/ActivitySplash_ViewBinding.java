/*
 * Fills the four view fields of ActivitySplash by looking up their ids under a root view, and
 * nulls them again on unbind; ButterKnife.bind in the activity's onCreate uses this class.
 */
package cn.welnonex.actsplash;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class ActivitySplash_ViewBinding implements Unbinder {
  private ActivitySplash target;

  @UiThread
  public ActivitySplash_ViewBinding(ActivitySplash target) {
    // The one-argument form uses the window's decor view as the root, so the lookup covers the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySplash_ViewBinding(ActivitySplash target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all four views.
    target.act_splash_ad = Utils.findRequiredViewAsType(source, R.id.act_splash_ad, "field 'act_splash_ad'", RelativeLayout.class);
    target.ad_container = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'ad_container'", FrameLayout.class);
    target.close_ad_img = Utils.findRequiredViewAsType(source, R.id.close_ad_img, "field 'close_ad_img'", ImageView.class);
    target.act_splash_default = Utils.findRequiredViewAsType(source, R.id.act_splash_default, "field 'act_splash_default'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ActivitySplash target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.act_splash_ad = null;
    target.ad_container = null;
    target.close_ad_img = null;
    target.act_splash_default = null;
  }
}
