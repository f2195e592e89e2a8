package cn.raldanix.basehelper;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Dialogs shared by the settings screens.
 */
public class DialogHelper {

    public interface ChoiceListener {
        void onChoice(int which);
    }

    /** A list of items with the selected one marked; a tap chooses an item and closes the dialog. */
    public static void showChoiceDialog(Context context, CharSequence title, CharSequence[] items, int selected,
                                        final ChoiceListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, selected, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onChoice(which);
                })
                .show();
    }
}
