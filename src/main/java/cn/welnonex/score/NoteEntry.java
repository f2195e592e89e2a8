/*
 * Wraps the values array of one score entry, either a note or a bar.
 */
package cn.welnonex.score;

import org.json.JSONArray;

public class NoteEntry {
    public JSONArray values;
}
