/*
 * Connects a P11Activity to the views of its layout and routes clicks from its answer buttons back
 * to it. The constructor looks up each required view under a root view by resource id. It stores
 * twelve type-checked views and one plain view into the activity's fields. It also gives each of
 * the 25 buttons a debouncing listener that calls the activity's handleOnClick. The buttons are
 * kept in this object's own fields so that unbind can later detach those listeners; unbind may run
 * only once, and a second call throws.
 */
package cn.raldanix.p11_7hexian;

import android.view.View;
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
 * Implements Unbinder so the owner can release every view reference and click listener through one
 * unbind call when the views go away.
 */
public class P11Activity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private P11Activity target;

    /**
     * Each viewBtn field keeps one button found in the constructor; the constructor stores the
     * buttons only here, not in the activity, so unbind needs these references to remove their
     * listeners.
     */
    private View viewBtn1;

    private View viewBtn2;

    private View viewBtn3;

    private View viewBtn4;

    private View viewBtn5;

    private View viewBtn6;

    private View viewBtn7;

    private View viewBtn8;

    private View viewBtn9;

    private View viewBtn10;

    private View viewBtn11;

    private View viewBtn12;

    private View viewBtn13;

    private View viewBtn14;

    private View viewBtn15;

    private View viewBtn16;

    private View viewBtn17;

    private View viewBtn18;

    private View viewBtn19;

    private View viewBtn20;

    private View viewBtn21;

    /**
     * The numbering jumps from 21 to 50 just as the resource ids do; these four buttons are bound
     * exactly like the first 21.
     */
    private View viewBtn50;

    private View viewBtn51;

    private View viewBtn52;

    private View viewBtn53;

    @UiThread
    public P11Activity_ViewBinding(P11Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public P11Activity_ViewBinding(final P11Activity target, View source) {
        this.target = target;

        // view is reused for each button in turn; the listeners capture target, not view, so
        // reassigning it does not affect earlier buttons.
        View view;
        // findRequiredViewAsType also checks the view's class, so changing a widget type in the
        // layout without changing the field type fails here at bind time rather than at the first
        // use of the field.
        target.app11_linear1 = Utils.findRequiredViewAsType(source, R.id.app11_linear1, "field 'app11_linear1'", LinearLayout.class);
        target.app11_linear2 = Utils.findRequiredViewAsType(source, R.id.app11_linear2, "field 'app11_linear2'", LinearLayout.class);
        target.app11_linear4 = Utils.findRequiredViewAsType(source, R.id.app11_linear4, "field 'app11_linear4'", LinearLayout.class);
        target.app11_scroll = Utils.findRequiredViewAsType(source, R.id.app11_scroll, "field 'app11_scroll'", ScrollView.class);
        target.app11_result_1 = Utils.findRequiredViewAsType(source, R.id.app11_result_1, "field 'app11_result_1'", TextView.class);
        target.app11_result_2 = Utils.findRequiredViewAsType(source, R.id.app11_result_2, "field 'app11_result_2'", TextView.class);
        target.app11_result_3 = Utils.findRequiredViewAsType(source, R.id.app11_result_3, "field 'app11_result_3'", TextView.class);
        target.app11_result_4 = Utils.findRequiredViewAsType(source, R.id.app11_result_4, "field 'app11_result_4'", TextView.class);
        target.app11_result_5 = Utils.findRequiredViewAsType(source, R.id.app11_result_5, "field 'app11_result_5'", TextView.class);
        target.app11_score = Utils.findRequiredViewAsType(source, R.id.app11_score, "field 'app11_score'", TextView.class);
        target.app11_result_img = Utils.findRequiredViewAsType(source, R.id.app11_result_img, "field 'app11_result_img'", ImageView.class);
        target.app11_staff = Utils.findRequiredViewAsType(source, R.id.app11_staff, "field 'app11_staff'", StaffView.class);
        // layout_banner_root is bound as a plain View, so no class check applies to it and any
        // widget type in the layout is accepted.
        target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
        // The description names the method rather than a field because this view is looked up only
        // to receive a click listener.
        view = Utils.findRequiredView(source, R.id.app11_btn1, "method 'handleOnClick'");
        // The button is kept only in this field; without it unbind would have no way to reach the
        // view and clear its listener.
        viewBtn1 = view;
        // DebouncingOnClickListener turns a click into doClick and drops further clicks until the
        // reset it posts after each click has run, so a fast double tap doesn't reach
        // handleOnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every button calls the same handleOnClick with the clicked view, so the activity
                // has to tell the buttons apart from v alone.
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn2, "method 'handleOnClick'");
        viewBtn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn3, "method 'handleOnClick'");
        viewBtn3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn4, "method 'handleOnClick'");
        viewBtn4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn5, "method 'handleOnClick'");
        viewBtn5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn6, "method 'handleOnClick'");
        viewBtn6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn7, "method 'handleOnClick'");
        viewBtn7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn8, "method 'handleOnClick'");
        viewBtn8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn9, "method 'handleOnClick'");
        viewBtn9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn10, "method 'handleOnClick'");
        viewBtn10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn11, "method 'handleOnClick'");
        viewBtn11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn12, "method 'handleOnClick'");
        viewBtn12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn13, "method 'handleOnClick'");
        viewBtn13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn14, "method 'handleOnClick'");
        viewBtn14 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn15, "method 'handleOnClick'");
        viewBtn15 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn16, "method 'handleOnClick'");
        viewBtn16 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn17, "method 'handleOnClick'");
        viewBtn17 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn18, "method 'handleOnClick'");
        viewBtn18 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn19, "method 'handleOnClick'");
        viewBtn19 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn20, "method 'handleOnClick'");
        viewBtn20 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn21, "method 'handleOnClick'");
        viewBtn21 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // Buttons 50 to 53 follow the same path; adding another button needs a field, a lookup and
        // listener here, and a matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.app11_btn50, "method 'handleOnClick'");
        viewBtn50 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn51, "method 'handleOnClick'");
        viewBtn51 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn52, "method 'handleOnClick'");
        viewBtn52 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app11_btn53, "method 'handleOnClick'");
        viewBtn53 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        P11Activity target = this.target;
        // A second call finds target null and throws IllegalStateException, so the owner must call
        // unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field resets, so any later call fails fast even while this
        // one is still running.
        this.target = null;

        // Nulls each activity field so the released views can be garbage collected; activity code
        // that reads these fields after unbind gets null.
        target.app11_linear1 = null;
        target.app11_linear2 = null;
        target.app11_linear4 = null;
        target.app11_scroll = null;
        target.app11_result_1 = null;
        target.app11_result_2 = null;
        target.app11_result_3 = null;
        target.app11_result_4 = null;
        target.app11_result_5 = null;
        target.app11_score = null;
        target.app11_result_img = null;
        target.app11_staff = null;
        target.layout_banner_root = null;

        // Removing the listener breaks the path from the button back to the activity through the
        // captured target; only then is the reference here dropped.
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
        viewBtn14.setOnClickListener(null);
        viewBtn14 = null;
        viewBtn15.setOnClickListener(null);
        viewBtn15 = null;
        viewBtn16.setOnClickListener(null);
        viewBtn16 = null;
        viewBtn17.setOnClickListener(null);
        viewBtn17 = null;
        viewBtn18.setOnClickListener(null);
        viewBtn18 = null;
        viewBtn19.setOnClickListener(null);
        viewBtn19 = null;
        viewBtn20.setOnClickListener(null);
        viewBtn20 = null;
        viewBtn21.setOnClickListener(null);
        viewBtn21 = null;
        viewBtn50.setOnClickListener(null);
        viewBtn50 = null;
        viewBtn51.setOnClickListener(null);
        viewBtn51 = null;
        viewBtn52.setOnClickListener(null);
        viewBtn52 = null;
        // Afterwards the binding holds no views and no target, and it cannot be reused, since only
        // the constructor fills these fields.
        viewBtn53.setOnClickListener(null);
        viewBtn53 = null;
    }
}
