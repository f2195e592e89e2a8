/*
 * Connects ActivityMainSite's web view and share button to the layout and routes clicks on the
 * button to onShareButtonClicked. The button view is kept in a field so that unbind can detach the
 * listener. unbind may run only once.
 */
package cn.welnonex;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityMainSite_ViewBinding implements Unbinder {
  private ActivityMainSite target;

  private View shareButtonView;

  @UiThread
  public ActivityMainSite_ViewBinding(ActivityMainSite target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMainSite_ViewBinding(final ActivityMainSite target, View source) {
    this.target = target;

    View view;
    target.frg0_webview = Utils.findRequiredViewAsType(source, R.id.frg0_webview, "field 'frg0_webview'", WebView.class);
    // The button is looked up as a plain View first, so the same object can both be cast to
    // FloatingActionButton for the field and receive the click listener.
    view = Utils.findRequiredView(source, R.id.frg0_fab_share, "field 'frg0_fab_share' and method 'onShareButtonClicked'");
    target.frg0_fab_share = Utils.castView(view, R.id.frg0_fab_share, "field 'frg0_fab_share'", FloatingActionButton.class);
    shareButtonView = view;
    // The debouncing listener guards against rapid repeated clicks starting more than one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMainSite target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frg0_webview = null;
    target.frg0_fab_share = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
