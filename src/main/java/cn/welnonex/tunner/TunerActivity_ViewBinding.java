/*
 * Assigns the tuner screen's ad container, ad view, close image and root layout fields from views
 * found by id, and clears them on unbind. Each lookup throws an exception naming the field if its
 * view is missing or of the wrong type, so the layout must contain all four ids. After unbind the
 * fields are null, and a second unbind throws.
 */
package cn.welnonex.tunner;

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

public class TunerActivity_ViewBinding implements Unbinder {
    private TunerActivity target;

    @UiThread
    public TunerActivity_ViewBinding(TunerActivity target) {
        // Searches the activity's decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TunerActivity_ViewBinding(TunerActivity target, View source) {
        this.target = target;

        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
        target.fb_ad_google = Utils.findRequiredViewAsType(source, R.id.fb_ad_google, "field 'fb_ad_google'", AdView.class);
        target.close_ad_img = Utils.findRequiredViewAsType(source, R.id.close_ad_img, "field 'close_ad_img'", ImageView.class);
        target.frg4_rel_root = Utils.findRequiredViewAsType(source, R.id.frg4_rel_root, "field 'frg4_rel_root'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TunerActivity target = this.target;
        // Fails on a repeated unbind, because target is set to null just below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adContainer = null;
        target.fb_ad_google = null;
        target.close_ad_img = null;
        target.frg4_rel_root = null;
    }
}
