/*
 * Binds a Fragment2 layout's views into that fragment's fields and connects three clickable views
 * to its handlers. The constructor looks up each required view in the given root by id, casts it
 * and stores it on the target. The share, confirm and save views are also kept here so unbind can
 * remove their listeners. unbind reverses all of this and may be called only once.
 */
package cn.quarevex;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.raldanix.widget.FButton;
import cn.zhiyin.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Fragment2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings have already been cleared.
   */
  private Fragment2 target;

  /**
   * Kept only so unbind can detach the listener, since the confirm and save views have no matching
   * field on the fragment.
   */
  private View fabShareView;
  private View confirmButton;

  private View saveButton;

  @UiThread
  public Fragment2_ViewBinding(final Fragment2 target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.frg0_webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.main_frg0_progress, "field 'progressBar'", ProgressBar.class);
    View view;
    // The lookup is split from the cast because the same view is both stored as a field and given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.frg0_fab_share, "field 'frg0_fab_share' and method 'onShareButtonClicked'");
    target.frg0_fab_share = Utils.castView(view, R.id.frg0_fab_share, "field 'frg0_fab_share'", FloatingActionButton.class);
    fabShareView = view;
    // The debouncing listener drops a second click that comes before the first has been handled,
    // so the share action cannot fire twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareButtonClicked();
      }
    });
    target.frg_file_rlayout_qrcode = Utils.findRequiredViewAsType(source, R.id.frg_file_rlayout_qrcode, "field 'frg_file_rlayout_qrcode'", RelativeLayout.class);
    target.frg_file_rlayout_file = Utils.findRequiredViewAsType(source, R.id.frg_file_rlayout_file, "field 'frg_file_rlayout_file'", RelativeLayout.class);
    target.frg_file_browser_alert = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_alert, "field 'frg_file_browser_alert'", TextView.class);
    target.frg_file_browser_edit = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_edit, "field 'frg_file_browser_edit'", EditText.class);
    target.frg_file_qr_img = Utils.findRequiredViewAsType(source, R.id.frg_file_qr_img, "field 'frg_file_qr_img'", ImageView.class);
    target.frg_file_qr_name = Utils.findRequiredViewAsType(source, R.id.frg_file_qr_name, "field 'frg_file_qr_name'", TextView.class);
    target.main_frg0_open_browser = Utils.findRequiredViewAsType(source, R.id.main_frg0_open_browser, "field 'main_frg0_open_browser'", FButton.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    // Confirm and save both go to onConfirm, which gets the clicked view and so can tell them
    // apart by its id.
    view = Utils.findRequiredView(source, R.id.frg_file_browser_confirm, "method 'onConfirm'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_lock_save, "method 'onConfirm'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment2 target = this.target;
    // A second call throws instead of failing later on the listener fields, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.frg0_fab_share = null;
    target.frg_file_rlayout_qrcode = null;
    target.frg_file_rlayout_file = null;
    target.frg_file_browser_alert = null;
    target.frg_file_browser_edit = null;
    target.frg_file_qr_img = null;
    target.frg_file_qr_name = null;
    target.main_frg0_open_browser = null;
    target.adContainer = null;

    // Removing the listeners drops the anonymous classes that still capture the fragment.
    fabShareView.setOnClickListener(null);
    fabShareView = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
