/*
 * Connects the undo framework to SongCopyUndoableEdit. startUndoable snapshots the track before an
 * action runs, and endUndoable stores the after-state on that same edit.
 */
package app.undo;

import org.herac.tuxguitar.action.TGActionContext;
import org.herac.tuxguitar.editor.undo.TGUndoableActionController;
import org.herac.tuxguitar.editor.undo.TGUndoableEdit;
import org.herac.tuxguitar.util.TGContext;

public class SongCopyUndoFactory implements TGUndoableActionController{
	@Override
	public TGUndoableEdit endUndoable(TGContext context, TGActionContext actionContext, TGUndoableEdit undoableEdit) {
		// The cast requires that the edit passed in is the one startUndoable returned; any other
		// edit type throws ClassCastException here.
		return ((SongCopyUndoableEdit)undoableEdit).captureRedoState();
	}
	
	@Override
	public TGUndoableEdit startUndoable(TGContext context, TGActionContext actionContext) {
		return SongCopyUndoableEdit.create(context);
	}
}
