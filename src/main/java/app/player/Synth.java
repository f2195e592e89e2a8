/*
 * Receives the MIDI events that MidiChannelPort forwards. Each method takes the target channel
 * first, and any of them may throw MidiPlayerException.
 */
package app.player;

import org.herac.tuxguitar.player.base.MidiPlayerException;

public interface Synth {
    void reset() throws MidiPlayerException;

    void controlChange(int channel, int value, int velocity) throws MidiPlayerException;

    void programChange(int channel, int value) throws MidiPlayerException;

    void noteOff(int channel, int note, int velocity) throws MidiPlayerException;

    void pitchBend(int channel, int value) throws MidiPlayerException;

    void noteOn(int channel, int note, int velocity) throws MidiPlayerException;
}
