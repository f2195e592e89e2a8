/*
 * Reads and writes single values in the context's default SharedPreferences, and each getter
 * returns defaultValue when the key is absent. Writes use apply, so the change shows in memory at
 * once and reaches disk in the background without reporting failure.
 */
package app.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsUtil {

    /**
     * Like the other getters, this throws ClassCastException if the key holds a value of another
     * type.
     */
    static public int getInt3(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static String getString3(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static boolean getBoolean3(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    static public void putInt3(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt(key, value)
            .apply();
    }

    public static void putString3(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(key, value)
            .apply();
    }

    public static void putBoolean3(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(key, value)
                .apply();
    }
}
