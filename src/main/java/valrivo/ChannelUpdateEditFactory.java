/*
 * Builds and completes ChannelUpdateEdit objects. b creates an edit from the channel in the action
 * context, snapshotting that channel's current state. a records the current state as the edit's
 * new one.
 */
package valrivo;

import model.Channel;

public class ChannelUpdateEditFactory implements org.herac.tuxguitar.editor.undo.a_2 {
    @Override
    public org.herac.tuxguitar.editor.undo.c_2 a(org.herac.tuxguitar.util.b_2 action, org.herac.tuxguitar.action.b_2 context,
            org.herac.tuxguitar.editor.undo.c_2 undoableEdit) {
        // The cast assumes the edit passed in was created by b.
        return ((ChannelUpdateEdit)undoableEdit).captureNewChannel();
    }

    @Override
    public org.herac.tuxguitar.editor.undo.c_2 b(org.herac.tuxguitar.util.b_2 action, org.herac.tuxguitar.action.b_2 context) {
        Channel channel = (Channel) context.d(org.herac.tuxguitar.document.a_2.k);

        // The channel id becomes the index that ChannelUpdateEdit passes to L to look the channel
        // up.
        return ChannelUpdateEdit.create(action, channel.getChannelId());
    }
}
