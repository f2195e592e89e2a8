// Stand-in for MPAndroidChart's CandleEntry, written from this app's callers.
package com.github.mikephil.charting.data;

/** A point with a high and a low, plotted at their middle. */
public class CandleEntry extends Entry {

    private final float high;

    public CandleEntry(float x, float high, float low) {
        super(x, (high + low) / 2, null);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
