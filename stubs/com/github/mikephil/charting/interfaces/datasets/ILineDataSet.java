// Stand-in for MPAndroidChart's ILineDataSet, written from this app's callers.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;

/** A series of points that a LineChart can measure and draw. */
public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    /** Draws the set's fill, line, circles, icons and values on {@code chart}'s canvas. */
    void draw(Canvas canvas, LineChart chart);

    /** Draws the set's legend form and label from ({@code x}, {@code y}); returns the width used. */
    float drawLegendEntry(Canvas canvas, float x, float y, Legend.LegendForm form, Paint textPaint);
}
