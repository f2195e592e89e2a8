package cn.raldanix.basehelper;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PrefKeys;

import cn.welnonex.fragment3.ScoreItem;
import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The practice score record, kept in its own preferences file, PrefKeys.KEY_SCORE_RECORD: per
 * exercise the best run of right answers (VALUE_SCORE_RECORD&lt;k&gt;), the answers (_T&lt;k&gt;)
 * and the right ones (_C&lt;k&gt;), under the suffix the exercise gives setRecordKeys.
 */
public class ScoreRecords {
    /** The exercises' suffixes in the practice tab's order, with their titles. */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
            "13", "17", "14", "15", "16", "29", "18", "30", "31", "19", "20", "21", "22", "23", "24", "25", "26",
            "27"};
    private static final int[] NAMES = {R.string.frg1_yincheng_1, R.string.frg1_yincheng_2,
            R.string.frg1_yincheng_3, R.string.frg1_yincheng_4, R.string.frg1_yincheng_5,
            R.string.frg1_hexian_1, R.string.frg1_hexian_2, R.string.frg1_hexian_3, R.string.frg1_hexian_4,
            R.string.frg1_hexian_5, R.string.frg1_hexian_6, R.string.frg1_hexian_7, R.string.frg1_hexian_8,
            R.string.frg1_jiezou_1, R.string.frg1_jiezou_2, R.string.frg1_jiezou_3, R.string.frg1_jiezou_4,
            R.string.frg1_jiezou_5, R.string.frg1_shichang_1, R.string.frg1_shichang_2, R.string.frg1_shichang_3,
            R.string.frg1_diaoshi_1, R.string.frg1_diaoshi_2, R.string.frg1_diaoshi_3, R.string.frg1_diaoshi_4,
            R.string.frg1_shipu_1, R.string.frg1_jihao_1, R.string.frg1_jihao_2, R.string.frg1_jihao_3,
            R.string.frg1_jihao_4};

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PrefKeys.KEY_SCORE_RECORD, Context.MODE_PRIVATE);
    }

    public static int getHistoryScore(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveHistoryScore(Context context, String key, int score) {
        prefs(context).edit().putInt(key, score).apply();
    }

    /** Counts one answer under keyT, and under keyC too when it was right. */
    public static void recordAnswer(Context context, String keyT, String keyC, boolean correct) {
        SharedPreferences sp = prefs(context);
        SharedPreferences.Editor editor = sp.edit().putInt(keyT, sp.getInt(keyT, 0) + 1);
        if (correct) {
            editor.putInt(keyC, sp.getInt(keyC, 0) + 1);
        }
        editor.apply();
    }

    /** The exercises answered at least once, with their counts. */
    public static List<ScoreItem> loadScoreEntries(Context context) {
        SharedPreferences sp = prefs(context);
        List<ScoreItem> items = new ArrayList<>();
        for (int i = 0; i < KEYS.length; i++) {
            int total = sp.getInt(PrefKeys.VALUE_SCORE_RECORD_T + KEYS[i], 0);
            if (total > 0) {
                items.add(new ScoreItem(context.getString(NAMES[i]), total, sp.getInt(PrefKeys.VALUE_SCORE_RECORD_C + KEYS[i], 0)));
            }
        }
        return items;
    }

    /** Clears every exercise's counts and best score. */
    public static void resetScores(Context context) {
        prefs(context).edit().clear().apply();
    }
}
