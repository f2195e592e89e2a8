// Stand-in for MPAndroidChart's LimitLine, written from this app's callers.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

/** A marked value on an axis, drawn as a line across the chart with an optional label. */
public class LimitLine {

    public enum LimitLabelPosition {
        RIGHT_TOP, RIGHT_BOTTOM
    }

    public final float limit;
    public final String label;
    public float lineWidth = 2f;
    public DashPathEffect dash;
    public LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;
    public float textSize = 10f;
    public Typeface typeface;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }

    /** Label size in dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
