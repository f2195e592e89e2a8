package cn.welnonex.midi;

/**
 * A MIDI file that can't be read or parsed; offset is where in the data the fault was found.
 */
public class MidiFileException extends RuntimeException {
    public MidiFileException(String message, int offset) {
        super(message + " at offset " + offset);
    }
}
