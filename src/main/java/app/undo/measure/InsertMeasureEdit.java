/*
 * Undo record whose undo inserts a saved copy of one measure back at its number and whose redo
 * removes the measure at that number. The copy is taken in the constructor, so the edit must be
 * built while that measure is still in the track. State starts at 1 and changes after each
 * successful call.
 */
package app.undo.measure;

import org.herac.tuxguitar.editor.undo.TGCannotRedoException;
import org.herac.tuxguitar.editor.undo.TGCannotUndoException;

import model.Track;

public class InsertMeasureEdit extends undo.BaseUndoableEdit{
	
	// 1 = can undo, 2 = can redo
	private int state = 1;
	private int measureIndex;
	private segment.Segment insertedMeasure;
	
	public InsertMeasureEdit(org.herac.tuxguitar.util.b_2 context, int measureIndex) {
		super(context);
		this.measureIndex = measureIndex;
		// The range starts and ends at measureIndex, so only that measure is copied into the
		// segment.
		insertedMeasure = new segment.SegmentHelper(this.getSongManager()).copyMeasures(this.getTrack(), measureIndex, measureIndex);
	}
	
	public boolean a() {
		return (this.state == 1);
	}
	
	public void b(org.herac.tuxguitar.action.b_2 action) throws TGCannotUndoException {
		if( !this.a() ) {
			throw new TGCannotUndoException();
		}
		// A new clone of the stored segment is passed on each undo, so the stored segment itself
		// is never given to the action. toTrack and theMove are always 0 here.
		this.insertMeasure(action, this.getTrack(), this.insertedMeasure.clone(this.getSongManager().P()), this.measureIndex, 0, 0L);
		this.state = 2;
	}
	
	public boolean c() {
		return (this.state == 2);
	}
	
	public void d(org.herac.tuxguitar.action.b_2 action) throws TGCannotRedoException {
		if( !this.c() ) {
			throw new TGCannotRedoException();
		}
		this.removeMeasure(action, this.getTrack(), this.measureIndex);
		this.state = 1;
	}
	
	/**
	 * The track, the segment and the three numbers become named parameters of the insert action;
	 * the segment goes under key f_2.e.
	 */
	public void insertMeasure(org.herac.tuxguitar.action.b_2 action, Track track, segment.Segment measure, int fromNumber, int toTrack, long theMove){
		org.herac.tuxguitar.editor.action.b_2 tgAction = createAction("action.measure.insert");
		tgAction.q(org.herac.tuxguitar.document.a_2.b, track);
		tgAction.q(org.herac.tuxguitar.editor.action.measure.f_2.e, measure);
		tgAction.q("fromNumber", fromNumber);
		tgAction.q("toTrack", toTrack);
		tgAction.q("theMove", theMove);
		this.processAction(tgAction, action);
	}
	
	public void removeMeasure(org.herac.tuxguitar.action.b_2 action, Track track, Integer measureNumber){
		org.herac.tuxguitar.editor.action.b_2 tgAction = createAction("action.measure.remove");
		tgAction.q(org.herac.tuxguitar.document.a_2.b, track);
		tgAction.q("measureNumber", measureNumber);
		this.processAction(tgAction, action);
	}
	
	public InsertMeasureEdit self() {
		return this;
	}
}
