/*
 * Static wrappers over Android's Log that put "-> " in front of every message and check a constant
 * flag before logging at each level.
 */
package logging;

import android.util.Log;

public class Logger {
    private static final boolean LOGGING_ENABLED = true;
    private static final String DEFAULT_TAG = "applog";
    private static final String MESSAGE_PREFIX = "-> ";

    private static final Boolean ERROR_ENABLED = true;
    /**
     * The flags are chained, so all four take ERROR_ENABLED's value, and setting it to false
     * silences every method.
     */
    private static final Boolean DEFAULT_ENABLED = ERROR_ENABLED;
    private static final Boolean INFO_ENABLED = DEFAULT_ENABLED;
    private static final Boolean WARN_ENABLED = INFO_ENABLED;

    public Logger() {}

    public static void logError(String tag, String msg) {
        if (ERROR_ENABLED) {
            Log.e(tag, MESSAGE_PREFIX + msg);
        }
    }


    public static void logDefaultError(String msg) {
        if (DEFAULT_ENABLED) {
            Log.e(DEFAULT_TAG, MESSAGE_PREFIX + msg);
        }
    }

    /**
     * Does the same as logError but is gated by DEFAULT_ENABLED instead, which has the same value
     * through the chain above.
     */
    public static void logTaggedError(String tag, String msg) {
        if (DEFAULT_ENABLED) {
            Log.e(tag, MESSAGE_PREFIX + msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (INFO_ENABLED) {
            Log.i(tag, MESSAGE_PREFIX + msg);
        }
    }

    public static void logWarning(String tag, String msg) {
        if (WARN_ENABLED) {
            Log.w(tag, MESSAGE_PREFIX + msg);
        }
    }
}
