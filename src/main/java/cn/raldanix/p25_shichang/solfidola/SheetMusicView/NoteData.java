package cn.raldanix.p25_shichang.solfidola.SheetMusicView;

/**
 * One note of the sheet: its place on the treble staff and its length.
 */
public class NoteData {

    /**
     * The white keys from C3 to C6, low to high; the ordinal is the noteValue attribute of a
     * NoteView in a layout.
     */
    public enum NoteValue {
        C3, D3, E3, F3, G3, A3, B3,
        C4, D4, E4, F4, G4, A4, B4,
        C5, D5, E5, F5, G5, A5, B5,
        C6;

        /** Above B4, the middle line, where the stems point down. */
        public boolean greaterThanHigherB() {
            return compareTo(B4) > 0;
        }
    }

    /** The ordinal is the noteDuration attribute of a NoteView in a layout. */
    public enum NoteDuration {
        WHOLE, HALF, FOURTH, EIGHTH
    }

    private NoteValue value;
    private NoteDuration duration;

    public NoteData(NoteValue value, NoteDuration duration) {
        this.value = value;
        this.duration = duration;
    }

    public NoteValue getValue() {
        return value;
    }

    public void setValue(NoteValue value) {
        this.value = value;
    }

    public NoteDuration getDuration() {
        return duration;
    }

    public void setDuration(NoteDuration duration) {
        this.duration = duration;
    }
}
