/*
 * Style whose label becomes the first field of generated notes.
 */
package compose;

public class NoteStyle {
	public boolean enabled = false;
	public String label;
	public String value;
}
