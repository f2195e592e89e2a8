/*
 * String constants naming one SharedPreferences file and the keys stored in it. Every value is
 * identical to its constant's name. Stored data is looked up by these exact strings, so changing
 * one makes values saved under the old string unreachable. Only the meaning of the entries used by
 * UserOperPrefs can be read from the code here.
 */
package app.prefs;

public class PrefKeys {
    /**
     * UserOperPrefs passes this as the preferences file name to getSharedPreferences, so every
     * entry it reads or writes lives in that file.
     */
    public static final String KEY_USER_OPER_INFO = "KEY_USER_OPER_INFO";
    public static final String VALUE_USER_OPER_INFO_DEL = "VALUE_USER_OPER_INFO_DEL";
    public static final String VALUE_USER_SUBMIT_SUGGEST_TIME = "VALUE_USER_SUBMIT_SUGGEST_TIME";
    public static final String VALUE_USER_SUBMIT_SUGGEST_COUNT = "VALUE_USER_SUBMIT_SUGGEST_COUNT";



    public static final String VALUE_SPLASH_TITLE = "VALUE_SPLASH_TITLE";
    public static final String VALUE_MYPIANO2_SET = "VALUE_MYPIANO2_SET";
    public static final String VALUE_SYN_SET = "VALUE_SYN_SET";
    public static final String VALUE_PIANO_LOW = "VALUE_PIANO_LOW";
    public static final String VALUE_PIANO_HIGH = "VALUE_PIANO_HIGH";

    public static final String VALUE_HAVE_CHANGE = "VALUE_HAVE_CHANGE";
    public static final String VALUE_GEN_YIN_CHANGE = "VALUE_GEN_YIN_CHANGE";
    public static final String VALUE_PLAY_STANDARD = "VALUE_PLAY_STANDARD";

    public static final String VALUE_LAST_SPEED = "VALUE_LAST_SPEED";

    public static final String VALUE_USER_AGREE = "VALUE_USER_AGREE";

    /**
     * UserOperPrefs declares private copies of these two constants with the same strings. Both
     * sides therefore address the same stored entries, and editing only one copy would split them.
     */
    public static final String VALUE_AD_MOBS = "VALUE_AD_MOBS";
    public static final String VALUE_DISAD_VERSION = "VALUE_DISAD_VERSION";

    public static final String VALUE_DIFF_SET = "VALUE_DIFF_SET";
    public static final String VALUE_SHI_CHANG_LOW = "VALUE_SHI_CHANG_LOW";
    public static final String VALUE_SHI_CHANG_HIGH = "VALUE_SHI_CHANG_HIGH";
    public static final String VALUE_DIFF_SING_SPEED = "VALUE_DIFF_SING_SPEED";
    public static final String VALUE_DIFF_SING_COUNT = "VALUE_DIFF_SING_COUNT";
    public static final String VALUE_SING_HAVE_CHANGE = "VALUE_SING_HAVE_CHANGE";

    public static final String VALUE_USER_DENY_PERMISSION = "VALUE_USER_DENY_PERMISSION";

    public static final String VALUE_ALERT_COUNTER = "VALUE_ALERT_COUNTER";
    public static final String VALUE_ALERT_YIN_YU = "VALUE_ALERT_YIN_YU";


    public static final String VALUE_SHOW_LAST_DATE = "VALUE_SHOW_LAST_DATE";
    public static final String VALUE_SHOW_TODAY_TIME = "VALUE_SHOW_TODAY_TIME";
    public static final String VALUE_USER_DENY_PRIVATE = "VALUE_USER_DENY_PRIVATE";

    public static final String VALUE_JIEZOU_SPEED = "VALUE_JIEZOU_SPEED";
    public static final String VALUE_JIEZOU_BAR_COUNT = "VALUE_JIEZOU_BAR_COUNT";
    public static final String VALUE_JIEZOU_NUMRATOR = "VALUE_JIEZOU_NUMRATOR";
    public static final String VALUE_JIEZOU_DENOMINATOR = "VALUE_JIEZOU_DENOMINATOR";

    public static final String VALUE_JIEZOU_SOUND = "VALUE_JIEZOU_SOUND";
    public static final String VALUE_JIEZOU_SANLIAN = "VALUE_JIEZOU_SANLIAN";
    public static final String VALUE_JIEZOU_XIUZHI = "VALUE_JIEZOU_XIUZHI";
    public static final String VALUE_JIEZOU_FUDIAN = "VALUE_JIEZOU_FUDIAN";

    public static final String VALUE_SING_FREQ = "VALUE_SING_FREQ";
    public static final String VALUE_SING_INTERVAL = "VALUE_SING_INTERVAL";


    /**
     * This group is declared after the keys above with no code here reading it. Its string values
     * still follow the same rule: they must stay stable to keep earlier saved values readable.
     */
    public static final String KEY_SCORE_RECORD = "KEY_SCORE_RECORD";
    public static final String VALUE_SCORE_RECORD = "VALUE_SCORE_RECORD";
    public static final String VALUE_SCORE_RECORD_T = "VALUE_SCORE_RECORD_T";
    public static final String VALUE_SCORE_RECORD_C = "VALUE_SCORE_RECORD_C";




}
