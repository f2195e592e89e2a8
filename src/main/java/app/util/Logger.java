/*
 * Logs msg at error level under a fixed tag and returns it with a trailing newline.
 */
package app.util;

import android.util.Log;

public class Logger {
    public static String log(String msg) {
        Log.e("solfidola_debug", msg);
        return msg + "\n";
    }
}
