/*
 * Wraps a plain Dialog whose content is a dark, rounded vertical box, built in the private
 * constructor and reached only through create. Each setter changes the dialog or the box and
 * returns this, so the calls chain before show. The spinner is added only when setStyle is called,
 * and the label stays hidden until it is given text.
 */
package cn.tallavo.progressdlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress box over a dimmed screen: a spinner and a label.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    public interface CancelListener {
        void onCancel();
    }

    private final Dialog dialog;
    private final LinearLayout box;
    private final TextView label;
    /**
     * Not final because setStyle creates it lazily; it stays null until then.
     */
    private ProgressBar spinner;

    private KProgressHUD(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(204, 0, 0, 0));
        background.setCornerRadius(10 * density);
        box.setBackground(background);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setPadding(0, padding / 2, 0, 0);
        // The label starts hidden, so a box without text shows only the spinner, without the
        // label's top padding.
        label.setVisibility(TextView.GONE);
        box.addView(label);

        dialog = new Dialog(context);
        // Android requires requestWindowFeature to be called before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        // A transparent window background lets only the rounded box show; FLAG_DIM_BEHIND darkens
        // the screen behind it by the amount that setDimAmount sets.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The dialog is cancellable by default, both by the back key and by a touch outside the
        // box.
        setCancellable(true);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        // The style value is not read. Only the first call adds a spinner, so repeated calls add
        // nothing.
        if (spinner == null) {
            spinner = new ProgressBar(box.getContext());
            spinner.setIndeterminate(true);
            // Index 0 places the spinner above the label, which was added first.
            box.addView(spinner, 0);
        }
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        label.setVisibility(text == null || text.isEmpty() ? TextView.GONE : TextView.VISIBLE);
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        dialog.setCanceledOnTouchOutside(cancellable);
        return this;
    }

    public KProgressHUD setCancelListener(final CancelListener listener) {
        // The listener fires when the dialog is cancelled, not when dismiss is called; each call
        // replaces the previous listener.
        dialog.setOnCancelListener(d -> listener.onCancel());
        return this;
    }

    public KProgressHUD show() {
        // This check keeps a second show call from showing an already visible dialog again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
