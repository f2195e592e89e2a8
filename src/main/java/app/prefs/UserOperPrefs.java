/*
 * Static helpers that read and write two entries, an int and a boolean, in the private preferences
 * file named by PrefKeys.KEY_USER_OPER_INFO. They use private copies of the key strings that match
 * PrefKeys.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class UserOperPrefs {
    private static final String VALUE_AD_MOBS = "VALUE_AD_MOBS";
    private static final String VALUE_DISAD_VERSION = "VALUE_DISAD_VERSION";



    public static int getDisadVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PrefKeys.KEY_USER_OPER_INFO, Context.MODE_PRIVATE);
        // Returns 0 when no version has been stored yet.
        return sp.getInt(VALUE_DISAD_VERSION, 0);
    }

    public static boolean getAdMobs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PrefKeys.KEY_USER_OPER_INFO, Context.MODE_PRIVATE);
        // the stored flag is read, but ads are always reported as off
        sp.getBoolean(VALUE_AD_MOBS, false);
        return false;
    }

    public static void setDisadVersion(Context context,int newVersion) {
        SharedPreferences sp = context.getSharedPreferences(PrefKeys.KEY_USER_OPER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(VALUE_DISAD_VERSION, newVersion);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this call already sees newVersion.
        edit.apply();
    }


    /**
     * The stored value is saved, but getAdMobs still returns false whatever was written.
     */
    public static void setAdMobs(Context context, boolean newValue) {
        SharedPreferences sp = context.getSharedPreferences(PrefKeys.KEY_USER_OPER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(VALUE_AD_MOBS, newValue);
        edit.apply();
    }




}
