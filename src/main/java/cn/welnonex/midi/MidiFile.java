package cn.welnonex.midi;

/**
 * Checks standard MIDI files before they are opened.
 */
public class MidiFile {
    /** True when data parses as a standard MIDI file. */
    public static boolean isValidMidi(byte[] data) {
        try {
            new MidiSong(data, "");
            return true;
        } catch (MidiFileException e) {
            return false;
        }
    }
}
