/*
 * Records a track before and after an action and restores either copy by dispatching a copy action
 * onto the current track. create takes the before copy and captureRedoState takes the after copy,
 * so both must run before redo can work. After that, undo and redo alternate through the state
 * field.
 */
package app.undo;

import org.herac.tuxguitar.action.TGActionContext;
import org.herac.tuxguitar.editor.action.TGActionProcessor;
import org.herac.tuxguitar.editor.undo.TGCannotRedoException;
import org.herac.tuxguitar.editor.undo.TGCannotUndoException;
import org.herac.tuxguitar.song.factory.TGFactory;
import org.herac.tuxguitar.util.TGContext;

import model.Track;
import undobase.UndoableEditBase;

public class SongCopyUndoableEdit extends UndoableEditBase{
	/**
	 * 1 means undo is allowed and 2 means redo is allowed. Each successful undo or redo flips the
	 * value, so the same edit can be undone and redone any number of times.
	 */
	private int state;
	private Track undoSong;
	private Track redoSong;
	
	private SongCopyUndoableEdit(TGContext context) {
		super(context);
	}
	
	public static SongCopyUndoableEdit create(TGContext context){
		SongCopyUndoableEdit edit = new SongCopyUndoableEdit(context);
		edit.state = 1;
		// The before-state is taken at creation, which is before the action runs, using a new
		// TGFactory for the copy.
		edit.undoSong = UndoableEditBase.findTrack(context).copy(new TGFactory());
		
		return edit;
	}
	
	@Override
	public boolean canUndo() {
		return (this.state == 1);
	}
	
	@Override
	public void undo(TGActionContext actionContext) throws TGCannotUndoException {
		if(!canUndo()){
			throw new TGCannotUndoException();
		}
		
		applyCopy(actionContext, getTrack(), this.undoSong);
		this.state = 2;
	}
	
	@Override
	public boolean canRedo() {
		return (this.state == 2);
	}
	
	@Override
	public void redo(TGActionContext actionContext) throws TGCannotRedoException {
		if(!canRedo()){
			throw new TGCannotRedoException();
		}
		
		// redoSong is only set by captureRedoState, so redo before that call passes a null source.
		applyCopy(actionContext, getTrack(), this.redoSong);
		this.state = 1;
	}
	
	public void applyCopy(TGActionContext actionContext, Track target, Track source){
		// The copy action receives the target track under the key constant b and the source track
		// under "from". It then runs through processAction with the caller's action context.
		TGActionProcessor action = createAction("action.song.copy.from");
		action.setAttribute(org.herac.tuxguitar.document.a_2.b, target);
		action.setAttribute("from", source);
		processAction(action, actionContext);
	}
	
	public SongCopyUndoableEdit captureRedoState(){
		// Called once the action has finished, so this copy holds the result that redo reapplies.
		this.redoSong = UndoableEditBase.findTrack(getContext()).copy(new TGFactory());
		return this;
	}
}
