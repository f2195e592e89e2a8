/*
 * Undo record for adding a measure. It stores one measure number. Undo runs the measure-remove
 * action on the edit's track at that number, and redo runs the measure-add action with the same
 * number. The state field alternates between 1 and 2, so undo and redo must be called in turn; a
 * call out of turn throws.
 */
package app.undo.measure;

import org.herac.tuxguitar.editor.undo.TGCannotRedoException;
import org.herac.tuxguitar.editor.undo.TGCannotUndoException;

import model.Track;

public class AddMeasureEdit extends undo.BaseUndoableEdit{
	
	// 1 = can undo, 2 = can redo
	private int state;
	private int measureIndex;
	
	private AddMeasureEdit(org.herac.tuxguitar.util.b_2 context) {
		super(context);
	}
	
	/**
	 * Edits start in state 1, so the first allowed call is the undo, b.
	 */
	public static AddMeasureEdit create(org.herac.tuxguitar.util.b_2 context, int measureIndex){
		AddMeasureEdit edit = new AddMeasureEdit(context);
		edit.state = 1;
		edit.measureIndex = measureIndex;
		return edit;
	}
	
	public boolean a() {
		return (this.state == 1);
	}
	
	public void b(org.herac.tuxguitar.action.b_2 action) throws TGCannotUndoException {
		if( !this.a() ) {
			throw new TGCannotUndoException();
		}
		this.removeMeasure(action, this.getTrack(), this.measureIndex);
		// The state changes only after processAction returns, so if the removal throws, the edit
		// stays undoable.
		this.state = 2;
	}
	
	public boolean c() {
		return (this.state == 2);
	}
	
	public void d(org.herac.tuxguitar.action.b_2 action) throws TGCannotRedoException {
		if( !this.c() ) {
			throw new TGCannotRedoException();
		}
		this.addMeasure(action, this.getTrack(), this.measureIndex);
		this.state = 1;
	}
	
	/**
	 * Both helpers put the track and the number into a named action and pass it to processAction
	 * together with the caller's action.
	 */
	public void addMeasure(org.herac.tuxguitar.action.b_2 action, Track track, Integer measureNumber){
		org.herac.tuxguitar.editor.action.b_2 tgAction = createAction("action.measure.add");
		tgAction.q(org.herac.tuxguitar.document.a_2.b, track);
		tgAction.q("measureNumber", measureNumber);
		this.processAction(tgAction, action);
	}
	
	public void removeMeasure(org.herac.tuxguitar.action.b_2 action, Track track, Integer measureNumber){
		org.herac.tuxguitar.editor.action.b_2 tgAction = createAction("action.measure.remove");
		tgAction.q(org.herac.tuxguitar.document.a_2.b, track);
		tgAction.q("measureNumber", measureNumber);
		this.processAction(tgAction, action);
	}
	
	public AddMeasureEdit self() {
		return this;
	}
}
