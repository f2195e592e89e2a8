/*
 * Undoable edit that snapshots a track's whole channel list. create records the list as it is at
 * that moment, and captureNewChannels records it again later. Undo and redo replace the track's
 * channels with one of the two snapshots through an "action.channel.set-channels" action. state
 * switches between 1 and 2, so undo and redo must alternate.
 */
package valrivo;

import java.util.ArrayList;
import java.util.List;

import org.herac.tuxguitar.editor.undo.TGCannotRedoException;
import org.herac.tuxguitar.editor.undo.TGCannotUndoException;

import model.Channel;
import model.Track;
import undo.UndoableEditBase;

public class SetChannelsEdit extends UndoableEditBase {
    // 1: undo is possible, 2: redo is possible
    private int state;
    private List<Channel> oldChannels;
    private List<Channel> newChannels;

    private SetChannelsEdit(org.herac.tuxguitar.util.b_2 action) {
        super(action);
    }

    /**
     * Copies the channels returned by M into a new list, then clones each one with a freshly
     * created a_2 factory.
     */
    private List<Channel> fetchChannels() {
        List<Channel>channels = new ArrayList<Channel>();
        for(Channel channel : getSongManager().M(getTrack())) {
            channels.add(channel);
        }
        return cloneChannels(new org.herac.tuxguitar.song.factory.a_2(), channels);
    }

    public static SetChannelsEdit create(org.herac.tuxguitar.util.b_2 action){
        SetChannelsEdit edit = new SetChannelsEdit(action);
        edit.state = 1;
        edit.oldChannels = edit.fetchChannels();
        return edit;
    }

    @Override
    public boolean a() {
        return (this.state == 1);
    }

    @Override
    public void b(org.herac.tuxguitar.action.b_2 context) throws TGCannotUndoException {
        if(!a()){
            throw new TGCannotUndoException();
        }

        // The stored list is never passed on directly; each undo gives the action a new list built
        // by cloneChannels.
        applyChannels(context, getTrack(), cloneChannels(getSongManager().P(), this.oldChannels));

        this.state = 2;
    }

    @Override
    public boolean c() {
        return (this.state == 2);
    }

    @Override
    public void d(org.herac.tuxguitar.action.b_2 context) throws TGCannotRedoException {
        if(!c()){
            throw new TGCannotRedoException();
        }

        // Redo works the same way and depends on captureNewChannels having run; otherwise
        // newChannels is null.
        applyChannels(context, getTrack(), cloneChannels(getSongManager().P(), this.newChannels));

        this.state = 1;
    }

    /**
     * Keeps the input order, and an empty input gives an empty list.
     */
    public List<Channel> cloneChannels(org.herac.tuxguitar.song.factory.a_2 factory, List<Channel> channels){
        List<Channel> cloned = new ArrayList<Channel>();
        for(Channel channel : channels) {
            cloned.add(channel.clone(factory));
        }
        return cloned;
    }

    public SetChannelsEdit captureNewChannels() {
        this.newChannels = fetchChannels();
        return this;
    }

    public void applyChannels(org.herac.tuxguitar.action.b_2 context, Track track, List<Channel> channels) {
        org.herac.tuxguitar.editor.action.b_2 action = this.createAction("action.channel.set-channels");
        action.q(org.herac.tuxguitar.document.a_2.b, track);
        // The list goes under the plain key "channels" rather than a document constant like the
        // track does.
        action.q("channels", channels);

        this.processAction(action, context);
    }
}
