/*
 * Preference file name and keys that SharedPrefs uses for the ad config, ad switch and auth flag.
 */
package cn.cybevel;

public class PrefKeys {

    public static final String OTHER_INFO_KEY = "KEY_OTHER_INFO";
    public static final String AUTH_FLAG_KEY = "VALUE_AUTH_FLAG";
    public static final String AD_CONFIG_KEY = "VALUE_AD_CONFIG";
    public static final String AD_SWITCH_KEY = "VALUE_AD_SWITCH";
}
