package cn.welnonex.midi;

/**
 * A MIDI note number and the white key it is written on: a black key is written as the sharp of
 * the white key below it.
 */
public class Pitch {
    private static final int[] LETTER = {0, 0, 1, 1, 2, 3, 3, 4, 4, 5, 5, 6};

    public final int number;
    public final WhiteNote white;
    public final boolean black;

    public Pitch(int number) {
        this.number = number;
        int pc = number % 12;
        white = new WhiteNote((number / 12 - 1) * 7 + LETTER[pc]);
        black = pc == 1 || pc == 3 || pc == 6 || pc == 8 || pc == 10;
    }

    /** The raw key sound of this note ("w45" is A4), or null outside the piano's 88 keys. */
    public String soundName() {
        if (number < 21 || number > 108) {
            return null;
        }
        int octave = number / 12 - 1;
        int index = black ? white.step % 7 - (white.step % 7 > 2 ? 1 : 0) : white.step % 7;
        // Octave 0 holds only A0, A#0 and B0.
        if (octave == 0) {
            index -= black ? 4 : 5;
        }
        return (black ? "b" : "w") + octave + index;
    }
}
