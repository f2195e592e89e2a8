/*
 * Static helpers for the recorder screens: they format a seconds count as HH:MM:SS, darken or
 * classify an ARGB color, and post a Runnable after a delay through one shared Handler.
 */
package cn.welnonex.audiorecord;

import android.graphics.Color;
import android.os.Handler;

public class AudioUtils {
    private static final Handler handler = new Handler();

    private AudioUtils() {

    }

    /**
     * Only values 0 to 9 get a leading zero, so a negative value such as -5 prints as "-5", and
     * 100 prints as "100".
     */
    private static String padTime(int time) {
        if (time >= 0 && time <= 9) {
            return "0" + time;
        }
        return time + "";
    }

    public static String formatTime(int seconds) {
        // Worked example: 3725 seconds gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, so
        // the result is "01:02:05".
        return padTime(seconds / 3600) + ":" + padTime(seconds / 60 % 60) + ":" + padTime(seconds % 60);
    }

    public static int darkenColor(int color) {
        // Each RGB channel is scaled by 0.8 and truncated, so 200 becomes 160, while alpha is
        // kept.
        float eps = 0.8f;
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int red = (int) (r * eps);
        r = red >= 0 ? red : 0;
        int green = (int) (g * eps);
        g = green >= 0 ? green : 0;
        int blue = (int) (b * eps);
        b = blue >= 0 ? blue : 0;
        return Color.argb(a, r, g, b);
    }

    public static boolean isLightColor(int color) {
        boolean result = true;
        // A fully transparent color counts as light.
        if (Color.TRANSPARENT == color)
            return result;

        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // The weights sum to 1.0, so pure white gives 255, and any brightness under 200 is treated
        // as dark.
        int y = (int) Math.sqrt(r * r * 0.241 + g * g * 0.691 + b * b * 0.068);
        if (y < 200)
            result = false;

        return result;
    }

    public static void runDelayed(int delayInMillis, Runnable runnable) {
        handler.postDelayed(runnable, delayInMillis);
    }

}
