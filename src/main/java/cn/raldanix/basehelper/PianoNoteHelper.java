/*
 * Maps between the keys of an 88-key piano, their equal-tempered frequencies and their display
 * names. Each key is an AutoPlayEntity identified by key type, group and position. SCALE_ENTITIES
 * lists the keys in rising pitch so that its index lines up with FREQUENCIES, and getSemitoneIndex
 * rebuilds that same index from group, type and position. findEntityByFrequency turns a measured
 * frequency into the nearest key, and the degree, name and colour methods then turn that key into
 * text or layout values. Localized strings come from Android resources through a Context, and
 * loadIntervalNames replaces the shared INTERVAL_NAMES array with them.
 */
package cn.raldanix.basehelper;

import android.content.Context;

import cn.zhiyin.R;
import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano.PianoKeyType;

/**
 * Piano note calculator
 *
 */
public class PianoNoteHelper {

    /**
     * Named key indices 0 to 87, each a valid slot in FREQUENCIES and SCALE_ENTITIES; every
     * constant's value equals the number in its name.
     */
    public final static int KEY_INDEX_0 = 0, KEY_INDEX_1 = 1, KEY_INDEX_2 = 2, KEY_INDEX_3 = 3, KEY_INDEX_4 = 4, KEY_INDEX_5 = 5,
            KEY_INDEX_6 = 6, KEY_INDEX_7 = 7, KEY_INDEX_8 = 8, KEY_INDEX_9 = 9, KEY_INDEX_10 = 10, KEY_INDEX_11 = 11,
            KEY_INDEX_12 = 12, KEY_INDEX_13 = 13, KEY_INDEX_14 = 14, KEY_INDEX_15 = 15, KEY_INDEX_16 = 16, KEY_INDEX_17 = 17,
            KEY_INDEX_18 = 18, KEY_INDEX_19 = 19, KEY_INDEX_20 = 20, KEY_INDEX_21 = 21, KEY_INDEX_22 = 22, KEY_INDEX_23 = 23,
            KEY_INDEX_24 = 24, KEY_INDEX_25 = 25, KEY_INDEX_26 = 26, KEY_INDEX_27 = 27, KEY_INDEX_28 = 28, KEY_INDEX_29 = 29,
            KEY_INDEX_30 = 30, KEY_INDEX_31 = 31, KEY_INDEX_32 = 32, KEY_INDEX_33 = 33, KEY_INDEX_34 = 34, KEY_INDEX_35 = 35,
            KEY_INDEX_36 = 36, KEY_INDEX_37 = 37, KEY_INDEX_38 = 38, KEY_INDEX_39 = 39, KEY_INDEX_40 = 40, KEY_INDEX_41 = 41,
            KEY_INDEX_42 = 42, KEY_INDEX_43 = 43, KEY_INDEX_44 = 44, KEY_INDEX_45 = 45, KEY_INDEX_46 = 46, KEY_INDEX_47 = 47,
            KEY_INDEX_48 = 48, KEY_INDEX_49 = 49, KEY_INDEX_50 = 50, KEY_INDEX_51 = 51, KEY_INDEX_52 = 52, KEY_INDEX_53 = 53,
            KEY_INDEX_54 = 54, KEY_INDEX_55 = 55, KEY_INDEX_56 = 56, KEY_INDEX_57 = 57, KEY_INDEX_58 = 58, KEY_INDEX_59 = 59,
            KEY_INDEX_60 = 60, KEY_INDEX_61 = 61, KEY_INDEX_62 = 62, KEY_INDEX_63 = 63, KEY_INDEX_64 = 64, KEY_INDEX_65 = 65,
            KEY_INDEX_66 = 66, KEY_INDEX_67 = 67, KEY_INDEX_68 = 68, KEY_INDEX_69 = 69, KEY_INDEX_70 = 70, KEY_INDEX_71 = 71,
            KEY_INDEX_72 = 72, KEY_INDEX_73 = 73, KEY_INDEX_74 = 74, KEY_INDEX_75 = 75, KEY_INDEX_76 = 76,
            KEY_INDEX_77 = 77, KEY_INDEX_78 = 78, KEY_INDEX_79 = 79, KEY_INDEX_80 = 80, KEY_INDEX_81 = 81, KEY_INDEX_82 = 82,
            KEY_INDEX_83 = 83, KEY_INDEX_84 = 84, KEY_INDEX_85 = 85, KEY_INDEX_86 = 86, KEY_INDEX_87 = 87;

    /**
     * Named copies of the 88 values in FREQUENCIES, in the same ascending order, each name
     * spelling the hertz value with an underscore for the decimal point; findEntityByFrequency
     * reads only the array, so these must be kept equal to its entries by hand.
     */
    public static final double FREQUENCY_27_5 = 27.5, FREQUENCY_29_135 = 29.135, FREQUENCY_30_868 = 30.868,
            FREQUENCY_32_703 = 32.703, FREQUENCY_34_648 = 34.648, FREQUENCY_36_708 = 36.708, FREQUENCY_38_891 = 38.891,
            FREQUENCY_41_203 = 41.203, FREQUENCY_43_654 = 43.654, FREQUENCY_46_249 = 46.249,
            FREQUENCY_48_999 = 48.999, FREQUENCY_51_913 = 51.913, FREQUENCY_55_0 = 55.0, FREQUENCY_58_27 = 58.27,
            FREQUENCY_61_735 = 61.735, FREQUENCY_65_406 = 65.406, FREQUENCY_69_296 = 69.296, FREQUENCY_73_416 = 73.416,
            FREQUENCY_77_782 = 77.782, FREQUENCY_82_407 = 82.407, FREQUENCY_87_307 = 87.307, FREQUENCY_92_499 = 92.499,
            FREQUENCY_97_999 = 97.999, FREQUENCY_103_826 = 103.826, FREQUENCY_110_0 = 110.0, FREQUENCY_116_541 = 116.541,
            FREQUENCY_123_471 = 123.471, FREQUENCY_130_813 = 130.813, FREQUENCY_138_591 = 138.591,
            FREQUENCY_146_832 = 146.832, FREQUENCY_155_563 = 155.563, FREQUENCY_164_814 = 164.814,
            FREQUENCY_174_614 = 174.614, FREQUENCY_184_997 = 184.997, FREQUENCY_195_998 = 195.998,
            FREQUENCY_207_652 = 207.652, FREQUENCY_220_0 = 220.0, FREQUENCY_233_082 = 233.082,
            FREQUENCY_246_942 = 246.942, FREQUENCY_261_626 = 261.626, FREQUENCY_277_183 = 277.183,
            FREQUENCY_293_665 = 293.665, FREQUENCY_311_127 = 311.127, FREQUENCY_329_629 = 329.629,
            FREQUENCY_349_228 = 349.228, FREQUENCY_369_994 = 369.994, FREQUENCY_391_995 = 391.995,
            FREQUENCY_415_305 = 415.305, FREQUENCY_440_0 = 440.0, FREQUENCY_466_164 = 466.164,
            FREQUENCY_493_883 = 493.883, FREQUENCY_523_251 = 523.251, FREQUENCY_554_365 = 554.365,
            FREQUENCY_587_33 = 587.33, FREQUENCY_622_254 = 622.254, FREQUENCY_659_255 = 659.255,
            FREQUENCY_698_456 = 698.456, FREQUENCY_739_989 = 739.989, FREQUENCY_783_991 = 783.991,
            FREQUENCY_830_609 = 830.609, FREQUENCY_880_0 = 880.0, FREQUENCY_932_328 = 932.328,
            FREQUENCY_987_767 = 987.767, FREQUENCY_1046_502 = 1046.502, FREQUENCY_1108_731 = 1108.731,
            FREQUENCY_1174_659 = 1174.659, FREQUENCY_1244_598 = 1244.598, FREQUENCY_1318_52 = 1318.52,
            FREQUENCY_1396_913 = 1396.913, FREQUENCY_1479_978 = 1479.978, FREQUENCY_1567_982 = 1567.982,
            FREQUENCY_1661_219 = 1661.219, FREQUENCY_1760_0 = 1760.0, FREQUENCY_1864_655 = 1864.655,
            FREQUENCY_1975_533 = 1975.533, FREQUENCY_2093_004 = 2093.004, FREQUENCY_2217_461 = 2217.461,
            FREQUENCY_2349_318 = 2349.318, FREQUENCY_2489_016 = 2489.016, FREQUENCY_2637_02 = 2637.02,
            FREQUENCY_2793_826 = 2793.826, FREQUENCY_2959_955 = 2959.955, FREQUENCY_3135_437 = 3135.437,
            FREQUENCY_3322_437 = 3322.437, FREQUENCY_3520_0 = 3520.0, FREQUENCY_3729_31 = 3729.31,
            FREQUENCY_3951_066 = 3951.066, FREQUENCY_4186_009 = 4186.009;

    /**
     * The twelve pitch classes of one octave from C upward, with each black key spelled both as a
     * sharp and as a flat; these spellings match the black-key labels getNoteDescription builds
     * for groups 1 and up, so index 0 is C and index 9 is A.
     */
    public final static String[] NOTE_NAMES = {
            "C", "#C/bD", "D", "#D/bE", "E", "F", "#F/bG",
            "G", "#G/bA", "A", "#A/bB", "B"
    };

    /**
     * Interval names indexed by semitone count from 0 (unison) to 12 (octave), 13 entries in all.
     * The field is not final: loadIntervalNames assigns a freshly built array from string
     * resources, so until that call it holds these built-in strings, and readers should fetch the
     * field again rather than keep an earlier array reference.
     */
    public static String[] INTERVAL_NAMES = {"纯一度", "小二度/增一度", "大二度/减三度",
            "小三度/增二度", "大三度/减四度", "纯四度", "增四度/减五度",
            "纯五度", "小六度/增五度", "大六度", "小七度", "大七度", "纯八度"};

    /**
     * Seven syllables for the degrees of a major scale, read by getNoteName with a zero-based
     * index, so 0 gives DO and 6 gives SI.
     */
    public static final String[] SOLFEGE_NAMES = {"DO", "RE", "MI", "FA", "SOL", "LA", "SI"};

    /**
     * Five sharped syllables that getNoteName uses when isMajorScale is false; valid indices are 0
     * to 4, and any other index ends in an empty string there.
     */
    public static final String[] SHARP_SOLFEGE_NAMES = {"RE#", "MI#", "FA#", "SOL#", "LA#"};

    public final static int[] SEMITONE_STEPS = {2, 1, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 2,
            1, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 2, 1, 1,
            2, 1, 2, 1, 1, 2, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 2, 1, 1, 0};

    /**
     * Semitone distances between successive degrees of a major scale, whole, whole, half, whole,
     * whole, whole, half; the seven steps sum to 12, so walking all of them from any key lands
     * exactly one octave higher.
     */
    public final static int[] MAJOR_SCALE_STEPS = {2, 2, 1, 2, 2, 2, 1};

    /**
     * Equal-tempered pitches in hertz for the 88 keys of a standard piano, rising from 27.5 at
     * index 0 to 4186.009 at index 87, with 261.626 at index 39 and 440.0 at index 48;
     * neighbouring entries differ by a factor of about the twelfth root of two.
     * findEntityByFrequency depends on the ascending order, and it uses the resulting index in
     * SCALE_ENTITIES, so both arrays must keep the same length and order.
     */
    public final static double[] FREQUENCIES = {27.5, 29.135, 30.868, 32.703, 34.648, 36.708, 38.891, 41.203, 43.654,
            46.249, 48.999, 51.913, 55.0, 58.27, 61.735, 65.406, 69.296, 73.416, 77.782, 82.407, 87.307, 92.499, 97.999,
            103.826, 110.0, 116.541, 123.471, 130.813, 138.591, 146.832, 155.563, 164.814, 174.614, 184.997, 195.998,
            207.652, 220.0, 233.082, 246.942, 261.626, 277.183, 293.665, 311.127, 329.629, 349.228, 369.994,
            391.995, 415.305, 440.0, 466.164, 493.883, 523.251, 554.365, 587.33, 622.254, 659.255, 698.456, 739.989,
            783.991, 830.609, 880.0, 932.328, 987.767, 1046.502, 1108.731, 1174.659, 1244.598, 1318.52, 1396.913,
            1479.978, 1567.982, 1661.219, 1760.0, 1864.655, 1975.533, 2093.004, 2217.461, 2349.318, 2489.016, 2637.02,
            2793.826, 2959.955, 3135.437, 3322.437, 3520.0, 3729.31, 3951.066, 4186.009};

    /**
     * Every key of the board in rising pitch, so entry i lines up with FREQUENCIES[i], each built
     * with a last argument of 500. Group 0 holds three keys (white 0, black 0, white 1), groups 1
     * to 7 hold twelve each with white positions 0 to 6 and black positions 0 to 4, and group 8
     * holds one white key, 88 entries in all. Entry 39 is white group 4 position 0, which
     * getColorAndGroupOffset reads as its reference group.
     */
    public static final AutoPlayEntity[] SCALE_ENTITIES = new AutoPlayEntity[]{
            new AutoPlayEntity(PianoKeyType.WHITE, 0, 0, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 0, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 0, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 0, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 1, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 1, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 1, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 3, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 1, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 4, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 1, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 5, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 1, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 6, 500),//end group1
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 0, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 2, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 1, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 2, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 3, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 2, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 4, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 2, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 5, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 2, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 6, 500),//end group2
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 0, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 3, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 1, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 3, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 3, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 3, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 4, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 3, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 5, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 3, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 6, 500),//end group3
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 0, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 4, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 1, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 4, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 3, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 4, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 4, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 4, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 5, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 4, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 6, 500),//end group4
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 0, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 5, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 1, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 5, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 3, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 5, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 4, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 5, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 5, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 5, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 6, 500),//end group5
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 0, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 6, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 1, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 6, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 3, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 6, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 4, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 6, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 5, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 6, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 6, 500),//end group6
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 0, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 7, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 1, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 7, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 3, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 7, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 4, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 7, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 5, 500),
            new AutoPlayEntity(PianoKeyType.BLACK, 7, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 6, 500),//end group7
            new AutoPlayEntity(PianoKeyType.WHITE, 8, 0, 500),//end group8
    };

    /**
     * The 52 white keys alone, in the same rising order as SCALE_ENTITIES: two in group 0, seven
     * in each of groups 1 to 7 and one in group 8. Its indices do not line up with FREQUENCIES, so
     * it must not be indexed with a result of getSemitoneIndex or findEntityByFrequency's index.
     */
    public static final AutoPlayEntity[] WHITE_KEY_ENTITIES = new AutoPlayEntity[]{
            new AutoPlayEntity(PianoKeyType.WHITE, 0, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 0, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 5, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 1, 6, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 5, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 2, 6, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 5, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 3, 6, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 5, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 4, 6, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 5, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 5, 6, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 5, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 6, 6, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 0, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 1, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 2, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 3, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 4, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 5, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 7, 6, 500),
            new AutoPlayEntity(PianoKeyType.WHITE, 8, 0, 500)
    };


    /**
     * Returns the key whose tabulated frequency is nearest the input by scanning FREQUENCIES
     * upward for the first entry at or above the input and then choosing between that entry and
     * the one just below it.
     */
    public static AutoPlayEntity findEntityByFrequency(double frequency) {
        // Default for inputs above 4186.009 Hz, which never pass the test below, so the highest
        // key is returned; a NaN input also ends here because every comparison with NaN is false.
        int index = FREQUENCIES.length - 1;
        for (int i = 0; i < FREQUENCIES.length; i++) {
            // The first entry not below the input brackets it together with entry i - 1; for
            // example 450 Hz stops at i = 49, whose value is 466.164.
            if (frequency <= FREQUENCIES[i]) {
                // Any input at or below 27.5 Hz, including zero and negative values, has no lower
                // neighbour and clamps to the lowest key.
                if (i == 0) {
                    index = i;
                } else if (Math.abs(frequency - FREQUENCIES[i - 1]) < Math.abs(frequency - FREQUENCIES[i])) {
                    // Chosen only when the lower neighbour is strictly closer: for 450 Hz, |450 -
                    // 440| = 10 beats |450 - 466.164| = 16.164, so index 48, the white group 4
                    // position 5 entry, is returned.
                    index = i - 1;
                } else {
                    // A tie or a closer upper neighbour keeps i; an exact match also lands here
                    // because its own distance is zero.
                    index = i;
                }
                // Stopping at the first bracketing entry is enough, since in an ascending table
                // every later entry is farther from the input.
                break;
            }
        }

        // The element stored in the shared array is returned as it is, not a copy.
        return SCALE_ENTITIES[index];
    }

    /**
     * Returns a 1-based degree from type and position alone, ignoring the group: white positions 0
     * to 6 give 1 to 7, and a black key gives the degree of the white key just before it in
     * SCALE_ENTITIES order, so black positions 0 to 4 give 1, 2, 4, 5 and 6.
     */
    public static int getScaleDegree(AutoPlayEntity entity) {
        if (entity.getType() == PianoKeyType.WHITE) {
            switch (entity.getPosition()) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                case 5:
                    return 6;
                case 6:
                    return 7;
            }
        } else {
            // Black position 2 jumps to degree 4 because no black key sits between white positions
            // 2 and 3 in a group, so the black keys skip degree 3 and likewise degree 7.
            switch (entity.getPosition()) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 4;
                case 3:
                    return 5;
                case 4:
                    return 6;
            }
        }
        // Reached by any position the switches do not list, such as white 7 or black 5.
        return -1;
    }

    /**
     * Looks up the localized name of an interval of 0 to 12 semitones from string resources, using
     * the same resource per count as loadIntervalNames; any other count, negative or 13 and above,
     * returns an empty string, so a 14-semitone distance gives empty text.
     */
    public static String getIntervalName(Context context, int semitone) {
        String intervalName = "";
        switch (semitone) {
            case 0:
                intervalName = context.getString(R.string.de_equal);
                break;
            case 1:
                intervalName = context.getString(R.string.de_two_small);
                break;
            case 2:
                intervalName = context.getString(R.string.de_two_big);
                break;
            case 3:
                intervalName = context.getString(R.string.de_three_small);
                break;
            case 4:
                intervalName = context.getString(R.string.de_three_big);
                break;
            case 5:
                intervalName = context.getString(R.string.de_four);
                break;
            case 6:
                intervalName = context.getString(R.string.de_four_five);
                break;
            case 7:
                intervalName = context.getString(R.string.de_five);
                break;
            case 8:
                intervalName = context.getString(R.string.de_six_small);
                break;
            case 9:
                intervalName = context.getString(R.string.de_six_big);
                break;
            case 10:
                intervalName = context.getString(R.string.de_seven_small);
                break;
            case 11:
                intervalName = context.getString(R.string.de_seven_big);
                break;
            case 12:
                intervalName = context.getString(R.string.de_eight);
                break;
        }
        return intervalName;
    }

    /**
     * Picks a syllable by zero-based index, from SOLFEGE_NAMES when isMajorScale is true and from
     * SHARP_SOLFEGE_NAMES otherwise; for example 4 with true gives SOL and 4 with false gives LA#.
     * An index outside the chosen array throws inside the try and becomes an empty string, so 7
     * with true or 5 with false yields empty text rather than an exception.
     */
    public static String getNoteName(int degree, boolean isMajorScale) {
        try {
            if (isMajorScale) {
                return SOLFEGE_NAMES[degree];
            } else {
                return SHARP_SOLFEGE_NAMES[degree];
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Rebuilds a key's index in FREQUENCIES and SCALE_ENTITIES, 0 to 87, as a per-group base plus
     * a 1-based per-key offset, minus one. For example white group 4 position 0 gives 39 + 1 - 1 =
     * 39 (261.626 Hz), and black group 4 position 3 gives 39 + 9 - 1 = 47.
     */
    public static int getSemitoneIndex(AutoPlayEntity entity) {
        // Group 0 and any unlisted group keep base 0; for group 0 the offsets 1, 2 and 3 of white
        // 0, black 0 and white 1 produce indices 0, 1 and 2.
        int semitoneIndex = 0;
        switch (entity.getGroup()) {
            // Each base is 12 above the previous one, matching twelve keys per group, and group 1
            // starts at 3 to step past the three keys of group 0.
            case 1:
                semitoneIndex = 3;
                break;
            case 2:
                semitoneIndex = 15;
                break;
            case 3:
                semitoneIndex = 27;
                break;
            case 4:
                semitoneIndex = 39;
                break;
            case 5:
                semitoneIndex = 51;
                break;
            case 6:
                semitoneIndex = 63;
                break;
            case 7:
                semitoneIndex = 75;
                break;
            case 8:
                // Group 8 has a single key, so the top index is returned at once without reading
                // type or position.
                return 87;
        }

        // White offsets 1, 3, 5, 6, 8, 10, 12 and black offsets 2, 4, 7, 9, 11 together cover 1 to
        // 12 with no repeats, so every key of a full group gets a distinct index; an unlisted
        // position adds nothing and, in group 0, yields -1 after the final subtraction.
        if (entity.getType() == PianoKeyType.WHITE) {
            switch (entity.getPosition()) {
                case 0:
                    semitoneIndex += 1;
                    break;
                case 1:
                    semitoneIndex += 3;
                    break;
                case 2:
                    semitoneIndex += 5;
                    break;
                case 3:
                    semitoneIndex += 6;
                    break;
                case 4:
                    semitoneIndex += 8;
                    break;
                case 5:
                    semitoneIndex += 10;
                    break;
                case 6:
                    semitoneIndex += 12;
                    break;
            }
        } else {
            switch (entity.getPosition()) {
                case 0:
                    semitoneIndex += 2;
                    break;
                case 1:
                    semitoneIndex += 4;
                    break;
                case 2:
                    semitoneIndex += 7;
                    break;
                case 3:
                    semitoneIndex += 9;
                    break;
                case 4:
                    semitoneIndex += 11;
                    break;
            }
        }
        // Converts the 1-based offset into a zero-based array index.
        return semitoneIndex - 1;
    }

    /**
     * Returns only a key's letter name, without its group. Any group other than 0 takes the second
     * branch, so group 8 position 0 gives C, and positions not listed give an empty string.
     */
    public static String getNoteLetter(AutoPlayEntity entity) {
        StringBuilder sb = new StringBuilder();
        int position = entity.getPosition();
        String noteLetter = "";
        // Group 0 is handled apart because its three keys start at A rather than C, so its
        // positions stand for A, A sharp and B.
        if (entity.getGroup() == 0) {
            if (entity.getType() == PianoKeyType.WHITE) {
                if (position == 0) {
                    noteLetter = "A";
                } else if (position == 1) {
                    noteLetter = "B";
                }
            } else {
                if (position == 0) {
                    noteLetter = "#A/bB";
                }
            }
        } else {
            if (entity.getType() == PianoKeyType.WHITE) {
                switch (position) {
                    case 0:
                        noteLetter = "C";
                        break;
                    case 1:
                        noteLetter = "D";
                        break;
                    case 2:
                        noteLetter = "E";
                        break;
                    case 3:
                        noteLetter = "F";
                        break;
                    case 4:
                        noteLetter = "G";
                        break;
                    case 5:
                        noteLetter = "A";
                        break;
                    case 6:
                        noteLetter = "B";
                        break;
                }
            } else {
                // Black keys here get a single spelling, flat except for F sharp, unlike the
                // two-way spellings in NOTE_NAMES and getNoteDescription; the five positions are D
                // flat, E flat, F sharp, A flat and B flat.
                switch (position) {
                    case 0:
                        noteLetter = "bD";
                        break;
                    case 1:
                        noteLetter = "bE";
                        break;
                    case 2:
                        noteLetter = "#F";
                        break;
                    case 3:
                        noteLetter = "bA";
                        break;
                    case 4:
                        noteLetter = "bB";
                        break;
                }
            }
        }
        return sb.append(noteLetter).toString();
    }

    /**
     * Builds display text as the localized group name, a space, then the key's letter name,
     * following getNoteLetter's key-to-letter rules except that black keys in groups 1 and up are
     * spelled both ways as in NOTE_NAMES. For black group 4 position 2 the text is the
     * piano_group_4 string followed by a space and #F/bG.
     */
    public static String getNoteDescription(Context context, AutoPlayEntity entity) {
        StringBuilder sb = new StringBuilder();
        int group = entity.getGroup();
        // A group outside 0 to 8 appends nothing here, so the result then begins with the
        // separating space.
        switch (group) {
            case 0:
                sb.append(context.getString(R.string.piano_group_0));
                break;
            case 1:
                sb.append(context.getString(R.string.piano_group_1));
                break;
            case 2:
                sb.append(context.getString(R.string.piano_group_2));
                break;
            case 3:
                sb.append(context.getString(R.string.piano_group_3));
                break;
            case 4:
                sb.append(context.getString(R.string.piano_group_4));
                break;
            case 5:
                sb.append(context.getString(R.string.piano_group_5));
                break;
            case 6:
                sb.append(context.getString(R.string.piano_group_6));
                break;
            case 7:
                sb.append(context.getString(R.string.piano_group_7));
                break;
            case 8:
                sb.append(context.getString(R.string.piano_group_8));

        }
        String noteLetter = "";
        int position = entity.getPosition();
        if (entity.getGroup() == 0) {
            if (entity.getType() == PianoKeyType.WHITE) {
                if (position == 0) {
                    noteLetter = "A";
                } else if (position == 1) {
                    noteLetter = "B";
                }
            } else {
                if (position == 0) {
                    noteLetter = "#A/bB";
                }
            }
        } else {
            if (entity.getType() == PianoKeyType.WHITE) {
                switch (position) {
                    case 0:
                        noteLetter = "C";
                        break;
                    case 1:
                        noteLetter = "D";
                        break;
                    case 2:
                        noteLetter = "E";
                        break;
                    case 3:
                        noteLetter = "F";
                        break;
                    case 4:
                        noteLetter = "G";
                        break;
                    case 5:
                        noteLetter = "A";
                        break;
                    case 6:
                        noteLetter = "B";
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        noteLetter = "#C/bD";
                        break;
                    case 1:
                        noteLetter = "#D/bE";
                        break;
                    case 2:
                        noteLetter = "#F/bG";
                        break;
                    case 3:
                        noteLetter = "#G/bA";
                        break;
                    case 4:
                        noteLetter = "#A/bB";
                        break;
                }
            }
        }
        // An unrecognised position leaves noteLetter empty, so the result ends with the group name
        // and a trailing space.
        return sb.append(" ").append(noteLetter).toString();
    }

    /**
     * Returns only the localized group label for groups 0 to 8, the same resources
     * getNoteDescription starts with, and an empty string for any other group.
     */
    public static String getGroupName(Context context, int group) {
        StringBuilder sb = new StringBuilder();
        switch (group) {
            case 0:
                sb.append(context.getString(R.string.piano_group_0));
                break;
            case 1:
                sb.append(context.getString(R.string.piano_group_1));
                break;
            case 2:
                sb.append(context.getString(R.string.piano_group_2));
                break;
            case 3:
                sb.append(context.getString(R.string.piano_group_3));
                break;
            case 4:
                sb.append(context.getString(R.string.piano_group_4));
                break;
            case 5:
                sb.append(context.getString(R.string.piano_group_5));
                break;
            case 6:
                sb.append(context.getString(R.string.piano_group_6));
                break;
            case 7:
                sb.append(context.getString(R.string.piano_group_7));
                break;
            case 8:
                sb.append(context.getString(R.string.piano_group_8));

        }
        return sb.toString();
    }

    /**
     * Returns a two-element array: 1 if the key is black or 0 if white, then how many groups the
     * key lies above or below the reference group. Colour comes from folding the key's semitone
     * index into group 1's range and checking it against the black-key slots there.
     */
    public static int[] getColorAndGroupOffset(AutoPlayEntity entity) {
        // Entry 39 is white group 4 position 0, so standardGroup is 4; a group 2 key gets offset
        // -2 and the group 8 key gets offset 4.
        int standardGroup = SCALE_ENTITIES[39].getGroup();
        int groupOffset = entity.getGroup() - standardGroup;
        int semitoneIndex = getSemitoneIndex(entity);
        // Removing whole groups of 12 brings any index above 14 into 3 to 14, the slots of group
        // 1, so every full group shares one colour pattern: 47 folds through 35 and 23 to 11 and
        // is black, while 39 folds through 27 and 15 to 3 and is white, as does 87 for group 8.
        // Indices 0 to 2 of group 0 stay as they are.
        while (semitoneIndex > 14) {
            semitoneIndex -= 12;
        }
        int color = 0;//0,白,1,黑
        // 1 is the group 0 black key (A sharp), and 4, 6, 9, 11 and 13 are the black keys of a
        // folded group (C sharp, D sharp, F sharp, G sharp, A sharp). Every other value,
        // including -1 from an unrecognised entity, leaves color at 0.
        switch (semitoneIndex) {
            case 1:
            case 4:
            case 6:
            case 9:
            case 11:
            case 13:
                color = 1;
        }
        return new int[]{color, groupOffset};
    }

    /**
     * Assigns INTERVAL_NAMES a new 13-slot array filled from string resources, the index being the
     * semitone count and each slot using the same resource getIntervalName uses for that count.
     * Because the field is reassigned rather than filled in place, an array reference taken before
     * this call keeps the old strings, so this should run with a Context before the field is read
     * whenever localized names are wanted.
     */
    public static void loadIntervalNames(Context context) {
        INTERVAL_NAMES = new String[13];
        INTERVAL_NAMES[0] = context.getString(R.string.de_equal);
        INTERVAL_NAMES[1] = context.getString(R.string.de_two_small);
        INTERVAL_NAMES[2] = context.getString(R.string.de_two_big);
        INTERVAL_NAMES[3] = context.getString(R.string.de_three_small);
        INTERVAL_NAMES[4] = context.getString(R.string.de_three_big);
        INTERVAL_NAMES[5] = context.getString(R.string.de_four);
        INTERVAL_NAMES[6] = context.getString(R.string.de_four_five);
        INTERVAL_NAMES[7] = context.getString(R.string.de_five);
        INTERVAL_NAMES[8] = context.getString(R.string.de_six_small);
        INTERVAL_NAMES[9] = context.getString(R.string.de_six_big);
        INTERVAL_NAMES[10] = context.getString(R.string.de_seven_small);
        INTERVAL_NAMES[11] = context.getString(R.string.de_seven_big);
        INTERVAL_NAMES[12] = context.getString(R.string.de_eight);
    }
}
