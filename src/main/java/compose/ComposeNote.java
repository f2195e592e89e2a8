/*
 * Wraps one note or bar entry as its JSON field array.
 */
package compose;

import org.json.JSONArray;

public class ComposeNote {

	public JSONArray keys;

}
