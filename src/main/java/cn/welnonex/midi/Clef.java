package cn.welnonex.midi;

/** The clef of a staff. */
public enum Clef {
    Treble, Bass
}
