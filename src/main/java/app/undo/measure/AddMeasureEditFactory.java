/*
 * Builds AddMeasureEdit records. b creates one from the action's measureNumber parameter. a
 * returns the given edit unchanged, so that edit must already be an AddMeasureEdit.
 */
package app.undo.measure;

public class AddMeasureEditFactory implements org.herac.tuxguitar.editor.undo.a_2 {
	public org.herac.tuxguitar.editor.undo.c_2 a(org.herac.tuxguitar.util.b_2 context, org.herac.tuxguitar.action.b_2 action, org.herac.tuxguitar.editor.undo.c_2 edit) {
		return ((AddMeasureEdit) edit).self();
	}
	
	public org.herac.tuxguitar.editor.undo.c_2 b(org.herac.tuxguitar.util.b_2 context, org.herac.tuxguitar.action.b_2 action) {
		return AddMeasureEdit.create(context, (Integer) action.d("measureNumber"));
	}
}
