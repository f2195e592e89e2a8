/*
 * Binds ShowGtpActivity's WebView field to the act_ad_web view found in the window's decor view
 * and clears it on unbind; a second unbind throws IllegalStateException because the target is
 * already null.
 */
package cn.welnonex;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class ShowGtpActivity_ViewBinding implements Unbinder {
  private ShowGtpActivity target;

  @UiThread
  public ShowGtpActivity_ViewBinding(ShowGtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowGtpActivity_ViewBinding(ShowGtpActivity target, View source) {
    this.target = target;

    // Throws if the layout has no act_ad_web view.
    target.webView = Utils.findRequiredViewAsType(source, R.id.act_ad_web, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowGtpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
