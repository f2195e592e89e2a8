package cn.raldanix;

public class ConfigPractise {
    public static final long BREAK_TIME = 500;

    public static final int DEF_LOW = 27;
    public static final int DEF_HIGH = 75;

    public static int MIN_SOUND = 27;
    public static int MAX_SOUND = 75;
    public static int BPM = 120; //beats per minute

    //for p18's scale
    public static int MIN_SOUND_P18 = 27;
    public static int MAX_SOUND_P18 = 58;

    //milliseconds per beat
    public static int getTimeInterval() {
        // Milliseconds per beat, truncated. For example, 120 BPM gives 500 and 70 BPM gives 857. A
        // BPM of zero throws ArithmeticException.
        return 60 * 1000 / BPM;
    }

    public static void setMinSound(int min){
        MIN_SOUND = min;
    }
    public static void setMaxSound(int max){
        MAX_SOUND = max;
    }
}
