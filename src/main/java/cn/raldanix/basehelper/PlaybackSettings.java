package cn.raldanix.basehelper;

public class PlaybackSettings {
    public static final long BREAK_TIME = 500;

    public static final int DEF_LOW = 27;
    public static final int DEF_HIGH = 75;

    public static int lowKey = 27;
    public static int highKey = 75;
    public static int BPM = 120; //beats per minute

    //for the singing exercises' scale; the voice presets of PraSettingActivity set it
    public static int DEFAULT_MIN_KEY_INDEX = 27;
    public static int DEFAULT_MAX_KEY_INDEX = 58;

    //milliseconds per beat
    public static int getTimeInterval() {
        // Milliseconds per beat, truncated. For example, 120 BPM gives 500 and 70 BPM gives 857. A
        // BPM of zero throws ArithmeticException.
        return 60 * 1000 / BPM;
    }

    public static void setMinSound(int min){
        lowKey = min;
    }
    public static void setMaxSound(int max){
        highKey = max;
    }
}
