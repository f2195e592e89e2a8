/*
 * Connects P3Activity to its layout. The constructor looks up fifteen display views and fifteen
 * buttons in a source view, writes the display views into the activity's fields, and gives every
 * button a debouncing listener that forwards to handleOnClick, where the button id decides the
 * action. The buttons are also kept in fields of this object so unbind can detach their listeners.
 * unbind clears the activity's fields and the listeners and can run only once per binding; since
 * every view is required, a layout lacking any of these ids fails at construction.
 */
package cn.raldanix.p3_yincheng;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class P3Activity_ViewBinding implements Unbinder {
    /**
     * The bound activity; null once unbind has run, which is how a second unbind is detected.
     */
    private P3Activity target;

    /**
     * Each clickable button, kept only so unbind can remove its listener; the order of these
     * fields does not matter.
     */
    private View viewBtn11;
    private View viewBtn12;
    private View viewBtn13;
    private View viewBtn18;
    private View viewBtn22;
    private View viewBtn2;
    private View viewBtn3;
    private View viewBtn4;
    private View viewBtn5;
    private View viewBtn6;
    private View viewBtn7;
    private View viewBtn8;
    private View viewBtn9;
    private View viewBtn10;
    private View viewBtn1;

    /**
     * Uses the window's decor view as the source, so ids are searched in the whole content set by
     * setContentView; the activity must have its layout set first.
     */
    @UiThread
    public P3Activity_ViewBinding(P3Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public P3Activity_ViewBinding(final P3Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error.
        target.app3_linear1 = Utils.findRequiredViewAsType(source, R.id.app3_linear1, "field 'app3_linear1'", LinearLayout.class);
        target.app3_linear2 = Utils.findRequiredViewAsType(source, R.id.app3_linear2, "field 'app3_linear2'", LinearLayout.class);
        target.app3_linear3 = Utils.findRequiredViewAsType(source, R.id.app3_linear3, "field 'app3_linear3'", LinearLayout.class);
        target.app3_result = Utils.findRequiredViewAsType(source, R.id.app3_result, "field 'app3_result'", TextView.class);
        target.app3_result_value_1 = Utils.findRequiredViewAsType(source, R.id.app3_result_value_1, "field 'app3_result_value_1'", TextView.class);
        target.app3_result_value_2 = Utils.findRequiredViewAsType(source, R.id.app3_result_value_2, "field 'app3_result_value_2'", TextView.class);
        target.app3_current = Utils.findRequiredViewAsType(source, R.id.app3_current, "field 'app3_current'", TextView.class);
        target.app3_score = Utils.findRequiredViewAsType(source, R.id.app3_score, "field 'app3_score'", TextView.class);
        target.app3_first_sound = Utils.findRequiredViewAsType(source, R.id.app3_first_sound, "field 'app3_first_sound'", TextView.class);
        target.app3_second_sound = Utils.findRequiredViewAsType(source, R.id.app3_second_sound, "field 'app3_second_sound'", TextView.class);
        target.app3_third_sound = Utils.findRequiredViewAsType(source, R.id.app3_third_sound, "field 'app3_third_sound'", TextView.class);
        target.app3_fourth_sound = Utils.findRequiredViewAsType(source, R.id.app3_fourth_sound, "field 'app3_fourth_sound'", TextView.class);
        target.app3_fifth_sound = Utils.findRequiredViewAsType(source, R.id.app3_fifth_sound, "field 'app3_fifth_sound'", TextView.class);
        target.app3_result_img = Utils.findRequiredViewAsType(source, R.id.app3_result_img, "field 'app3_result_img'", ImageView.class);
        // The banner root is bound as a plain View; initAdBanner hands it to MyAdView.
        target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
        // Each button is found, remembered, then given a DebouncingOnClickListener, which drops a
        // click arriving before it re-enables itself after the previous one. This first button
        // answers distance 0.
        view = Utils.findRequiredView(source, R.id.app3_btn1, "method 'handleOnClick'");
        viewBtn1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Routed through handleOnClick to answer distance 1.
        view = Utils.findRequiredView(source, R.id.app3_btn2, "method 'handleOnClick'");
        viewBtn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Routed through handleOnClick to answer distance 2.
        view = Utils.findRequiredView(source, R.id.app3_btn3, "method 'handleOnClick'");
        viewBtn3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Routed through handleOnClick to answer distance 3.
        view = Utils.findRequiredView(source, R.id.app3_btn4, "method 'handleOnClick'");
        viewBtn4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Routed through handleOnClick to answer distance 4.
        view = Utils.findRequiredView(source, R.id.app3_btn5, "method 'handleOnClick'");
        viewBtn5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Routed through handleOnClick to answer distance 5.
        view = Utils.findRequiredView(source, R.id.app3_btn6, "method 'handleOnClick'");
        viewBtn6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Routed through handleOnClick to answer distance 6.
        view = Utils.findRequiredView(source, R.id.app3_btn7, "method 'handleOnClick'");
        viewBtn7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Routed through handleOnClick to answer distance 7.
        view = Utils.findRequiredView(source, R.id.app3_btn8, "method 'handleOnClick'");
        viewBtn8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Routed through handleOnClick to answer distance 8.
        view = Utils.findRequiredView(source, R.id.app3_btn9, "method 'handleOnClick'");
        viewBtn9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Routed through handleOnClick to answer distance 9.
        view = Utils.findRequiredView(source, R.id.app3_btn10, "method 'handleOnClick'");
        viewBtn10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Routed through handleOnClick to answer distance 10.
        view = Utils.findRequiredView(source, R.id.app3_btn11, "method 'handleOnClick'");
        viewBtn11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Routed through handleOnClick to answer distance 11.
        view = Utils.findRequiredView(source, R.id.app3_btn12, "method 'handleOnClick'");
        viewBtn12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Routed through handleOnClick to answer distance 12, the largest distance a question can
        // hold.
        view = Utils.findRequiredView(source, R.id.app3_btn13, "method 'handleOnClick'");
        viewBtn13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Reset button; handleOnClick sends it to resetPractise for a new question.
        view = Utils.findRequiredView(source, R.id.app3_btn18, "method 'handleOnClick'");
        viewBtn18 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Play button; handleOnClick checks isPlayEnabled before starting playback.
        view = Utils.findRequiredView(source, R.id.app3_btn22, "method 'handleOnClick'");
        viewBtn22 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
    }

    /**
     * May run only once; a second call throws because target is already null. Overrides must call
     * this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        P3Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the binding counts as released even if a later step
        // fails.
        this.target = null;

        // Nulling these fields drops the activity's references to the views.
        target.app3_linear1 = null;
        target.app3_linear2 = null;
        target.app3_linear3 = null;
        target.app3_result = null;
        target.app3_result_value_1 = null;
        target.app3_result_value_2 = null;
        target.app3_current = null;
        target.app3_score = null;
        target.app3_first_sound = null;
        target.app3_second_sound = null;
        target.app3_third_sound = null;
        target.app3_fourth_sound = null;
        target.app3_fifth_sound = null;
        target.app3_result_img = null;
        target.layout_banner_root = null;

        // Removing each listener breaks the path from the view back to target, which the anonymous
        // listener holds.
        viewBtn1.setOnClickListener(null);
        viewBtn1 = null;
        viewBtn2.setOnClickListener(null);
        viewBtn2 = null;
        viewBtn3.setOnClickListener(null);
        viewBtn3 = null;
        viewBtn4.setOnClickListener(null);
        viewBtn4 = null;
        viewBtn5.setOnClickListener(null);
        viewBtn5 = null;
        viewBtn6.setOnClickListener(null);
        viewBtn6 = null;
        viewBtn7.setOnClickListener(null);
        viewBtn7 = null;
        viewBtn8.setOnClickListener(null);
        viewBtn8 = null;
        viewBtn9.setOnClickListener(null);
        viewBtn9 = null;
        viewBtn10.setOnClickListener(null);
        viewBtn10 = null;
        viewBtn11.setOnClickListener(null);
        viewBtn11 = null;
        viewBtn12.setOnClickListener(null);
        viewBtn12 = null;
        viewBtn13.setOnClickListener(null);
        viewBtn13 = null;
        viewBtn18.setOnClickListener(null);
        viewBtn18 = null;
        viewBtn22.setOnClickListener(null);
        viewBtn22 = null;
    }
}
