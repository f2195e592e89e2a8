/*
 * Fills ADActivity's web view field from the inflated layout and clears it again on unbind. The
 * one-argument constructor uses the window's decor view as the root for the search.
 */
package cn.welnonex;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class ADActivity_ViewBinding implements Unbinder {
  private ADActivity target;

  @UiThread
  public ADActivity_ViewBinding(ADActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ADActivity_ViewBinding(ADActivity target, View source) {
    this.target = target;

    target.act_ad_web = Utils.findRequiredViewAsType(source, R.id.act_ad_web, "field 'act_ad_web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ADActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.act_ad_web = null;
  }
}
