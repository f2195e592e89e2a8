/*
 * Builds two modal dialogs for managing saved compositions: a delete confirmation that shows the
 * file name, and a save prompt that collects a name and a loop flag. Each dialog only gathers the
 * user's answer and hands it to a callback; neither one reads or writes files itself.
 */
package cn.tallavo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhiyin.R;

import com.libmycommon.myutils.DateAndTimeFormat;

import java.io.File;

/**
 * 文件删除和保存对话框
 */
public class FileDialogs {

    /**
     * 显示删除确认对话框
     */
    public static void showDeleteDialog(Context context, String fileName, DeleteCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }

        dialog.setContentView(R.layout.dlg_delete_file);

        TextView tvFileName = (TextView) dialog.findViewById(R.id.dlg_del_file_name);
        // The name is inserted into the localized alert string with String.format, so that string
        // needs one placeholder for it.
        tvFileName.setText(String.format(context.getString(R.string.composition_delete_alert), fileName));

        dialog.findViewById(R.id.dlg_del_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm reaches the callback; cancel, the back key and an outside touch all
                // dismiss silently, so nothing is deleted from this dialog.
                callback.onConfirm();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dlg_del_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 显示保存文件对话框
     */
    public static void showSaveDialog(Context context, String currentFileName, SaveCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }

        dialog.setContentView(R.layout.dlg_save_song);

        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.dlg_save_check);
        final EditText editText = (EditText) dialog.findViewById(R.id.dlg_save_ed);

        // Prefills the field: an existing path is cut to its bare name, e.g. "/songs/intro.json"
        // becomes "intro"; with no current file, a timestamp string from the shared formatter
        // serves as the default name.
        if (currentFileName != null) {
            editText.setText(new File(currentFileName).getName().replace(".json", ""));
        } else {
            editText.setText(DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1));
        }

        dialog.findViewById(R.id.dlg_save_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLoop = checkBox.isChecked();
                String fileName = editText.getText().toString();

                // Only a completely empty field is rejected; the toast appears and the dialog
                // stays open so the user can type a name, and the text is checked untrimmed.
                if (fileName.equals("")) {
                    Toast.makeText(context, context.getResources().getText(R.string.composition_save_title_empty), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The name goes to the callback exactly as typed, with no folder or extension
                // added here.
                callback.onSave(fileName, isLoop);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dlg_save_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    // 删除确认回调
    public interface DeleteCallback {
        void onConfirm();
    }

    // 保存对话框回调
    public interface SaveCallback {
        /**
         * isLoop is the checkbox state at the moment save was pressed.
         */
        void onSave(String fileName, boolean isLoop);
    }
}
