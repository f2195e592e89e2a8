/*
 * Connects a P19Activity to its layout. The constructor stores nine required views in the
 * activity's fields and attaches one listener to each of eight buttons, each calling
 * handleOnClick, and unbind clears all of it. The activity tells the buttons apart by view id
 * inside handleOnClick, so adding a button means binding it here and adding a case there. Bind on
 * the UI thread after setContentView, and unbind at most once.
 */
package cn.raldanix.p19_diaoshi;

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

public class P19Activity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind relies on this.
     */
    private P19Activity target;

    /**
     * These eight fields exist so that unbind can remove each listener it added.
     */
    private View btn1View;

    private View btn2View;

    private View btn3View;

    private View btn4View;

    private View btn5View;

    private View btn6View;

    private View btn7View;

    private View btn11View;

    @UiThread
    public P19Activity_ViewBinding(P19Activity target) {
        // Searches the window's decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public P19Activity_ViewBinding(final P19Activity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the quoted field, if the id is missing or the view has
        // another type, so layout changes fail here at bind time.
        target.app19_linear1 = Utils.findRequiredViewAsType(source, R.id.app19_linear1, "field 'app19_linear1'", LinearLayout.class);
        target.app19_linear2 = Utils.findRequiredViewAsType(source, R.id.app19_linear2, "field 'app19_linear2'", LinearLayout.class);
        target.app19_linear3 = Utils.findRequiredViewAsType(source, R.id.app19_linear3, "field 'app19_linear3'", LinearLayout.class);
        target.app19_result_1 = Utils.findRequiredViewAsType(source, R.id.app19_result_1, "field 'app19_result_1'", TextView.class);
        target.app19_result_2 = Utils.findRequiredViewAsType(source, R.id.app19_result_2, "field 'app19_result_2'", TextView.class);
        target.app19_result_3 = Utils.findRequiredViewAsType(source, R.id.app19_result_3, "field 'app19_result_3'", TextView.class);
        target.app21_score = Utils.findRequiredViewAsType(source, R.id.app21_score, "field 'app21_score'", TextView.class);
        target.app19_result_img = Utils.findRequiredViewAsType(source, R.id.app19_result_img, "field 'app19_result_img'", ImageView.class);
        // Bound as a plain View with no cast, matching the field's declared type; initAd passes it
        // on to MyAdView.
        target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");
        // The buttons are bound for their clicks only, so the activity has no field for them and
        // sees them only as handleOnClick's argument.
        view = Utils.findRequiredView(source, R.id.app19_btn1, "method 'handleOnClick'");
        btn1View = view;
        // Debouncing drops a click that comes before the previous bound click has been released on
        // the main thread, so a fast double tap does not call handleOnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app19_btn2, "method 'handleOnClick'");
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app19_btn3, "method 'handleOnClick'");
        btn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app19_btn4, "method 'handleOnClick'");
        btn4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app19_btn5, "method 'handleOnClick'");
        btn5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app19_btn6, "method 'handleOnClick'");
        btn6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app19_btn7, "method 'handleOnClick'");
        btn7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        // The play button goes through the same handler; handleOnClick also checks isPlayEnabled
        // before playing.
        view = Utils.findRequiredView(source, R.id.app19_btn11, "method 'handleOnClick'");
        btn11View = view;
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
        P19Activity target = this.target;
        // Guards against a second unbind, which would otherwise meet the cleared fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Released before the fields, so this binding stops holding the activity.
        this.target = null;

        target.app19_linear1 = null;
        target.app19_linear2 = null;
        target.app19_linear3 = null;
        target.app19_result_1 = null;
        target.app19_result_2 = null;
        target.app19_result_3 = null;
        target.app21_score = null;
        target.app19_result_img = null;
        target.layout_banner_root = null;

        // Clearing the listeners drops the anonymous classes that capture the activity, so the
        // views stop keeping it reachable.
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
        btn3View.setOnClickListener(null);
        btn3View = null;
        btn4View.setOnClickListener(null);
        btn4View = null;
        btn5View.setOnClickListener(null);
        btn5View = null;
        btn6View.setOnClickListener(null);
        btn6View = null;
        btn7View.setOnClickListener(null);
        btn7View = null;
        btn11View.setOnClickListener(null);
        btn11View = null;
    }
}
