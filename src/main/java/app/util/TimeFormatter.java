/*
 * Turns a count of seconds into clock text, adding an hours field only when there is at least one
 * hour.
 */
package app.util;

import android.annotation.SuppressLint;

public class TimeFormatter {
    @SuppressLint("DefaultLocale")
    public static String formatTime(int seconds) {
        // For 3725 seconds: s=5, m=62, then h=1 and m=2, giving 1:02:05; 125 gives 02:05.
        int s = seconds % 60;
        int m = (seconds - s)/60;
        int h = m / 60;
        m -= h*60;
        if (h > 0) {
            return String.format("%d:%02d:%02d", h, m, s);
        } else {
            return String.format("%02d:%02d", m, s);
        }
    }
}
