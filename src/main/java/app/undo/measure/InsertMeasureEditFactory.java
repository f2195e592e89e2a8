/*
 * b builds an InsertMeasureEdit from the action's measureNumber. a keeps the edit only when the
 * action's success parameter equals Boolean.TRUE, and returns null otherwise, including when that
 * parameter is absent.
 */
package app.undo.measure;

public class InsertMeasureEditFactory implements org.herac.tuxguitar.editor.undo.a_2 {
	public org.herac.tuxguitar.editor.undo.c_2 a(org.herac.tuxguitar.util.b_2 context, org.herac.tuxguitar.action.b_2 action, org.herac.tuxguitar.editor.undo.c_2 edit) {
		if (Boolean.TRUE.equals(action.d("success"))) {
			return ((InsertMeasureEdit) edit).self();
		}
		return null;
	}
	
	public org.herac.tuxguitar.editor.undo.c_2 b(org.herac.tuxguitar.util.b_2 context, org.herac.tuxguitar.action.b_2 action) {
		return new InsertMeasureEdit(context, (Integer) action.d("measureNumber"));
	}
}
