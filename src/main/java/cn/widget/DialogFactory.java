/*
 * Builds each agreement dialog from one layout through build, which sets the title, message and
 * button labels. create then routes the link, cancel and ok buttons to a DialogListener, while the
 * declaration dialog hides the link and uses the two-method DialogCallback. Dialogs come back
 * unshown, and no button dismisses its dialog, so the caller must show and dismiss them.
 */
package cn.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.raldanix.widget.FButton;
import cn.zhiyin.R;

/**
 * The agreement dialogs: privacy (first ask), deny (asked again), exit (the last ask before the
 * page closes) and the practice declaration. Each has a cancel and an agree button; the privacy
 * ones also a link to the privacy policy. None closes on Back or an outside touch.
 */
public class DialogFactory {

    public interface DialogListener {
        void onAgree();

        void onOpenPrivacy();

        void onCancel();
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    public static Dialog createPrivacyDialog(Activity activity, DialogListener listener) {
        return create(activity, R.string.dlgf_privacy_title, R.string.dlgf_privacy_msg,
                R.string.dlgf_disagree, R.string.dlgf_agree, listener);
    }

    public static Dialog createDenyDialog(Activity activity, DialogListener listener) {
        return create(activity, R.string.dlgf_deny_title, R.string.dlgf_deny_msg,
                R.string.dlgf_disagree, R.string.dlgf_agree, listener);
    }

    public static Dialog createExitDialog(Activity activity, DialogListener listener) {
        // Only the exit dialog labels its cancel button dlgf_exit instead of dlgf_disagree.
        return create(activity, R.string.dlgf_exit_title, R.string.dlgf_exit_msg,
                R.string.dlgf_exit, R.string.dlgf_agree, listener);
    }

    public static Dialog createDeclarationDialog(Activity activity, final DialogCallback callback) {
        Dialog dialog = build(activity, R.string.dlgf_declaration_title, R.string.dlgf_declaration_msg,
                R.string.dlgf_cancel, R.string.dlgf_to_settings);
        // With the link hidden there is nothing to open the privacy policy from, matching
        // DialogCallback's lack of such a method.
        dialog.findViewById(R.id.dlgf_link).setVisibility(View.GONE);
        dialog.findViewById(R.id.dlgf_cancel).setOnClickListener(v -> callback.onCancel());
        dialog.findViewById(R.id.dlgf_ok).setOnClickListener(v -> callback.onConfirm());
        return dialog;
    }

    private static Dialog create(Activity activity, int title, int message, int cancel, int ok,
                                 final DialogListener listener) {
        Dialog dialog = build(activity, title, message, cancel, ok);
        // The listener is called straight from each click, so it must be non-null.
        dialog.findViewById(R.id.dlgf_link).setOnClickListener(v -> listener.onOpenPrivacy());
        dialog.findViewById(R.id.dlgf_cancel).setOnClickListener(v -> listener.onCancel());
        dialog.findViewById(R.id.dlgf_ok).setOnClickListener(v -> listener.onAgree());
        return dialog;
    }

    private static Dialog build(Activity activity, int title, int message, int cancel, int ok) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_factory);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This leaves a listener method, reached through a button, as the only way out.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.dlgf_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dlgf_message)).setText(message);
        FButton cancelButton = dialog.findViewById(R.id.dlgf_cancel);
        // Only the cancel button is recoloured; the ok button keeps its colour from the layout.
        cancelButton.setButtonColor(ContextCompat.getColor(activity, R.color.dlgf_cancel));
        cancelButton.setText(cancel);
        ((TextView) dialog.findViewById(R.id.dlgf_ok)).setText(ok);
        return dialog;
    }
}
