package cn.beldelix;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-memory hand-off between screens: a screen puts a value under a key before it starts the
 * next one, which reads it back. Nothing is written to disk, and a value stays until replaced.
 */
public class PrefsUtils {

    private static final Map<String, Object> values = new HashMap<>();

    public static void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * The value last put under key, or null.
     */
    public static Object getObject(String key) {
        return values.get(key);
    }
}
