/*
 * Builds CopyMeasureEdit records from the action's measure parameter, stored under key e. b
 * creates the edit from that measure. a stores the same parameter as the target through
 * setTargetMeasure.
 */
package app.undo.measure;

import model.Measure;

public class CopyMeasureEditFactory implements org.herac.tuxguitar.editor.undo.a_2 {
	public org.herac.tuxguitar.editor.undo.c_2 a(org.herac.tuxguitar.util.b_2 context, org.herac.tuxguitar.action.b_2 action, org.herac.tuxguitar.editor.undo.c_2 edit) {
		return ((CopyMeasureEdit) edit).setTargetMeasure((Measure) action.d(org.herac.tuxguitar.document.a_2.e));
	}
	
	public org.herac.tuxguitar.editor.undo.c_2 b(org.herac.tuxguitar.util.b_2 context, org.herac.tuxguitar.action.b_2 action) {
		return CopyMeasureEdit.create(context, (Measure) action.d(org.herac.tuxguitar.document.a_2.e));
	}
}
