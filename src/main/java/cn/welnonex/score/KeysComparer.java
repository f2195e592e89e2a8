/*
 * Decides whether two composition objects hold matching keys arrays. Both arrays must have the
 * same length. Entries at the same position are then compared case-insensitively: one-slot bar
 * entries by their only token, and note entries by slots 0, 1 and 5 only, so direction,
 * attributes, group number and note number are ignored. A missing or non-array keys value throws
 * inside the try and gives false.
 */
package cn.welnonex.score;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeysComparer {
    public static boolean keysEqual(JSONObject obj1, JSONObject obj2) {
        try {
            JSONArray ja1 = obj1.getJSONArray("keys");
            JSONArray ja2 = obj2.getJSONArray("keys");
            if (ja1 != null && ja2 != null) {
                if (ja1.length() == ja2.length()) {
                    for (int i = 0; i < ja1.length(); i++) {
                        JSONArray a1 = (JSONArray) ja1.get(i);
                        JSONArray a2 = (JSONArray) ja2.get(i);
                        if (a1 != null && a2 != null && a1.length() == a2.length()) {
                            if (a1.length() == 1) {
                                if (!((String) a1.get(0)).equalsIgnoreCase(((String) a2.get(0)))) {
                                    return false;
                                }
                            } else {
                                boolean b0 = ((String) a1.get(0)).equalsIgnoreCase((String) a2.get(0));
                                boolean b1 = ((String) a1.get(1)).equalsIgnoreCase((String) a2.get(1));
                                boolean b5 = ((String) a1.get(5)).equalsIgnoreCase((String) a2.get(5));
                                if ((b0 && b1 && b5) == false) {
                                    return false;
                                }
                            }
                        }
                    }
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
