package cn.beldelix;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lenient reads of the server's JSON: a missing key, or a missing object, gives the default
 * (getString) or null (getObject, getArray) instead of an exception.
 */
public class JsonUtils {

    public static String getString(JSONObject json, String key, String def) {
        return json == null ? def : json.optString(key, def);
    }

    /**
     * def is the text default of the call shape; an object has none, so a missing one is null.
     */
    public static JSONObject getObject(JSONObject json, String key, String def) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getArray(JSONObject json, String key, String def) {
        return json == null ? null : json.optJSONArray(key);
    }
}
