/*
 * Undo record for copying one measure over another. At creation it keeps a clone of the given
 * measure, and setTargetMeasure later keeps a clone of a second one. Undo copies the first clone
 * into the live measure and redo copies the second, both through the measure-copy action. The live
 * measure is looked up again on each call. States 1 and 2 alternate, so setTargetMeasure must run
 * before the first redo.
 */
package app.undo.measure;

import org.herac.tuxguitar.editor.undo.TGCannotRedoException;
import org.herac.tuxguitar.editor.undo.TGCannotUndoException;

import model.Measure;
import model.MeasureHeader;

public class CopyMeasureEdit extends undo.BaseUndoableEdit{
	
	// 1 = can undo, 2 = can redo
	private int state;
	private int measureIndex;
	private Measure sourceMeasure;
	private Measure targetMeasure;
	
	private CopyMeasureEdit(org.herac.tuxguitar.util.b_2 context) {
		super(context);
	}
	
	public static CopyMeasureEdit create(org.herac.tuxguitar.util.b_2 context, Measure sourceMeasure){
		org.herac.tuxguitar.song.factory.a_2 mf = new org.herac.tuxguitar.song.factory.a_2();
		CopyMeasureEdit edit = new CopyMeasureEdit(context);
		edit.state = 1;
		// measureIndex is the header number; findMeasure uses it to choose the header.
		edit.measureIndex = sourceMeasure.getHeader().getNumber();
		// The measure is cloned together with a clone of its own track.
		edit.sourceMeasure = sourceMeasure.clone(mf, sourceMeasure.getTrack().clone(mf));
		return edit;
	}
	
	public boolean a() {
		return (this.state == 1);
	}
	
	public void b(org.herac.tuxguitar.action.b_2 action) throws TGCannotUndoException {
		if( !this.a() ) {
			throw new TGCannotUndoException();
		}
		// The live measure is found by the saved clone's number, and that clone is passed as the
		// source of the copy.
		this.copyMeasure(action, findMeasure(sourceMeasure.getNumber()), sourceMeasure);
		this.state = 2;
	}
	
	public boolean c() {
		return (this.state == 2);
	}
	
	public void d(org.herac.tuxguitar.action.b_2 action) throws TGCannotRedoException {
		if( !this.c() ) {
			throw new TGCannotRedoException();
		}
		this.copyMeasure(action, findMeasure(targetMeasure.getNumber()), targetMeasure);
		this.state = 1;
	}
	
	public void copyMeasure(org.herac.tuxguitar.action.b_2 action, Measure targetMeasure, Measure fromMeasure){
		org.herac.tuxguitar.editor.action.b_2 tgAction = createAction("action.measure.copy.from");
		tgAction.q(org.herac.tuxguitar.document.a_2.e, targetMeasure);
		tgAction.q(org.herac.tuxguitar.document.a_2.d, targetMeasure.getTrack());
		tgAction.q("from", fromMeasure);
		this.processAction(tgAction, action);
	}
	
	/**
	 * Returns this so the factory can return it directly; targetMeasure is null until this runs,
	 * and d reads it.
	 */
	public CopyMeasureEdit setTargetMeasure(Measure targetMeasure) {
		org.herac.tuxguitar.song.factory.a_2 mf = new org.herac.tuxguitar.song.factory.a_2();
		this.targetMeasure = targetMeasure.clone(mf, targetMeasure.getTrack().clone(mf));
		return this;
	}
	
	/**
	 * The header comes from the stored measureIndex on the edit's track; it is passed with
	 * measureNumber to n0().t to get the live measure.
	 */
	public Measure findMeasure(int measureNumber){
		org.herac.tuxguitar.song.managers.b_2 manager = getSongManager();
		MeasureHeader measureHeader = manager.m0(this.getTrack(), measureIndex);
		return manager.n0().t(measureHeader, measureNumber);
	}
}
