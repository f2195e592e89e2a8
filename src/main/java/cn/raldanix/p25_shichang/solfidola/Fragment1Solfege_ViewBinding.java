/*
 * Connects four views of a fragment layout to fields of a Fragment1Solfege and later releases
 * them. The constructor looks up each id in the given source view, requiring that it exists and
 * has the expected type. unbind then nulls the same four fields.
 */
package cn.raldanix.p25_shichang.solfidola;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import com.google.android.gms.ads.AdView;

public class Fragment1Solfege_ViewBinding implements Unbinder {
  private Fragment1Solfege target;

  @UiThread
  public Fragment1Solfege_ViewBinding(Fragment1Solfege target, View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    target.fb_ad_google = Utils.findRequiredViewAsType(source, R.id.fb_ad_google, "field 'fb_ad_google'", AdView.class);
    target.close_ad_img = Utils.findRequiredViewAsType(source, R.id.close_ad_img, "field 'close_ad_img'", ImageView.class);
    target.frg4_rel_root = Utils.findRequiredViewAsType(source, R.id.frg4_rel_root, "field 'frg4_rel_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment1Solfege target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.fb_ad_google = null;
    target.close_ad_img = null;
    target.frg4_rel_root = null;
  }
}
