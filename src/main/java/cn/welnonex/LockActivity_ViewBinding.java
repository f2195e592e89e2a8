/*
 * Connects LockActivity to its layout. The constructor looks up four required views by id and
 * assigns them to the activity's fields. It also routes clicks on the confirm and save buttons to
 * onConfirm. unbind reverses both steps and may run only once.
 */
package cn.welnonex;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class LockActivity_ViewBinding implements Unbinder {

    private LockActivity target;

    @UiThread
    public LockActivity_ViewBinding(LockActivity target) {
        // The window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Kept so unbind can remove the click listeners.
     */
    private View confirmView;
    private View saveView;

    @UiThread
    public LockActivity_ViewBinding(final LockActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.frg_file_browser_alert = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_alert, "field 'frg_file_browser_alert'", TextView.class);
        target.frg_file_browser_edit = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_edit, "field 'frg_file_browser_edit'", EditText.class);
        target.frg_file_qr_img = Utils.findRequiredViewAsType(source, R.id.frg_file_qr_img, "field 'frg_file_qr_img'", ImageView.class);
        target.frg_file_qr_name = Utils.findRequiredViewAsType(source, R.id.frg_file_qr_name, "field 'frg_file_qr_name'", TextView.class);

        // Both buttons call the same onConfirm, which tells them apart by id; the debouncing
        // listener drops repeated clicks that arrive in quick succession.
        confirmView = Utils.findRequiredView(source, R.id.frg_file_browser_confirm, "method 'onConfirm'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm(v);
            }
        });

        saveView = Utils.findRequiredView(source, R.id.act_lock_save, "method 'onConfirm'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LockActivity target = this.target;
        // A second unbind fails fast instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and listeners drops the references between the views and the
        // activity.
        target.frg_file_browser_alert = null;
        target.frg_file_browser_edit = null;
        target.frg_file_qr_img = null;
        target.frg_file_qr_name = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
