package cn.welnonex.midi;

/**
 * A white key, that is a line or space of the staff: step counts white keys from C0 (C4 is 28).
 */
public class WhiteNote {
    final int step;

    WhiteNote(int step) {
        this.step = step;
    }

    /** The note on the top line of the staff. */
    public static WhiteNote top(Clef clef) {
        return new WhiteNote(clef == Clef.Treble ? 38 : 26);     // F5 / A3
    }

    /** The note on the bottom line of the staff. */
    public static WhiteNote bottom(Clef clef) {
        return new WhiteNote(clef == Clef.Treble ? 30 : 18);     // E4 / G2
    }

    /** Staff steps from w down to this note: positive when w lies lower. */
    public int dist(WhiteNote w) {
        return step - w.step;
    }
}
