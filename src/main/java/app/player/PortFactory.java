/*
 * Creates a MidiChannelPort for each requested channel. Each port gets a fresh Synth from the
 * owning player but shares this factory's single ChannelManager. b releases a port's channel state
 * back to that manager and ignores other port types.
 */
package app.player;

import app.channel.ChannelManager;

import org.herac.tuxguitar.player.base.MidiPlayerException;
import org.herac.tuxguitar.player.base.a_2;
import org.herac.tuxguitar.player.base.t_2;

public class PortFactory implements t_2 {

    private PlayerBase owner;
    private ChannelManager manager;

    public PortFactory(PlayerBase owner) {
        this.owner = owner;
        this.manager = new ChannelManager();
    }

    @Override
    public void b(a_2 port) {
        if( port instanceof MidiChannelPort ) {
            MidiChannelPort midiPort = (MidiChannelPort)port;
            this.manager.release(midiPort.getState());
        }
    }

    @Override
    public a_2 c(int channel) {
        return new MidiChannelPort(channel, manager, this.owner.createSynth());
    }

    @Override
    public boolean a(a_2 port) throws MidiPlayerException {
        return true;
    }
}
