/*
 * Holds the app's shared constants: storage path strings, numeric defaults, fallback ad JSON,
 * marker strings, feature flags and server endpoint URLs. The mutable path fields get their first
 * values from field initialisers and the static block when the class loads. updateStoragePaths
 * later rebuilds the same set from a new ROOT_DIR, so code that copied a path string before that
 * call keeps the old location.
 */
package cn.cybevel;

import android.os.Environment;

import cn.zhiyin.MyApplication;

import java.io.File;

/**
 * Storage paths and fixed constants. The paths start under the external storage root, and
 * updateStoragePaths moves them under ear_master in the app's external cache directory.
 */
public class AppConfig {

    /**
     * getExternalCacheDir can return null when shared storage is unavailable; the getAbsolutePath
     * call then throws before ROOT_DIR is assigned, the empty catch swallows it, and every path
     * keeps its class-load value.
     */
    public static void updateStoragePaths() {
        try {
            File externalDir = MyApplication.getContext().getExternalCacheDir();
            ROOT_DIR = externalDir.getAbsolutePath() + File.separator + "ear_master";
            EXTRACT_MP3_DIR = ROOT_DIR + File.separator + "extract_mp3" + File.separator;
            HEXIAN_CACHE_DIR = ROOT_DIR + File.separator + "cache_hexian";
            CRASH_DIR = ROOT_DIR + File.separator + "crash";
            COMPOSITION_DIR = ROOT_DIR + File.separator + "composition" + File.separator;
            COMPOS_PNG_DIR = ROOT_DIR + File.separator + "compos_png" + File.separator;
            // This is the same folder as COMPOSITION_DIR: with ROOT_DIR set to /c/ear_master, both
            // are /c/ear_master/composition/ and CACHE_FILE_PATH becomes
            // /c/ear_master/composition/cache_file.txt.
            COMPOSITION_CACHE_DIR = ROOT_DIR + File.separator + "composition" + File.separator;
            GECHANG_DIR = ROOT_DIR + File.separator + "gechang" + File.separator;
            // STORM_MUSIC_DIR is rebuilt here even though the static block does not set it,
            // because its class-load value comes from its own field initialiser.
            STORM_MUSIC_DIR = ROOT_DIR + File.separator + "storm_music" + File.separator;
            // Must follow the COMPOSITION_CACHE_DIR assignment above, or it would be built from
            // the old cache folder.
            CACHE_FILE_PATH = COMPOSITION_CACHE_DIR + "cache_file.txt";
            UPDATE_APK_PATH = ROOT_DIR + File.separator + "update.apk";
        } catch (Exception e) {
        }

    }

    /**
     * Static initialisers run top to bottom, so ROOT_DIR and then STORM_MUSIC_DIR are set before
     * the static block below reads ROOT_DIR.
     */
    public static String ROOT_DIR = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "ear_master";
    public static String STORM_MUSIC_DIR = ROOT_DIR + File.separator + "storm_music" + File.separator;
    public static String EXTRACT_MP3_DIR;
    public static String HEXIAN_CACHE_DIR;
    public static String CRASH_DIR;
    public static String COMPOSITION_DIR;
    public static String COMPOS_PNG_DIR;
    /**
     * Final and rooted at a different top folder, so updateStoragePaths leaves both public paths
     * pointing at the storage root.
     */
    public static final String PUBLIC_COMPOSITION_DIR = Environment.getExternalStorageDirectory() + File.separator + "zhiyin" + File.separator + "composition" + File.separator;
    public static final String PUBLIC_EXTRACT_MP3_DIR = Environment.getExternalStorageDirectory() + File.separator + "zhiyin" + File.separator + "extract_mp3" + File.separator;
    public static String COMPOSITION_CACHE_DIR;
    public static String GECHANG_DIR;

    public static String CACHE_FILE_PATH;
    public static String UPDATE_APK_PATH;

    static {

        // Directory fields ending in File.separator let callers append a file name directly;
        // HEXIAN_CACHE_DIR and CRASH_DIR have no trailing separator, so callers must add one.
        EXTRACT_MP3_DIR = ROOT_DIR + File.separator + "extract_mp3" + File.separator;
        HEXIAN_CACHE_DIR = ROOT_DIR + File.separator + "cache_hexian";
        CRASH_DIR = ROOT_DIR + File.separator + "crash";
        COMPOSITION_DIR = ROOT_DIR + File.separator + "composition" + File.separator;
        COMPOS_PNG_DIR = ROOT_DIR + File.separator + "compos_png" + File.separator;
        COMPOSITION_CACHE_DIR = ROOT_DIR + File.separator + "composition" + File.separator;
        GECHANG_DIR = ROOT_DIR + File.separator + "gechang" + File.separator;
        CACHE_FILE_PATH = COMPOSITION_CACHE_DIR + "cache_file.txt";
        UPDATE_APK_PATH = ROOT_DIR + File.separator + "update.apk";
    }

    public static final String WAV_EXT = ".wav";
    public static final String JSON_EXT = ".json";
    public static final String PNG_EXT = ".png";
    public static final int FIVE = 5;
    public static final int FIFTY = 50;
    /**
     * DEFAULT_JIEZOU_SPEED and DEFAULT_BAR_COUNT are the values SharedPrefs returns when no speed
     * or bar count has been saved.
     */
    public static final int DEFAULT_JIEZOU_SPEED = 96;
    public static final int EIGHT = 8;
    public static final int DEFAULT_BAR_COUNT = 2;

    public static final boolean DEFAULT_FLAG = false;
    /**
     * Fallback for SharedPrefs.getAdConfig, returned until setAdConfig stores a value under the
     * same key.
     */
    public static final String AD_CONFIG_JSON = "{\"shichang\":{\"myself\":0,\"google\":0,\"chuanshan\":100,\"guangdian\":0,\"stream\":100,\"banner\":0},\"caculator\":{\"myself\":50,\"google\":0,\"chuanshan\":50,\"guangdian\":0,\"stream\":50,\"banner\":50},\"weather\":{\"myself\":50,\"google\":0,\"chuanshan\":50,\"guangdian\":0,\"stream\":50,\"banner\":50}}";
    /**
     * Fallback for SharedPrefs.getAdSwitch. isAdDisabled reads its version list.
     */
    public static final String AD_SWITCH_JSON = "{\"open\": [[\"musicstorm\", \"0\"],[\"calculator\", \"5\"],[\"future\", \"0\"],[\"musichuawei\", \"0\"],[\"musicxiaomi\", \"90\"]]}";

    public static final String MUSIC_HUAWEI_PKG = "musichuawei";
    public static final String MUSIC_XIAOMI_PKG = "musicxiaomi";
    public static final String MUSIC_OPPO_PKG = "musicoppo";
    public final static String MUSIC_HONOR_PKG = "musichonor";



    public static final boolean FEATURE_FLAG_G = false;
    public static final boolean FEATURE_FLAG_H = true;
    public static final boolean FEATURE_FLAG_I = false;
    public static final boolean FEATURE_FLAG_J = false;
    public static final boolean FEATURE_FLAG_K = false;
    public static final boolean FEATURE_FLAG_L = true;
    public static final boolean FEATURE_FLAG_M = true;

    public final static String BASE_URL = "https://www.backend.example/public/";
    /**
     * The URL fields are compile-time constants concatenated from BASE_URL, so Java inlines them
     * into calling classes, and a change here reaches only code that is recompiled.
     */
    public final static String AD_CONFIG_URL = BASE_URL + "get_ads_config";
    public final static String AD_SWITCH_URL = BASE_URL + "get_ads_switch2";
    public final static String QRCODE_INFO_URL = BASE_URL + "get_qrcode_info";
    public final static String MUSIC_MOBS_FLAG_URL = BASE_URL + "get_music_mobs_flag";
    public final static String NEW_MUSIC_VERSION_URL = BASE_URL + "get_new_music_version";
    public final static String GUITARS_URL = BASE_URL + "get_guitars";
    public final static String SHOP_AD_URL = BASE_URL + "get_shop_ad";
    public final static String ADS_P3_URL = BASE_URL + "get_ads_p3";
    public final static String ADS_P4_URL = BASE_URL + "get_ads_p4";

    public final static String GUITARS_TEST_URL = BASE_URL + "get_guitars_test";

    public final static String PRIVACY_URL = BASE_URL + "privacy.html";

}
