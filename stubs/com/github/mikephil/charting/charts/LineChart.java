// Stand-in for MPAndroidChart's LineChart, written from this app's callers: draws line data sets with axes, grid, limit lines, legend and a marker.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

/**
 * Plots its data sets against the x axis and the left axis. A tap selects the nearest point (and
 * shows the marker there), dragging pans and pinching zooms, as far as each is enabled.
 */
public class LineChart extends View implements LineDataProvider {

    private static final int LABEL_COUNT = 6;

    private final ComponentBase description = new ComponentBase();
    private final AxisBase xAxis = new AxisBase();
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    private final Legend legend = new Legend();
    private final RectF content = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private LineData data;
    private MarkerView marker;
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlighted;
    private Entry highlightedEntry;
    private boolean touchEnabled = true, dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true;
    private boolean pinchZoom, drawGridBackground;
    private float phaseX = 1f, phaseY = 1f;
    private float zoomX = 1f, zoomY = 1f, panX, panY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextSize(Utils.convertDpToPixel(10f));
        labelPaint.setColor(Color.DKGRAY);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                select(e.getX());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                if (!dragEnabled) {
                    return false;
                }
                panX -= dx;
                panY -= dy;
                clampPan();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Pinch zoom scales both axes alike; otherwise each follows the fingers' spread along it.
                float fx = pinchZoom ? d.getScaleFactor() : ratio(d.getCurrentSpanX(), d.getPreviousSpanX());
                float fy = pinchZoom ? d.getScaleFactor() : ratio(d.getCurrentSpanY(), d.getPreviousSpanY());
                if (scaleXEnabled) {
                    float f = Math.max(1f, zoomX * fx) / zoomX;
                    panX = d.getFocusX() - content.left - (d.getFocusX() - content.left - panX) * f;
                    zoomX *= f;
                }
                if (scaleYEnabled) {
                    float f = Math.max(1f, zoomY * fy) / zoomY;
                    panY = d.getFocusY() - content.bottom + (content.bottom + panY - d.getFocusY()) * f;
                    zoomY *= f;
                }
                clampPan();
                return true;
            }
        });
    }

    /**
     * The description is kept but never drawn here; the library draws its text, "Description
     * Label" by default, at the lower right while it is enabled.
     */
    public ComponentBase getDescription() {
        return description;
    }

    public AxisBase getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    @Override
    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    /** Redraws after the data changed, with the range worked out again. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /** Undoes all zooming and panning. */
    public void fitScreen() {
        zoomX = zoomY = 1f;
        panX = panY = 0f;
        invalidate();
    }

    /** Draws the points in from left to right over {@code durationMillis}. */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis, true);
    }

    /** Draws the points in from left to right and grows their values from 0 at the same time. */
    public void animateXY(int xDurationMillis, int yDurationMillis) {
        animatePhase(xDurationMillis, true);
        animatePhase(yDurationMillis, false);
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public RectF getContentRect() {
        return content;
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    public float getPixelX(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum())
                * content.width() * zoomX + panX;
    }

    /** Pixel row of value {@code y} on the left axis. */
    public float getPixelY(float y) {
        return content.bottom - (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum())
                * content.height() * zoomY + panY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing at all is drawn in this stub, whereas the library draws the text
        // "No chart data available." in this case.
        if (data == null) {
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        // The axes span the data range exactly here; the library's y axes add 10% of the range
        // above and below it by default.
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
        float dp = Utils.convertDpToPixel(1f);
        float textHeight = labelPaint.descent() - labelPaint.ascent();
        float labelWidth = Math.max(labelPaint.measureText(yLabel(axisLeft.getAxisMaximum())),
                labelPaint.measureText(yLabel(axisLeft.getAxisMinimum()))) + 6 * dp;
        float legendHeight = legend.isEnabled() ? textHeight + 8 * dp : 0;
        content.set(axisLeft.isEnabled() ? labelWidth : 8 * dp, 8 * dp,
                getWidth() - (axisRight.isEnabled() ? labelWidth : 8 * dp),
                getHeight() - (xAxis.isEnabled() ? textHeight + 4 * dp : 0) - legendHeight - 4 * dp);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawAxes(canvas, dp, textHeight);
        drawLimitLines(canvas, true);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            data.getDataSetByIndex(i).draw(canvas, this);
        }
        drawLimitLines(canvas, false);
        if (legend.isEnabled()) {
            float x = content.left, y = getHeight() - legendHeight / 2 - 2 * dp;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                x += data.getDataSetByIndex(i).drawLegendEntry(canvas, x, y, legend.getForm(), labelPaint);
            }
        }
        if (marker != null && highlighted != null) {
            marker.refreshContent(highlightedEntry, highlighted);
            marker.draw(canvas, getPixelX(highlighted.getX()), getPixelY(highlighted.getY()));
        }
    }

    private void drawAxes(Canvas canvas, float dp, float textHeight) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        paint.setColor(Color.LTGRAY);
        // X labels are drawn under the content here, while the library places them above it by
        // default.
        if (xAxis.isEnabled()) {
            float min = xAxis.getAxisMinimum(), max = xAxis.getAxisMaximum();
            float step = (float) Math.max(1, Math.ceil((max - min) / zoomX / (LABEL_COUNT - 1)));
            labelPaint.setTextAlign(Paint.Align.CENTER);
            for (float v = (float) Math.ceil(min / step) * step; v <= max; v += step) {
                float x = getPixelX(v);
                if (x >= content.left - 1 && x <= content.right + 1) {
                    drawGridLine(canvas, xAxis, x, content.top, x, content.bottom);
                    canvas.drawText(yLabel(v), x, content.bottom + textHeight, labelPaint);
                }
            }
        }
        AxisBase[] yAxes = {axisLeft, axisRight};
        for (int side = 0; side < 2; side++) {
            AxisBase axis = yAxes[side];
            if (!axis.isEnabled()) {
                continue;
            }
            labelPaint.setTextAlign(side == 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float labelX = side == 0 ? content.left - 3 * dp : content.right + 3 * dp;
            // Y labels and grid lines split the range into equal fifths and stay fixed while
            // zooming or panning; the library rounds the steps and moves them with the view.
            for (int i = 0; i < LABEL_COUNT; i++) {
                float v = axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / (LABEL_COUNT - 1);
                float y = content.bottom - content.height() * i / (LABEL_COUNT - 1);
                drawGridLine(canvas, axis, content.left, y, content.right, y);
                canvas.drawText(yLabel(v), labelX, y + textHeight / 3, labelPaint);
            }
        }
    }

    private void drawGridLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        paint.setPathEffect(axis.gridDash);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }

    /** Draws the limit lines that go behind the data ({@code behind}) or over it. */
    private void drawLimitLines(Canvas canvas, boolean behind) {
        AxisBase[] axes = {xAxis, axisLeft, axisRight};
        for (AxisBase axis : axes) {
            if (!axis.isEnabled() || axis.drawLimitLinesBehindData != behind) {
                continue;
            }
            for (LimitLine line : axis.limitLines) {
                boolean vertical = axis == xAxis;
                float at = vertical ? getPixelX(line.limit) : getPixelY(line.limit);
                Path path = new Path();
                path.moveTo(vertical ? at : content.left, vertical ? content.top : at);
                path.lineTo(vertical ? at : content.right, vertical ? content.bottom : at);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.rgb(237, 91, 91));
                paint.setStrokeWidth(Utils.convertDpToPixel(line.lineWidth));
                paint.setPathEffect(line.dash);
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
                if (line.label != null && !line.label.isEmpty()) {
                    Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
                    text.setColor(paint.getColor());
                    text.setTextSize(Utils.convertDpToPixel(line.textSize));
                    text.setTypeface(line.typeface);
                    text.setTextAlign(vertical ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    boolean top = line.labelPosition == LimitLine.LimitLabelPosition.RIGHT_TOP;
                    float gap = Utils.convertDpToPixel(4f);
                    if (vertical) {
                        canvas.drawText(line.label, at + gap, top ? content.top - text.ascent() : content.bottom - gap, text);
                    } else {
                        canvas.drawText(line.label, content.right - gap, top ? at - gap : at + gap - text.ascent(), text);
                    }
                }
            }
        }
    }

    /** Selects the point nearest to {@code x}; a tap on the selected point clears the selection. */
    private void select(float x) {
        Entry nearest = null;
        int nearestSet = -1;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // A tap takes the entry nearest in x across all sets, however far away it is; the
                // library ignores taps farther than its maximum highlight distance from any point.
                if (nearest == null || Math.abs(getPixelX(e.getX()) - x) < Math.abs(getPixelX(nearest.getX()) - x)) {
                    nearest = e;
                    nearestSet = s;
                }
            }
        }
        if (nearest == null || nearest == highlightedEntry && highlighted != null) {
            highlighted = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlightedEntry = nearest;
            highlighted = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
            if (selectionListener != null) {
                selectionListener.onValueSelected(nearest, highlighted);
            }
        }
        invalidate();
    }

    private void clampPan() {
        panX = Math.min(0, Math.max(panX, -content.width() * (zoomX - 1)));
        panY = Math.max(0, Math.min(panY, content.height() * (zoomY - 1)));
        invalidate();
    }

    private static float ratio(float current, float previous) {
        return previous > 0 ? current / previous : 1f;
    }

    private static String yLabel(float value) {
        return Utils.formatNumber(value, Math.abs(value - Math.round(value)) < 1e-3 ? 0 : 1, false);
    }

    private void animatePhase(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    phaseX = (float) animation.getAnimatedValue();
                } else {
                    phaseY = (float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }
}
