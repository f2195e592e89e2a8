package cn.welnonex.midi;

/** The accidental shown before a note; None shows nothing. */
public enum Accid {
    None, Sharp, Flat, Natural
}
