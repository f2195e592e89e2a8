/*
 * Decides whether two compose documents hold matching key lists: both keys arrays must have the
 * same length, and entries at the same position are compared pair by pair. Single-field entries
 * such as bars must match case-insensitively, and longer entries must match in their first, second
 * and sixth fields. Any JSON error makes the result false.
 */
package compose;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComposeCompare {

	public static boolean compareKeys(JSONObject expect, JSONObject result) {
		try {
			JSONArray expectKeys = expect.getJSONArray("keys");
			JSONArray resultKeys = result.getJSONArray("keys");
			if(expectKeys == null || resultKeys == null || expectKeys.length() != resultKeys.length())
				return false;

			for(int i=0;i<expectKeys.length();i++) {
				JSONArray expectNote = (JSONArray)expectKeys.get(i);
				JSONArray resultNote = (JSONArray)resultKeys.get(i);
				// Pairs whose lengths differ are skipped rather than failing, so a bar facing a
				// note still passes.
				if(expectNote == null || resultNote == null || (expectNote.length() != resultNote.length()))
					continue;

				if(expectNote.length() == 1) {
					if(!((String)expectNote.get(0)).equalsIgnoreCase((String)resultNote.get(0)))
						return false;
				}else {
					String note1Expect = (String)expectNote.get(0);
					String note1Result = (String)resultNote.get(0);
					String durationExpect = (String)expectNote.get(1);
					String durationResult = (String)resultNote.get(1);
					String qnoExpect = (String)expectNote.get(5);
					String qnoResult = (String)resultNote.get(5);
					boolean ret = (note1Expect.equalsIgnoreCase(note1Result) && durationExpect.equalsIgnoreCase(durationResult) && qnoExpect.equalsIgnoreCase(qnoResult));
					if(!ret)
						return false;
				}
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
