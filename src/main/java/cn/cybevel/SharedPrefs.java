/*
 * Typed read and write helpers over two preference files, each opened by name through
 * PrefProvider.getSharedPreferences. KEY_USER_OPER_INFO holds user choices and rhythm settings,
 * and PrefKeys.OTHER_INFO_KEY holds the ad config, ad switch and auth flag. The getX2 and putX2
 * methods take the file name and key, while the named wrappers fix both, usually with
 * MyApplication's context. Each getter passes a default that is returned when its key has never
 * been written, and each setter writes through a fresh editor ending in apply().
 */
package cn.cybevel;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.cybevel.processpref.PrefProvider;
import cn.zhiyin.MyApplication;

public class SharedPrefs {
    public static void setJiezouSpeed(int speed) {
        putInt2(MyApplication.getContext(), "KEY_USER_OPER_INFO", "VALUE_JIEZOU_SPEED", speed);
    }

    public static void setUserAgreed(Context context, boolean isMobs) {
        putBoolean2(context, "KEY_USER_OPER_INFO", "VALUE_USER_AGREE", isMobs);
    }

    public static void setPermissionDenied(boolean flag) {
        putBoolean2(MyApplication.getContext(), "KEY_USER_OPER_INFO", "VALUE_USER_DENY_PERMISSION", flag);
    }

    public static void setPrivacyDenied(boolean flag) {
        putBoolean2(MyApplication.getContext(), "KEY_USER_OPER_INFO", "VALUE_USER_DENY_PRIVATE", flag);
    }

    /*广告相关*/
    public static String getAdConfig() {
        // Returns AppConfig.AD_CONFIG_JSON until setAdConfig stores a value under the same file
        // and key.
        String adConfig = getString2(MyApplication.getContext(), PrefKeys.OTHER_INFO_KEY, PrefKeys.AD_CONFIG_KEY, AppConfig.AD_CONFIG_JSON);
        return adConfig;
    }

    public static String getAdSwitch() {
        // AdSlots.isAdDisabled parses this string; a stored value fully replaces AD_SWITCH_JSON
        // rather than merging with it.
        String adSwitch = getString2(MyApplication.getContext(), PrefKeys.OTHER_INFO_KEY, PrefKeys.AD_SWITCH_KEY, AppConfig.AD_SWITCH_JSON);
        return adSwitch;
    }

    public static boolean isYinyuAlertShown(Context context) {
        return getBoolean2(context, "KEY_USER_OPER_INFO", "VALUE_ALERT_YIN_YU", false);
    }

    public static boolean isAuthFlag() {
        return getBoolean2(MyApplication.getContext(), PrefKeys.OTHER_INFO_KEY, PrefKeys.AUTH_FLAG_KEY, false);
    }

    public static boolean getBoolean2(@NonNull Context context, String prefsFileName, String key, boolean def) {
        return PrefProvider.getSharedPreferences(context, prefsFileName).getBoolean(key, def);
    }

    /**
     * Accepts any key in KEY_USER_OPER_INFO, so passing a key such as VALUE_USER_AGREE reads the
     * same value as isUserAgreed.
     */
    public static boolean getUserBoolean(@NonNull Context context, String key, boolean def) {
        return getBoolean2(context, "KEY_USER_OPER_INFO", key, def);
    }

    public static int getInt2(@NonNull Context context, String prefsFileName, String key, int def) {
        return PrefProvider.getSharedPreferences(context, prefsFileName).getInt(key, def);
    }

    public static int getBarCount() {
        return getInt2(MyApplication.getContext(), "KEY_USER_OPER_INFO", "VALUE_JIEZOU_BAR_COUNT", AppConfig.DEFAULT_BAR_COUNT);
    }

    /**
     * Numerator and denominator both default to 4 when unset; setDenominator and setNumerator
     * write the same keys.
     */
    public static int getDenominator() {
        return getInt2(MyApplication.getContext(), "KEY_USER_OPER_INFO", "VALUE_JIEZOU_DENOMINATOR", 4);
    }

    public static int getNumerator() {
        // The key string VALUE_JIEZOU_NUMRATOR is shared with setNumerator; changing its spelling
        // in only one place would make reads fall back to 4.
        return getInt2(MyApplication.getContext(), "KEY_USER_OPER_INFO", "VALUE_JIEZOU_NUMRATOR", 4);
    }

    public static int getJiezouSpeed() {
        // Reads the key that setJiezouSpeed writes, falling back to
        // AppConfig.DEFAULT_JIEZOU_SPEED, which is 96.
        return getInt2(MyApplication.getContext(), "KEY_USER_OPER_INFO", "VALUE_JIEZOU_SPEED", AppConfig.DEFAULT_JIEZOU_SPEED);
    }

    public static String getString2(@NonNull Context context, String prefsFileName, String key, String def) {
        return PrefProvider.getSharedPreferences(context, prefsFileName).getString(key, def);
    }

    public static boolean isUserAgreed(Context context) {
        return getBoolean2(context, "KEY_USER_OPER_INFO", "VALUE_USER_AGREE", false);
    }

    public static boolean isPermissionDenied() {
        return getBoolean2(MyApplication.getContext(), "KEY_USER_OPER_INFO", "VALUE_USER_DENY_PERMISSION", false);
    }

    public static boolean isPrivacyDenied() {
        return getBoolean2(MyApplication.getContext(), "KEY_USER_OPER_INFO", "VALUE_USER_DENY_PRIVATE", false);
    }

    /**
     * Each put fetches the preferences and opens its own editor, so two consecutive puts are two
     * separate apply() calls rather than one batch.
     */
    public static void putBoolean2(Context context, String prefFilename, String key, boolean value) {
        PrefProvider.getSharedPreferences(context, prefFilename).edit().putBoolean(key, value).apply();
    }

    public static void putInt2(Context context, String prefFilename, String key, int value) {
        PrefProvider.getSharedPreferences(context, prefFilename).edit().putInt(key, value).apply();
    }

    public static void putString2(Context context, String prefFilename, String key, String value) {
        PrefProvider.getSharedPreferences(context, prefFilename).edit().putString(key, value).apply();
    }

    public static void setAdConfig(String adConfig) {
        putString2(MyApplication.getContext(), PrefKeys.OTHER_INFO_KEY, PrefKeys.AD_CONFIG_KEY, adConfig);
    }

    public static void setAdSwitch(String adSwitch) {
        putString2(MyApplication.getContext(), PrefKeys.OTHER_INFO_KEY, PrefKeys.AD_SWITCH_KEY, adSwitch);
    }

    public static void setYinyuAlertShown(Context context, boolean shown) {
        putBoolean2(context, "KEY_USER_OPER_INFO", "VALUE_ALERT_YIN_YU", shown);
    }

    public static void setAuthFlag(boolean isMobs) {
        putBoolean2(MyApplication.getContext(), PrefKeys.OTHER_INFO_KEY, PrefKeys.AUTH_FLAG_KEY, isMobs);
    }

    /**
     * Counterpart of getUserBoolean with the same key collisions, so a caller can overwrite flags
     * that the named setters keep.
     */
    public static void setUserBoolean(@NonNull Context context, String key, boolean value) {
        putBoolean2(context, "KEY_USER_OPER_INFO", key, value);
    }

    public static void setBarCount(int count) {
        putInt2(MyApplication.getContext(), "KEY_USER_OPER_INFO", "VALUE_JIEZOU_BAR_COUNT", count);
    }

    public static void setDenominator(int value) {
        putInt2(MyApplication.getContext(), "KEY_USER_OPER_INFO", "VALUE_JIEZOU_DENOMINATOR", value);
    }

    public static void setNumerator(int value) {
        putInt2(MyApplication.getContext(), "KEY_USER_OPER_INFO", "VALUE_JIEZOU_NUMRATOR", value);
    }
}
