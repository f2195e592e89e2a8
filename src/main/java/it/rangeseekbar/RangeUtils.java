/*
 * Clamps a float or int into an inclusive range, so clampInt(12, 0, 10) gives 10.
 */
package it.rangeseekbar;

class RangeUtils {

    static float clampFloat(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    static int clampInt(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }
}
