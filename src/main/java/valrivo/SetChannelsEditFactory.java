/*
 * Builds and completes SetChannelsEdit objects: b creates an edit that snapshots the track's
 * channels, and a records the current channels as the edit's new list.
 */
package valrivo;

public class SetChannelsEditFactory implements org.herac.tuxguitar.editor.undo.a_2 {
    @Override
    public org.herac.tuxguitar.editor.undo.c_2 a(org.herac.tuxguitar.util.b_2 action, org.herac.tuxguitar.action.b_2 context,
            org.herac.tuxguitar.editor.undo.c_2 undoableEdit) {
        // The cast assumes the edit passed in was created by b.
        return ((SetChannelsEdit)undoableEdit).captureNewChannels();
    }

    @Override
    public org.herac.tuxguitar.editor.undo.c_2 b(org.herac.tuxguitar.util.b_2 action, org.herac.tuxguitar.action.b_2 context) {
        return SetChannelsEdit.create(action);
    }
}
