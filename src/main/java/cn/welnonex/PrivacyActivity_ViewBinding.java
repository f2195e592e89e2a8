/*
 * Binds PrivacyActivity's views by id: the webview and button container are looked up and cast
 * into the activity's fields. The agree and deny buttons are also wired with debouncing listeners
 * that call onAgree and onDeny with the clicked view. unbind nulls those fields, removes both
 * listeners and drops the target, so the binding can be cleared only once.
 */
package cn.welnonex;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.raldanix.widget.FButton;
import cn.zhiyin.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View viewAgree;

  private View viewDeny;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // Uses the window's decor view as the search root, which holds the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.act_privacy_webview = Utils.findRequiredViewAsType(source, R.id.act_privacy_webview, "field 'act_privacy_webview'", WebView.class);
    // Throws an exception naming this field and method if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.act_privacy_agree, "field 'act_privacy_agree' and method 'onAgree'");
    target.act_privacy_agree = Utils.castView(view, R.id.act_privacy_agree, "field 'act_privacy_agree'", FButton.class);
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgree(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_privacy_deny, "field 'act_privacy_deny' and method 'onDeny'");
    target.act_privacy_deny = Utils.castView(view, R.id.act_privacy_deny, "field 'act_privacy_deny'", FButton.class);
    viewDeny = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeny(v);
      }
    });
    target.act_privacy_linear = Utils.findRequiredViewAsType(source, R.id.act_privacy_linear, "field 'act_privacy_linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    // The target reference marks whether bindings are live; once it is null, a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.act_privacy_webview = null;
    target.act_privacy_agree = null;
    target.act_privacy_deny = null;
    target.act_privacy_linear = null;

    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewDeny.setOnClickListener(null);
    viewDeny = null;
  }
}
