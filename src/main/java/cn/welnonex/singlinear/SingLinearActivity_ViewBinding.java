/*
 * Connects SingLinearActivity's view fields to its inflated layout. The constructor looks up each
 * view by ID under a root view and casts it to the field's type, and unbind clears the fields
 * again. ButterKnife.bind in onCreate finds this class by its name, so the fields are set before
 * bindListeners and the rest of onCreate use them.
 */
package cn.welnonex.singlinear;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.raldanix.widget.FButton;
import cn.raldanix.widget.P18DisplayView;
import cn.tallavo.DoubleCurveSurface;
import cn.zhiyin.R;

import com.gauravk.audiovisualizer.visualizer.WaveVisualizer;
import com.google.android.gms.ads.AdView;

public class SingLinearActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind; a non-null value marks live bindings.
     */
    private SingLinearActivity target;

    @UiThread
    public SingLinearActivity_ViewBinding(SingLinearActivity target) {
        // Uses the window's decor view as the root, so every ID in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingLinearActivity_ViewBinding(SingLinearActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an ID is absent or the view has another type, naming
        // the field in the message, so a layout change fails at bind time rather than as a later
        // null access.
        target.app18_display = Utils.findRequiredViewAsType(source, R.id.app18_display, "field 'app18_display'", P18DisplayView.class);
        target.p18_chart1 = Utils.findRequiredViewAsType(source, R.id.p18_chart1, "field 'p18_chart1'", DoubleCurveSurface.class);
        target.asl_wave = Utils.findRequiredViewAsType(source, R.id.asl_wave, "field 'asl_wave'", WaveVisualizer.class);

        target.asl_sample_rate  = Utils.findRequiredViewAsType(source, R.id.asl_sample_rate , "field 'asl_sample_rate'", SeekBar.class);
        target.asl_max_sound    = Utils.findRequiredViewAsType(source, R.id.asl_max_sound   , "field 'asl_max_sound'", SeekBar.class);

        target.p18_btn_sing     = Utils.findRequiredViewAsType(source, R.id.p18_btn_sing    , "field 'p18_btn_sing'", FButton.class);
        target.asl_freq         = Utils.findRequiredViewAsType(source, R.id.asl_freq        , "field 'asl_freq'", TextView.class);
        target.asl_note_str     = Utils.findRequiredViewAsType(source, R.id.asl_note_str    , "field 'asl_note_str'", TextView.class);
        target.asl_filter_check = Utils.findRequiredViewAsType(source, R.id.asl_filter_check, "field 'asl_filter_check'", CheckBox.class);

        target.asl_record_time          = Utils.findRequiredViewAsType(source, R.id.asl_record_time         , "field 'asl_record_time'", TextView.class);
        target.asl_record_real_time     = Utils.findRequiredViewAsType(source, R.id.asl_record_real_time    , "field 'asl_record_real_time'", TextView.class);

        target.adContainer              = Utils.findRequiredViewAsType(source, R.id.ad_container            , "field 'adContainer'", FrameLayout.class);
        target.fb_ad_google             = Utils.findRequiredViewAsType(source, R.id.fb_ad_google            , "field 'fb_ad_google'", AdView.class);
        target.close_ad_img             = Utils.findRequiredViewAsType(source, R.id.close_ad_img            , "field 'close_ad_img'", ImageView.class);
        target.frg4_rel_root            = Utils.findRequiredViewAsType(source, R.id.frg4_rel_root           , "field 'frg4_rel_root'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingLinearActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound in the constructor is nulled here, so the activity keeps no view
        // reference after unbinding.
        target.app18_display    = null;
        target.p18_chart1       = null;
        target.asl_wave         = null;
        target.asl_sample_rate  = null;
        target.asl_max_sound    = null;

        target.p18_btn_sing     = null;
        target.asl_freq         = null;
        target.asl_note_str     = null;
        target.asl_filter_check = null;
        target.asl_record_time  = null;
        target.asl_record_real_time = null;
        target.adContainer      = null;
        target.fb_ad_google     = null;
        target.close_ad_img     = null;
        target.frg4_rel_root    = null;
    }
}
