// Stand-in for MPAndroidChart's AxisBase, written from this app's callers.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

/** An axis: its range (set, or taken from the data), grid line style and limit lines. */
public class AxisBase extends ComponentBase {

    public final List<LimitLine> limitLines = new ArrayList<>();
    public DashPathEffect gridDash;
    public boolean drawLimitLinesBehindData;
    private float minimum;
    private float maximum;
    private boolean customMinimum;
    private boolean customMaximum;

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        maximum = max;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        minimum = min;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public float getAxisMaximum() {
        return maximum;
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        drawLimitLinesBehindData = behind;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    /** Takes each end that was not set from the data; an empty range is widened to one unit. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) {
            minimum = dataMin;
        }
        if (!customMaximum) {
            maximum = dataMax;
        }
        if (maximum <= minimum) {
            maximum = minimum + 1;
        }
    }
}
