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
}
