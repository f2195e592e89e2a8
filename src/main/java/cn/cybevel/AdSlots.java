/*
 * Keeps two fixed lists of slot and ad ID pairs, one for banners and one for videos, and hands
 * them out in turn. It also offers two guards that callers check before showing ads. initAdSlots
 * must run before nextBannerSlot or nextVideoSlot, because both arrays stay null until it does.
 * After that, each rotation advances its own static cursor, which every caller in the process
 * shares.
 */
package cn.cybevel;

import android.app.Activity;
import android.content.Context;

import adformat.AdConfig;
import app.event.MusicOpenConfig;

import cn.beldelix.VersionUtils;

public class AdSlots {
    /**
     * Filled only by initAdSlots; bannerIndex reads bannerSlots and videoIndex reads videoSlots.
     */
    static AdConfig[] bannerSlots;
    static AdConfig[] videoSlots;
    public static final String APP_ID_A = "YOUR_APP_ID_A";
    public static final String APP_ID_B = "YOUR_APP_ID_B";


    public static final String SLOT_A_1 = "YOUR_SLOT_ID_A1";
    public static final String SLOT_A_2 = "YOUR_SLOT_ID_A2";
    public static final String SLOT_A_3 = "YOUR_SLOT_ID_A3";
    public static final String SLOT_A_4 = "YOUR_SLOT_ID_A4";
    public static final String SLOT_A_5 = "YOUR_SLOT_ID_A5";
    public static final String SLOT_A_6 = "YOUR_SLOT_ID_A6";

    public static final String SLOT_B_1 = "YOUR_SLOT_ID_B1";
    public static final String SLOT_B_2 = "YOUR_SLOT_ID_B2";
    public static final String SLOT_B_3 = "YOUR_SLOT_ID_B3";
    public static final String SLOT_B_4 = "YOUR_SLOT_ID_B4";
    public static final String SLOT_B_5 = "YOUR_SLOT_ID_B5";




    /**
     * Each cursor starts at 0 and is advanced before each read, so the first call returns element
     * 1 and element 0 comes back only after a wrap; with six banners the order is 1, 2, 3, 4, 5,
     * 0.
     */
    private static int videoIndex = 0;
    private static int bannerIndex = 0;

    public static final String AD_ID_N = "YOUR_AD_ID_N";
    public static final String AD_ID_O = "YOUR_AD_ID_O";
    public static final String AD_ID_P = "YOUR_AD_ID_P";
    public static final String AD_ID_Q = "YOUR_AD_ID_Q";
    public static final String AD_ID_R = "YOUR_AD_ID_R";
    public static final String AD_ID_S = "YOUR_AD_ID_S";
    public static final String AD_ID_T = "YOUR_AD_ID_T";
    public static final String AD_ID_U = "YOUR_AD_ID_U";

    public static final String AD_ID_V = "YOUR_AD_ID_V";
    public static final String AD_ID_W = "YOUR_AD_ID_W";
    public static final String AD_ID_X = "YOUR_AD_ID_X";
    public static final String AD_ID_Y = "YOUR_AD_ID_Y";
    public static final String AD_ID_Z = "YOUR_AD_ID_Z";


    /**
     * Returns true, so no ads show, only when this app's version code is listed in the stored ad
     * switch JSON, or in AppConfig.AD_SWITCH_JSON when nothing is stored. An empty list gives false.
     */
    public static boolean isAdDisabled(Context context) {
        int versionCode = VersionUtils.getVersionCode(context);

        MusicOpenConfig musicOpenConfig = new MusicOpenConfig(SharedPrefs.getAdSwitch());
        for (Integer idx : musicOpenConfig.musicIds) {
            // idx is unboxed to int here, so the match is by value rather than by Integer
            // identity, and a null entry would throw NullPointerException.
            if (idx == versionCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the activity is gone or closing, so a late server answer leaves its views alone.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Calling this again builds new arrays but leaves both cursors alone, so rotation resumes from
     * the old position modulo the new length.
     */
    public static void initAdSlots(){
        bannerSlots = new AdConfig[6];
        bannerSlots[0] = new AdConfig(SLOT_A_1,AD_ID_P);
        bannerSlots[1] = new AdConfig(SLOT_A_2,AD_ID_Q);
        bannerSlots[2] = new AdConfig(SLOT_A_3,AD_ID_R);
        bannerSlots[3] = new AdConfig(SLOT_A_4,AD_ID_S);
        bannerSlots[4] = new AdConfig(SLOT_A_5,AD_ID_T);
        bannerSlots[5] = new AdConfig(SLOT_A_6,AD_ID_U);

        videoSlots = new AdConfig[5];
        videoSlots[0] = new AdConfig(SLOT_B_1,AD_ID_V);
        videoSlots[1] = new AdConfig(SLOT_B_2,AD_ID_W);
        videoSlots[2] = new AdConfig(SLOT_B_3,AD_ID_X);
        videoSlots[3] = new AdConfig(SLOT_B_4,AD_ID_Y);
        videoSlots[4] = new AdConfig(SLOT_B_5,AD_ID_Z);
    }
    /**
     * Each call moves the shared cursor on by one and wraps with the modulo, so consecutive
     * callers get successive pairs rather than the same one twice.
     */
    public static AdConfig nextBannerSlot(){
        bannerIndex = (bannerIndex + 1) % bannerSlots.length;
        return bannerSlots[bannerIndex];
    }
    public static AdConfig nextVideoSlot(){
        videoIndex = (videoIndex + 1) % videoSlots.length;
        return videoSlots[videoIndex];
    }
}
