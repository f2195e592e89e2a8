/*
 * Forwards MIDI events from the player to a Synth, sending each one to either the normal channel
 * or the percussion channel held in a ChannelState. The ChannelManager assigns those channels: it
 * is told about the state when the port is built, when the percussion bank switch arrives, and
 * when a gm-channel setting changes. Control and program changes go to both channels when they
 * differ, so both keep the same controller and program settings.
 */
package app.player;

import app.channel.ChannelManager;
import app.channel.ChannelState;

import org.herac.tuxguitar.player.base.MidiPlayerException;
import org.herac.tuxguitar.player.base.a_2;

public class MidiChannelPort implements a_2 {

    public static final short PERCUSSION_BANK = 128;

    private Synth synth;
    private ChannelState state;
    private ChannelManager manager;

    public MidiChannelPort(int channel, ChannelManager manager, Synth synth) {
        this.synth = synth;
        this.state = new ChannelState(channel);
        this.manager = manager;
        manager.update(this.state, false);
    }

    private int resolveChannel(boolean percussion) {
        return percussion ? state.getPercussionChannel() : state.getChannel();
    }

    @Override
    public void a() throws MidiPlayerException {
        synth.reset();
    }

    @Override
    public void b(final int channel, final int value) throws MidiPlayerException {
        // controller 0 with value 128 switches the channel to the percussion bank
        if( channel == 0 && value == 128) {
            // Channels are reassigned before the sends below, so those sends already use the
            // updated channels.
            this.manager.update(this.state, true);
        }

        synth.controlChange( this.state.getChannel(), channel, value);
        if ( this.state.getChannel() != this.state.getPercussionChannel() )
            synth.controlChange( this.state.getPercussionChannel(), channel, value);

    }

    @Override
    public void c(final int note, final int velocity, final int duration, boolean percussion) throws MidiPlayerException {
        // duration is not used; the note-off is sent separately by e.
        synth.noteOn(resolveChannel(percussion), note, velocity);
    }

    @Override
    public void d(int program) throws MidiPlayerException {
        synth.programChange(this.state.getChannel(), program);
        if ( this.state.getChannel() != this.state.getPercussionChannel() )
            synth.programChange( this.state.getPercussionChannel(), program);
    }

    @Override
    public void e(final int note, final int velocity, final int duration, boolean percussion) throws MidiPlayerException {
        synth.noteOff(resolveChannel(percussion), note, velocity);
    }

    @Override
    public void f(String name, String value) throws MidiPlayerException {
        if( name.equals( "gm-channel-1" )){
            // Integer.parseInt throws NumberFormatException for a non-numeric value; other setting
            // names are ignored.
            this.state.setGmChannel1(Integer.parseInt(value));
            this.manager.update(this.state, false);
        }

        if( name.equals( "gm-channel-2" )){
            this.state.setGmChannel2(Integer.parseInt(value));
            this.manager.update(this.state, false);
        }
    }

    @Override
    public void g(int value, int time, boolean percussion) throws MidiPlayerException {
        // time is not used, so the bend is sent at once.
        synth.pitchBend(resolveChannel(percussion), value);
    }

    public ChannelState getState() {
        return this.state;
    }
}
