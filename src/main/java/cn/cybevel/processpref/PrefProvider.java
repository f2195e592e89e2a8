/*
 * PrefProvider opens the named SharedPreferences file in private mode.
 */
package cn.cybevel.processpref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference files behind SharedPrefs.
 */
public class PrefProvider {

    public static SharedPreferences getSharedPreferences(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
