/*
 * Undoable edit for updating one channel of the current track. create snapshots the channel when
 * the edit is made, and captureNewChannel snapshots it again later. Undo and redo each replay one
 * of those snapshots through an "action.channel.update" action. state switches between 1 and 2, so
 * undo and redo must alternate.
 */
package valrivo;

import org.herac.tuxguitar.editor.undo.TGCannotRedoException;
import org.herac.tuxguitar.editor.undo.TGCannotUndoException;

import model.Channel;
import model.Track;
import undo.UndoableEditBase;

public class ChannelUpdateEdit extends UndoableEditBase {
    // 1: undo is possible, 2: redo is possible
    private int state;
    private Channel oldChannel;
    private Channel newChannel;
    private int channelIndex;

    /**
     * Private, so every instance comes from create, which sets state and oldChannel.
     */
    private ChannelUpdateEdit(org.herac.tuxguitar.util.b_2 action, int channelIndex){
        super(action);
        this.channelIndex = channelIndex;
    }

    /**
     * Every snapshot is taken through clone, using the song manager's P() factory.
     */
    private Channel cloneChannel(Channel channel) {
        return channel.clone(getSongManager().P());
    }

    private Channel fetchChannel() {
        // Looks up the channel in the current track by the index given at creation.
        return getSongManager().L(getTrack(), this.channelIndex);
    }

    public static ChannelUpdateEdit create(org.herac.tuxguitar.util.b_2 action, int channelIndex){
        ChannelUpdateEdit edit = new ChannelUpdateEdit(action, channelIndex);
        edit.state = 1;
        edit.oldChannel = edit.cloneChannel(edit.fetchChannel());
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

        applyChannel(context, getTrack(), this.oldChannel);

        // After an undo, only redo is allowed until it runs.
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

        applyChannel(context, getTrack(), this.newChannel);

        this.state = 1;
    }

    /**
     * Redo applies newChannel, which stays null until this method runs.
     */
    public ChannelUpdateEdit captureNewChannel() {
        this.newChannel = cloneChannel(fetchChannel());
        return this;
    }

    public void applyChannel(org.herac.tuxguitar.action.b_2 context, Track track, Channel channel) {
        // Undo and redo both build a new update action carrying the track and a snapshot, so
        // replaying goes through the same action handler.
        org.herac.tuxguitar.editor.action.b_2 action = this.createAction("action.channel.update");
        action.q(org.herac.tuxguitar.document.a_2.b, track);
        action.q(org.herac.tuxguitar.document.a_2.k, channel);

        this.processAction(action, context);
    }
}
