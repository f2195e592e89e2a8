/*
 * Base for players that provide a Synth: it builds one PortFactory bound to itself and returns it
 * from h, and createSynth supplies a Synth for each new port.
 */
package app.player;

import org.herac.tuxguitar.player.base.MidiPlayerException;
import org.herac.tuxguitar.player.base.f_2;
import org.herac.tuxguitar.player.base.t_2;

abstract public class PlayerBase implements f_2 {

    private PortFactory portFactory;

    public PlayerBase() {
        this.portFactory = new PortFactory(this);
    }

    abstract public Synth createSynth();

    @Override
    public t_2 h() throws MidiPlayerException {
        return portFactory;
    }
}
