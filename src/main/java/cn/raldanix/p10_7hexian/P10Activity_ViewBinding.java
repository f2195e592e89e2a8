/*
 * Connects P10Activity to its layout: the constructor looks up each view by id, stores most of
 * them in the activity's fields, and gives nine buttons a debouncing click listener that forwards
 * to activity.handleOnClick. unbind undoes this by nulling the activity fields and removing the
 * listeners. It keeps its own reference to the activity and to each clickable view, so it must be
 * constructed before unbind is called, and unbind works once: a second call throws.
 */
package cn.raldanix.p10_7hexian;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.raldanix.widget.StaffView;
import cn.zhiyin.R;

/**
 * Implements ButterKnife's Unbinder so the activity can drop its view references later.
 */
public class P10Activity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind checks it to detect a repeated call.
     */
    private P10Activity activity;
    /**
     * Clickable views kept so unbind can clear their listeners; of these, only btn9 is also stored
     * on the activity, as app10_btn9.
     */
    private View btn9;
    private View btn1;
    private View btn2;
    private View btn3;
    private View btn4;
    private View btn7;
    private View btn10;
    private View btn11;
    private View btn12;

    @UiThread
    public P10Activity_ViewBinding(P10Activity activity) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public P10Activity_ViewBinding(final P10Activity activity, View source) {
        this.activity = activity;

        View view;
        // Each lookup throws an IllegalStateException naming the quoted field when the id is
        // missing from source or the view has another type.
        activity.app10_linear1 = Utils.findRequiredViewAsType(source, R.id.app10_linear1, "field 'app10_linear1'", LinearLayout.class);
        activity.app10_linear2 = Utils.findRequiredViewAsType(source, R.id.app10_linear2, "field 'app10_linear2'", LinearLayout.class);
        activity.app10_linear4 = Utils.findRequiredViewAsType(source, R.id.app10_linear4, "field 'app10_linear4'", LinearLayout.class);
        activity.app10_linear5 = Utils.findRequiredViewAsType(source, R.id.app10_linear5, "field 'app10_linear5'", LinearLayout.class);
        activity.app10_scroll = Utils.findRequiredViewAsType(source, R.id.app10_scroll, "field 'app10_scroll'", ScrollView.class);
        activity.app10_result_1 = Utils.findRequiredViewAsType(source, R.id.app10_result_1, "field 'app10_result_1'", TextView.class);
        activity.app10_result_2 = Utils.findRequiredViewAsType(source, R.id.app10_result_2, "field 'app10_result_2'", TextView.class);
        activity.app10_result_3 = Utils.findRequiredViewAsType(source, R.id.app10_result_3, "field 'app10_result_3'", TextView.class);
        activity.app10_result_4 = Utils.findRequiredViewAsType(source, R.id.app10_result_4, "field 'app10_result_4'", TextView.class);
        activity.app10_result_5 = Utils.findRequiredViewAsType(source, R.id.app10_result_5, "field 'app10_result_5'", TextView.class);
        activity.app10_score = Utils.findRequiredViewAsType(source, R.id.app10_score, "field 'app10_score'", TextView.class);
        activity.app10_result_img = Utils.findRequiredViewAsType(source, R.id.app10_result_img, "field 'app10_result_img'", ImageView.class);
        // app10_btn9 is found as a plain View first so the same object can fill both the typed
        // activity field and the listener; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.app10_btn9, "field 'app10_btn9' and method 'handleOnClick'");
        activity.app10_btn9 = Utils.castView(view, R.id.app10_btn9, "field 'app10_btn9'", Button.class);
        btn9 = view;
        // ButterKnife's debouncing listener drops a rapid second tap. The listener captures the
        // final activity parameter, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.handleOnClick(p0);
            }
        });
        // Typed as the app's own StaffView, so the layout must declare that class for this id.
        activity.app10_staff = Utils.findRequiredViewAsType(source, R.id.app10_staff, "field 'app10_staff'", StaffView.class);
        // Stored as a plain View, so no type check is made.
        activity.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");

        // The remaining eight buttons are bound for clicks only; all of them reach the one
        // handleOnClick, which must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.app10_btn1, "method 'handleOnClick'");
        btn1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.handleOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app10_btn2, "method 'handleOnClick'");
        btn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.handleOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app10_btn3, "method 'handleOnClick'");
        btn3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.handleOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app10_btn4, "method 'handleOnClick'");
        btn4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.handleOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app10_btn7, "method 'handleOnClick'");
        btn7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.handleOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app10_btn10, "method 'handleOnClick'");
        btn10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.handleOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app10_btn11, "method 'handleOnClick'");
        btn11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.handleOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app10_btn12, "method 'handleOnClick'");
        btn12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.handleOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Works on a local copy so the field can be cleared before the views are.
        P10Activity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field first makes any later unbind call fail at the check above.
        this.activity = null;

        // After this, any use of these activity fields throws a NullPointerException.
        activity.app10_linear1 = null;
        activity.app10_linear2 = null;
        activity.app10_linear4 = null;
        activity.app10_linear5 = null;
        activity.app10_scroll = null;
        activity.app10_result_1 = null;
        activity.app10_result_2 = null;
        activity.app10_result_3 = null;
        activity.app10_result_4 = null;
        activity.app10_result_5 = null;
        activity.app10_score = null;
        activity.app10_result_img = null;
        activity.app10_btn9 = null;
        activity.app10_staff = null;
        activity.layout_banner_root = null;

        // Each listener still refers to the activity, so it is removed before the view reference
        // is dropped.
        btn9.setOnClickListener(null);
        btn9 = null;
        btn1.setOnClickListener(null);
        btn1 = null;
        btn2.setOnClickListener(null);
        btn2 = null;
        btn3.setOnClickListener(null);
        btn3 = null;
        btn4.setOnClickListener(null);
        btn4 = null;
        btn7.setOnClickListener(null);
        btn7 = null;
        btn10.setOnClickListener(null);
        btn10 = null;
        btn11.setOnClickListener(null);
        btn11 = null;
        btn12.setOnClickListener(null);
        btn12 = null;
    }
}
