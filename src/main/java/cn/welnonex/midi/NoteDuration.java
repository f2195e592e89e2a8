package cn.welnonex.midi;

/** Note lengths the sheet draws, each in sixteenths. */
public enum NoteDuration {
    Sixteenth(1), Eighth(2), DottedEighth(3), Quarter(4), DottedQuarter(6), Half(8), DottedHalf(12), Whole(16);

    public final int sixteenths;

    NoteDuration(int sixteenths) {
        this.sixteenths = sixteenths;
    }

    /** The longest duration that fits in the given number of sixteenths (at least a sixteenth). */
    public static NoteDuration fit(int sixteenths) {
        NoteDuration best = Sixteenth;
        for (NoteDuration d : values()) {
            if (d.sixteenths <= sixteenths) {
                best = d;
            }
        }
        return best;
    }
}
