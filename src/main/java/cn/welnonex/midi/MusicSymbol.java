package cn.welnonex.midi;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A symbol drawn on a staff. Three of its values stand under two names each (the symbols use
 * one or the other); a symbol gives one name of each pair and the other answers the same.
 */
public interface MusicSymbol {
    /** The pulse the symbol stands at, or -1 for one that has no time of its own. */
    default int getStartTime() {
        return getDefaultY();
    }

    default int getDefaultY() {
        return getStartTime();
    }

    /** How far the symbol reaches above the top line of the staff, in pixels. */
    default int getLeftOffset() {
        return getLeftShift();
    }

    default int getLeftShift() {
        return getLeftOffset();
    }

    /** How far the symbol reaches below the bottom line of the staff, in pixels. */
    default int getRightOffset() {
        return getRightPadding();
    }

    default int getRightPadding() {
        return getRightOffset();
    }

    int getDefaultWidth();

    int getWidth();

    void setWidth(int width);

    /** Draws the symbol with its left edge at x = 0; ytop is the top line of the staff. */
    void draw(Canvas canvas, Paint paint, int ytop);
}
