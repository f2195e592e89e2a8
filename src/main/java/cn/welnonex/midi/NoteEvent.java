/*
 * Plain mutable holder for a note's tick, pitch, duration, accidental and tie.
 */
package cn.welnonex.midi;

public class NoteEvent {
    public int tick;
    public Pitch pitch;
    public NoteDuration duration;
    public Accid accidental;
    public boolean tied;
}
