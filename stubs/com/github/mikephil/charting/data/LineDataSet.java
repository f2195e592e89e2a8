// Stand-in for MPAndroidChart's LineDataSet, written from this app's callers.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** A labelled series of points and how to draw it: line, circles, icons, values and fill. */
public class LineDataSet implements ILineDataSet {

    private static final int HIGHLIGHT_COLOR = Color.rgb(255, 187, 115);

    private List<Entry> values;
    private final String label;
    private float xMin, xMax, yMin, yMax;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = color;
    private int fillColor = color;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private boolean drawIcons = true;
    private boolean drawFilled;
    private DashPathEffect lineDash;
    private DashPathEffect highlightDash;
    private DashPathEffect formLineDash;
    private float formLineWidth = 3f;
    private float formSize = 8f;
    private float valueTextSize = 9f;
    private IFillFormatter fillFormatter;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        this.label = label;
        setValues(values);
    }

    public void setValues(List<Entry> values) {
        this.values = values;
        notifyDataSetChanged();
    }

    /** Recomputes the range after the values changed. */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (Entry e : values) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    public void setDrawIcons(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        lineDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /** Radius in dp. */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setDrawCircleHole(boolean drawHole) {
        drawCircleHole = drawHole;
    }

    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    public void setFormLineDashEffect(DashPathEffect dash) {
        formLineDash = dash;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        fillFormatter = formatter;
    }

    /** Fills the area with this drawable, in place of the fill colour. */
    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    @Override
    public void draw(Canvas canvas, LineChart chart) {
        // An animation shows the first part of the points, their values scaled by its y phase.
        int shown = (int) Math.ceil(values.size() * chart.getPhaseX());
        if (shown == 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path line = new Path();
        float[] xs = new float[shown], ys = new float[shown];
        for (int i = 0; i < shown; i++) {
            Entry e = values.get(i);
            xs[i] = chart.getPixelX(e.getX());
            ys[i] = chart.getPixelY(e.getY() * chart.getPhaseY());
            if (i == 0) {
                line.moveTo(xs[i], ys[i]);
            } else {
                line.lineTo(xs[i], ys[i]);
            }
        }
        RectF content = chart.getContentRect();
        canvas.save();
        canvas.clipRect(content);
        if (drawFilled) {
            // Without a fill formatter the area reaches down to the left axis minimum; the
            // library's default fills to 0 when the set has both positive and negative values.
            float bottom = fillFormatter != null ? fillFormatter.getFillLinePosition(this, chart)
                    : chart.getAxisLeft().getAxisMinimum();
            Path fill = new Path(line);
            fill.lineTo(xs[shown - 1], chart.getPixelY(bottom));
            fill.lineTo(xs[0], chart.getPixelY(bottom));
            fill.close();
            if (fillDrawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                fillDrawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                fillDrawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(Utils.convertDpToPixel(lineWidth));
        paint.setPathEffect(lineDash);
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Utils.convertDpToPixel(valueTextSize));
        float radius = Utils.convertDpToPixel(circleRadius);
        for (int i = 0; i < shown; i++) {
            paint.setColor(circleColor);
            canvas.drawCircle(xs[i], ys[i], radius, paint);
            if (drawCircleHole) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(xs[i], ys[i], radius / 2, paint);
            }
            Drawable icon = values.get(i).getIcon();
            if (drawIcons && icon != null) {
                int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
                icon.setBounds((int) xs[i] - w, (int) ys[i] - h, (int) xs[i] + w, (int) ys[i] + h);
                icon.draw(canvas);
            }
            paint.setColor(color);
            // Values are drawn at every shown point; the library draws them only while fewer
            // entries are visible than its maximum visible count, 100 by default, times the zoom.
            canvas.drawText(Utils.formatNumber(values.get(i).getY(), 1, false), xs[i], ys[i] - radius * 1.75f, paint);
        }
        Highlight highlight = chart.getHighlighted();
        if (highlight != null && chart.getData().getDataSetByIndex(highlight.getDataSetIndex()) == this) {
            float hx = chart.getPixelX(highlight.getX()), hy = chart.getPixelY(highlight.getY());
            paint.setColor(HIGHLIGHT_COLOR);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
            paint.setPathEffect(highlightDash);
            Path cross = new Path();
            cross.moveTo(hx, content.top);
            cross.lineTo(hx, content.bottom);
            cross.moveTo(content.left, hy);
            cross.lineTo(content.right, hy);
            canvas.drawPath(cross, paint);
        }
        canvas.restore();
    }

    @Override
    public float drawLegendEntry(Canvas canvas, float x, float y, Legend.LegendForm form, Paint textPaint) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        float size = Utils.convertDpToPixel(formSize);
        if (form == Legend.LegendForm.LINE) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Utils.convertDpToPixel(formLineWidth));
            paint.setPathEffect(formLineDash);
            Path path = new Path();
            path.moveTo(x, y);
            path.lineTo(x + size, y);
            canvas.drawPath(path, paint);
        } else {
            canvas.drawRect(x, y - size / 2, x + size, y + size / 2, paint);
        }
        float gap = size / 2;
        canvas.drawText(label, x + size + gap, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        return size + gap + textPaint.measureText(label) + 2 * gap;
    }
}
