/*
 * Fills GuitarTunerActivity's thirteen view fields by looking up their ids under a root view, and
 * wires clicks on the guitar picture to onMyClick; unbind reverses both. The picture is found once
 * as a plain View, cast to ImageView for the field, and kept in guitarPieView so unbind can remove
 * the click listener. Binding must happen after the layout is set. unbind may run only once, since
 * a second call finds target null and throws.
 */
package cn.welnonex.simpletuner;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import com.google.android.gms.ads.AdView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class GuitarTunerActivity_ViewBinding implements Unbinder {
    private GuitarTunerActivity target;

    /**
     * Kept separately from the activity's field so unbind can still reach the view after clearing
     * that field.
     */
    private View guitarPieView;

    @UiThread
    public GuitarTunerActivity_ViewBinding(GuitarTunerActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuitarTunerActivity_ViewBinding(final GuitarTunerActivity target, View source) {
        this.target = target;

        target.gta_string1 = Utils.findRequiredViewAsType(source, R.id.gta_string1, "field 'gta_string1'", TextView.class);
        target.gta_string2 = Utils.findRequiredViewAsType(source, R.id.gta_string2, "field 'gta_string2'", TextView.class);
        target.gta_string3 = Utils.findRequiredViewAsType(source, R.id.gta_string3, "field 'gta_string3'", TextView.class);
        target.gta_string4 = Utils.findRequiredViewAsType(source, R.id.gta_string4, "field 'gta_string4'", TextView.class);
        target.gta_string5 = Utils.findRequiredViewAsType(source, R.id.gta_string5, "field 'gta_string5'", TextView.class);
        target.gta_string6 = Utils.findRequiredViewAsType(source, R.id.gta_string6, "field 'gta_string6'", TextView.class);
        target.gat_spinner = Utils.findRequiredViewAsType(source, R.id.gat_spinner, "field 'gat_spinner'", MaterialSpinner.class);
        target.gat_message = Utils.findRequiredViewAsType(source, R.id.gat_message, "field 'gat_message'", TextView.class);
        // The error description names both the field and the handler method, so a missing view
        // points at both users.
        View view = Utils.findRequiredView(source, R.id.gat_guitar_pie, "field 'gat_guitar_pie' and method 'onMyClick'");
        target.gat_guitar_pie = Utils.castView(view, R.id.gat_guitar_pie, "field 'gat_guitar_pie'", ImageView.class);
        guitarPieView = view;
        // DebouncingOnClickListener drops a quick repeat click, then passes the clicked view to
        // onMyClick, where its id matches the single switch case.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyClick(v);
            }
        });
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
        target.fb_ad_google = Utils.findRequiredViewAsType(source, R.id.fb_ad_google, "field 'fb_ad_google'", AdView.class);
        target.frg4_rel_root = Utils.findRequiredViewAsType(source, R.id.frg4_rel_root, "field 'frg4_rel_root'", RelativeLayout.class);
        target.close_ad_img = Utils.findRequiredViewAsType(source, R.id.close_ad_img, "field 'close_ad_img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuitarTunerActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gta_string1 = null;
        target.gta_string2 = null;
        target.gta_string3 = null;
        target.gta_string4 = null;
        target.gta_string5 = null;
        target.gta_string6 = null;
        target.gat_spinner = null;
        target.gat_message = null;
        target.gat_guitar_pie = null;
        target.adContainer = null;
        target.fb_ad_google = null;
        target.frg4_rel_root = null;
        target.close_ad_img = null;

        // The anonymous listener captures target, so detaching it removes the view's last
        // reference to the activity from this binding.
        guitarPieView.setOnClickListener(null);
        guitarPieView = null;
    }
}
