/*
 * Builds and shows modal dialogs for picking a time signature and tempo, plus a yes/no prompt
 * about a cached song, and reports choices through the small callback interfaces at the end. The
 * chord and speed dialogs share the static fields speed, beatCount and beatUnit. Each chord dialog
 * resets them when it opens, its radio listener rewrites the beat pair, and its OK handler reads
 * them. The last confirmed tempo is kept in shared preferences: it is read when the
 * chord-and-speed dialog opens and written when either speed dialog is confirmed. Every dialog is
 * built the same way: no title bar, a transparent window background, a layout resource, button
 * listeners, then show().
 */
package cn.tallavo;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zhiyin.R;

import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker;

/**
 * 速度节拍选择对话框
 */
public class ChordSpeedDialogs {

    /**
     * Tempo used when nothing has been saved yet, and the fixed starting picker value in
     * showChordNameDialog.
     */
    private static final int DEFAULT_SPEED = 96;

    /**
     * Static, so the value outlives each dialog; showChordSpeedDialog reloads it from preferences
     * and showChordNameDialog resets it to the default every time they open.
     */
    private static int speed = DEFAULT_SPEED;
    /**
     * Beat pair for the chosen time signature, e.g. 3 and 4 for 3/4; starts as 4/4 and is written
     * only by the radio listeners of the two chord dialogs.
     */
    private static int beatCount = 4;
    private static int beatUnit = 4;

    /**
     * Returns the tempo last stored by saveLastSpeed, or 96 if none exists; the preferences file
     * name and key here must stay identical to those in saveLastSpeed.
     */
    private static int loadLastSpeed(Context context) {
        return context.getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).getInt("VALUE_LAST_SPEED", DEFAULT_SPEED);
    }

    private static void saveLastSpeed(Context context, int speed) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later loadLastSpeed sees the new tempo immediately.
        SharedPreferences.Editor editor = context.getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE).edit();
        editor.putInt("VALUE_LAST_SPEED", speed);
        editor.apply();
    }

    /**
     * 显示缓存查找对话框
     */
    public static void showFindCacheDialog(Context context, FindCacheCallback callback) {
        // Confirm and cancel each call their callback before dismissing; closing by the back key
        // or an outside touch dismisses without calling either one.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            // Any exception while clearing the window background is swallowed, so the dialog still
            // appears with its default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }

        dialog.setContentView(R.layout.dlg_find_song_cache);

        dialog.findViewById(R.id.dlg_select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dlg_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 显示和弦速度节拍选择对话框
     */
    public static void showChordSpeedDialog(Context context, SpeedCallback callback, boolean justShowNJie) {
        // Reset to 4/4 before the radio group is wired: check() runs before the listener is
        // attached, so it does not update these fields, and a pair left over from an earlier
        // dialog would otherwise be reported if the user never touches the radios.
        beatCount = 4;
        beatUnit = 4;
        // Opens at the last confirmed tempo rather than the default.
        speed = loadLastSpeed(context);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }

        dialog.setContentView(R.layout.dlg_select_chord);

        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.dlg_radio_jiepai);
        radioGroup.check(R.id.dlg_radio_44);
        final TextView tvTitle = (TextView) dialog.findViewById(R.id.dlg_select_speed_title);
        final LinearLayout chooseSpeed = (LinearLayout) dialog.findViewById(R.id.dlg_select_speed);
        final TextView tvDlgTitle = (TextView) dialog.findViewById(R.id.dlg_title_tv);
        final TextView tvJiezou = (TextView) dialog.findViewById(R.id.dlg_jiezou_tv);

        // When justShowNJie is true the title changes and the tempo section is hidden, but the
        // picker still exists, so OK still reads it and saves its value, which stays the loaded
        // last speed.
        if (justShowNJie) {
            tvDlgTitle.setText(context.getString(R.string.act_setting_n1_jiepai));
            tvJiezou.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            chooseSpeed.setVisibility(View.GONE);
        }

        final ScrollableNumberPicker picker = (ScrollableNumberPicker) dialog.findViewById(R.id.dlg_select_picker);
        picker.setValue(speed);

        // Maps each radio id to its beat pair, e.g. dlg_radio_86 gives beatCount 6 and beatUnit 8
        // for 6/8; an id not listed leaves the previous pair unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_radio_22:
                        beatCount = 2;
                        beatUnit = 2;
                        break;
                    case R.id.dlg_radio_42:
                        beatCount = 2;
                        beatUnit = 4;
                        break;
                    case R.id.dlg_radio_43:
                        beatCount = 3;
                        beatUnit = 4;
                        break;
                    case R.id.dlg_radio_44:
                        beatCount = 4;
                        beatUnit = 4;
                        break;
                    case R.id.dlg_radio_83:
                        beatCount = 3;
                        beatUnit = 8;
                        break;
                    case R.id.dlg_radio_86:
                        beatCount = 6;
                        beatUnit = 8;
                        break;
                    case R.id.dlg_radio_87:
                        beatCount = 7;
                        beatUnit = 8;
                        break;
                    default:
                        break;
                }
            }
        });

        String pai = context.getString(R.string.act_setting_n1_pai);

        dialog.findViewById(R.id.dlg_select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tempo is read from the picker only on confirm, stored in both the static
                // field and preferences, then sent along with the current beat pair.
                speed = picker.getValue();
                saveLastSpeed(context, speed);
                callback.onSpeedSelected(beatCount, beatUnit, speed);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dlg_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls no callback and saves nothing, though any radio changes already
                // made remain in beatCount and beatUnit.
                dialog.dismiss();
            }
        });

        // The back key and an outside touch both dismiss like cancel, with no callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 显示节拍选择对话框
     */
    public static void showChordNameDialog(Context context, ChordCallback callback, boolean justShowNJie) {
        // Same reset as in showChordSpeedDialog, except that the tempo starts at the fixed default
        // instead of the saved value; this dialog never writes preferences.
        beatCount = 4;
        beatUnit = 4;
        speed = DEFAULT_SPEED;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }

        dialog.setContentView(R.layout.dlg_select_chord);

        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.dlg_radio_jiepai);
        radioGroup.check(R.id.dlg_radio_44);
        final TextView tvTitle = (TextView) dialog.findViewById(R.id.dlg_select_speed_title);
        final LinearLayout chooseSpeed = (LinearLayout) dialog.findViewById(R.id.dlg_select_speed);
        final TextView tvDlgTitle = (TextView) dialog.findViewById(R.id.dlg_title_tv);
        final TextView tvJiezou = (TextView) dialog.findViewById(R.id.dlg_jiezou_tv);

        if (justShowNJie) {
            tvDlgTitle.setText(context.getString(R.string.act_setting_n1_jiepai));
            tvJiezou.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            chooseSpeed.setVisibility(View.GONE);
        }

        final ScrollableNumberPicker picker = (ScrollableNumberPicker) dialog.findViewById(R.id.dlg_select_picker);
        picker.setValue(speed);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_radio_22:
                        beatCount = 2;
                        beatUnit = 2;
                        break;
                    case R.id.dlg_radio_42:
                        beatCount = 2;
                        beatUnit = 4;
                        break;
                    case R.id.dlg_radio_43:
                        beatCount = 3;
                        beatUnit = 4;
                        break;
                    case R.id.dlg_radio_44:
                        beatCount = 4;
                        beatUnit = 4;
                        break;
                    case R.id.dlg_radio_83:
                        beatCount = 3;
                        beatUnit = 8;
                        break;
                    case R.id.dlg_radio_86:
                        beatCount = 6;
                        beatUnit = 8;
                        break;
                    case R.id.dlg_radio_87:
                        beatCount = 7;
                        beatUnit = 8;
                        break;
                    default:
                        break;
                }
            }
        });

        dialog.findViewById(R.id.dlg_select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed = picker.getValue();
                // Builds the label from the beat pair and the localized suffix, e.g. beatCount 6
                // and beatUnit 8 give "6/8" followed by that suffix.
                String chord = beatCount + "/" + beatUnit + context.getString(R.string.act_setting_n1_pai);
                callback.onChordSelected(beatCount, beatUnit, chord);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dlg_select_cancel).setOnClickListener(new View.OnClickListener() {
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
     * 显示速度选择对话框
     */
    public static void showSpeedDialog(Context context, int currentSpeed, SpeedCallback callback) {
        // Unlike the chord dialogs, this one leaves beatCount and beatUnit untouched and starts
        // the picker at the caller's currentSpeed, not at the saved tempo.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }

        dialog.setContentView(R.layout.dlg_select_speed);

        final ScrollableNumberPicker picker = (ScrollableNumberPicker) dialog.findViewById(R.id.dlg_select_picker);
        picker.setValue(currentSpeed);

        dialog.findViewById(R.id.dlg_select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed = picker.getValue();
                // Saving here means the next showChordSpeedDialog opens at this tempo.
                saveLastSpeed(context, speed);
                // beatCount 和 beatUnit 传 0
                callback.onSpeedSelected(0, 0, speed);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dlg_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    // 缓存查找回调
    public interface FindCacheCallback {
        /**
         * Both are called just before the dialog dismisses; neither runs when the dialog is closed
         * by the back key or an outside touch.
         */
        void onConfirm();
        void onCancel();
    }

    // 速度选择回调
    public interface SpeedCallback {
        /**
         * A beat pair of 0 and 0 comes from showSpeedDialog and marks a choice of tempo only.
         */
        void onSpeedSelected(int beatCount, int beatUnit, int speed);
    }

    // 和弦选择回调
    public interface ChordCallback {
        /**
         * chord is display text built from the same beat pair, such as "3/4" plus the localized
         * suffix.
         */
        void onChordSelected(int beatCount, int beatUnit, String chord);
    }
}
