/*
 * Wires a P18Activity to its layout. The constructor looks up each required view by id under a
 * source view, stores it in the activity's fields and attaches click handlers, and unbind reverses
 * that. The next, alert and play views all send clicks to the single onBtnClick method, so that
 * method must tell them apart by the view it receives. Construct this on the UI thread after the
 * layout is set, and call unbind at most once.
 */
package cn.raldanix.p18_genchang;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.raldanix.widget.FButton;
import cn.raldanix.widget.P18DisplayView;
import cn.zhiyin.R;

import com.github.mikephil.charting.charts.LineChart;

public class P18Activity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to detect a second call.
     */
    private P18Activity target;

    /**
     * Kept only so that unbind can detach the listener set on this view; the same holds for the
     * two fields below.
     */
    private View btnNextView;

    private View btnAlertView;

    private View playView;

    @UiThread
    public P18Activity_ViewBinding(P18Activity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set on the activity when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public P18Activity_ViewBinding(final P18Activity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws, naming the quoted field, if the id is absent or
        // the view has another type, so a layout change shows up here at bind time rather than as
        // a later null.
        target.app18_display = Utils.findRequiredViewAsType(source, R.id.app18_display, "field 'app18_display'", P18DisplayView.class);
        target.p18_progress = Utils.findRequiredViewAsType(source, R.id.p18_progress, "field 'p18_progress'", ProgressBar.class);
        target.p18_btn_sing = Utils.findRequiredViewAsType(source, R.id.p18_btn_sing, "field 'p18_btn_sing'", FButton.class);
        // Looked up once and used both as a field and as a click source; the description names
        // both uses, so a missing view reports both.
        view = Utils.findRequiredView(source, R.id.p18_btn_next, "field 'p18_btn_next' and method 'onBtnClick'");
        target.p18_btn_next = Utils.castView(view, R.id.p18_btn_next, "field 'p18_btn_next'", FButton.class);
        btnNextView = view;
        // The debouncing listener drops a click that arrives before the previous bound click has
        // been released on the main thread, so a quick double tap reaches onBtnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.p18_btn_alert, "field 'p18_btn_alert' and method 'onBtnClick'");
        target.p18_btn_alert = Utils.castView(view, R.id.p18_btn_alert, "field 'p18_btn_alert'", FButton.class);
        btnAlertView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.p18_cur_note_name = Utils.findRequiredViewAsType(source, R.id.p18_cur_note_name, "field 'p18_cur_note_name'", TextView.class);
        target.p18_chart1 = Utils.findRequiredViewAsType(source, R.id.p18_chart1, "field 'p18_chart1'", LineChart.class);
        target.p18_current_panel = Utils.findRequiredViewAsType(source, R.id.p18_current_panel, "field 'p18_current_panel'", RelativeLayout.class);
        target.p18_current_note = Utils.findRequiredViewAsType(source, R.id.p18_current_note, "field 'p18_current_note'", TextView.class);
        target.p18_current_low = Utils.findRequiredViewAsType(source, R.id.p18_current_low, "field 'p18_current_low'", TextView.class);
        target.p18_current_high = Utils.findRequiredViewAsType(source, R.id.p18_current_high, "field 'p18_current_high'", TextView.class);
        target.rp_result_panel = Utils.findRequiredViewAsType(source, R.id.rp_result_panel, "field 'rp_result_panel'", LinearLayout.class);
        target.rp_result_img = Utils.findRequiredViewAsType(source, R.id.rp_result_img, "field 'rp_result_img'", ImageView.class);
        target.rp_result_text = Utils.findRequiredViewAsType(source, R.id.rp_result_text, "field 'rp_result_text'", TextView.class);
        target.rp_score_text = Utils.findRequiredViewAsType(source, R.id.rp_score_text, "field 'rp_score_text'", TextView.class);
        target.p18_alert_txt = Utils.findRequiredViewAsType(source, R.id.p18_alert_txt, "field 'p18_alert_txt'", TextView.class);
        target.p18_alert_txt2 = Utils.findRequiredViewAsType(source, R.id.p18_alert_txt2, "field 'p18_alert_txt2'", TextView.class);
        // The play view gets a listener but no activity field, so the activity reaches it only
        // through onBtnClick's argument.
        view = Utils.findRequiredView(source, R.id.p18_play, "method 'onBtnClick'");
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        P18Activity target = this.target;
        // A second unbind fails loudly instead of meeting the already-cleared fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding stops holding the activity.
        this.target = null;

        target.app18_display = null;
        target.p18_progress = null;
        target.p18_btn_sing = null;
        target.p18_btn_next = null;
        target.p18_btn_alert = null;
        target.p18_cur_note_name = null;
        target.p18_chart1 = null;
        target.p18_current_panel = null;
        target.p18_current_note = null;
        target.p18_current_low = null;
        target.p18_current_high = null;
        target.rp_result_panel = null;
        target.rp_result_img = null;
        target.rp_result_text = null;
        target.rp_score_text = null;
        target.p18_alert_txt = null;
        target.p18_alert_txt2 = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer keep it reachable.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnAlertView.setOnClickListener(null);
        btnAlertView = null;
        playView.setOnClickListener(null);
        playView = null;
    }
}
