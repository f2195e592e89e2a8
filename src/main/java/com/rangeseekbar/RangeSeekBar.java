/*
 * A custom View that draws a horizontal track with two circular thumbs over an integer range, plus
 * optional end labels and value text. Geometry is recomputed on every draw and touch from the
 * padding, the label widths and a density-scaled radius. xOf maps a value to an x position and
 * valueAt maps an x position back to a value. ACTION_DOWN near a thumb captures that thumb, each
 * move clamps it against the other thumb, and only ACTION_UP reports to the listener.
 * setSelectedMaxValue clamps into the current range, so setRangeValues has to come first.
 */
package com.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import it.rangeseekbar.ColorStateUtils;

/**
 * Two thumbs on a bar between a minimum and a maximum (whole numbers). The thumbs never cross:
 * the selected minimum stays at or below the selected maximum. The listener hears both values
 * when a drag ends.
 */
public class RangeSeekBar extends View {

    public interface OnRangeSeekBarChangeListener {
        /**
         * The values arrive as Integer objects boxed into Object parameters.
         */
        void onValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue);
    }

    /**
     * The states of pressedThumb: which thumb, if any, the current gesture moves.
     */
    private static final int NONE = 0, MIN = 1, MAX = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int accentColor;
    private final int trackColor;
    private int absoluteMin = 0, absoluteMax = 100;
    private int selectedMin = 0, selectedMax = 100;
    private String leftLabel = "", rightLabel = "";
    private boolean showCurIndex = true, hideLabel, hideTopHint;
    private int pressedThumb = NONE;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        int accent = ColorStateUtils.resolveThemeColor(context, android.R.attr.colorAccent);
        // When the theme lookup yields 0, a fixed color is used instead; the track color below
        // falls back the same way.
        accentColor = accent != 0 ? accent : Color.rgb(0, 150, 136);
        int track = ColorStateUtils.resolveDisabledColor(context, android.R.attr.colorControlNormal);
        trackColor = track != 0 ? track : Color.LTGRAY;
        paint.setTextSize(12 * density);
    }

    /**
     * A max below min is raised to min, which leaves an empty range. The selection resets to the
     * whole range, and the listener is not told.
     */
    public void setRangeValues(int min, int max) {
        absoluteMin = min;
        absoluteMax = Math.max(min, max);
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        // Clamps into [selectedMin, absoluteMax]. For example, with a range of 0 to 100 and
        // selectedMin 30, a value of 20 becomes 30 and 150 becomes 100. No listener call is made.
        selectedMax = Math.max(selectedMin, Math.min(value, absoluteMax));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setLeftLabel(String label) {
        leftLabel = label;
        invalidate();
    }

    public void setRightLabel(String label) {
        rightLabel = label;
        invalidate();
    }

    /** Whether the selected values are written under the thumbs. */
    public void setShowCurIndex(boolean show) {
        showCurIndex = show;
        invalidate();
    }

    /** Whether the left and right labels at the bar's ends are left out. */
    public void setHideLabel(boolean hide) {
        hideLabel = hide;
        invalidate();
    }

    /** Whether the value above a thumb while it is dragged is left out. */
    public void setHideTopHint(boolean hide) {
        hideTopHint = hide;
        invalidate();
    }

    private float radius() {
        return 10 * density;
    }

    private float barLeft() {
        float label = hideLabel ? 0 : paint.measureText(leftLabel);
        // The track starts 1.5 radii past the left label, so a thumb at the minimum never overlaps
        // the label.
        return getPaddingLeft() + label + radius() * 1.5f;
    }

    private float barRight() {
        float label = hideLabel ? 0 : paint.measureText(rightLabel);
        return getWidth() - getPaddingRight() - label - radius() * 1.5f;
    }

    private float xOf(int value) {
        float range = absoluteMax - absoluteMin;
        // An empty range puts every value at barLeft instead of dividing by zero.
        float fraction = range == 0 ? 0 : (value - absoluteMin) / range;
        return barLeft() + fraction * (barRight() - barLeft());
    }

    private int valueAt(float x) {
        float width = barRight() - barLeft();
        // The position is clamped to the track, then rounded. With a range of 0 to 100 on a 200 px
        // track, an x 150 px right of barLeft gives 0.75 × 100 = 75.
        float fraction = width <= 0 ? 0 : (x - barLeft()) / width;
        fraction = Math.max(0, Math.min(1, fraction));
        return absoluteMin + Math.round(fraction * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is 56 dp plus padding, which resolveSize may shrink to fit the
        // parent's spec.
        int height = Math.round(56 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The vertical centre of the content area; the track, thumbs and text are all placed
        // relative to it.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = xOf(selectedMin), maxX = xOf(selectedMax);
        paint.setStrokeWidth(4 * density);
        paint.setColor(trackColor);
        canvas.drawLine(barLeft(), cy, barRight(), cy, paint);
        paint.setColor(accentColor);
        // The accent segment between the thumbs is drawn over the gray track, so only the selected
        // span is colored.
        canvas.drawLine(minX, cy, maxX, cy, paint);
        canvas.drawCircle(minX, cy, radius(), paint);
        canvas.drawCircle(maxX, cy, radius(), paint);

        paint.setColor(Color.DKGRAY);
        // Moving the baseline down by a third of the text size roughly centres the end labels on
        // the track.
        float textY = cy + paint.getTextSize() / 3;
        if (!hideLabel) {
            canvas.drawText(leftLabel, getPaddingLeft(), textY, paint);
            canvas.drawText(rightLabel, getWidth() - getPaddingRight() - paint.measureText(rightLabel), textY, paint);
        }
        if (showCurIndex) {
            drawValue(canvas, selectedMin, minX, cy + radius() + paint.getTextSize());
            drawValue(canvas, selectedMax, maxX, cy + radius() + paint.getTextSize());
        }
        // The hint above the thumb appears only mid-drag, because up and cancel reset pressedThumb
        // to NONE.
        if (!hideTopHint && pressedThumb != NONE) {
            int value = pressedThumb == MIN ? selectedMin : selectedMax;
            drawValue(canvas, value, pressedThumb == MIN ? minX : maxX, cy - radius() - 4 * density);
        }
    }

    private void drawValue(Canvas canvas, int value, float x, float y) {
        String text = String.valueOf(value);
        canvas.drawText(text, x - paint.measureText(text) / 2, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The distances from the touch point to each thumb decide which thumb is grabbed.
                // For example, when both thumbs sit at absoluteMax, MIN is taken so that it can
                // still move left.
                float toMin = Math.abs(x - xOf(selectedMin)), toMax = Math.abs(x - xOf(selectedMax));
                // A touch more than two radii from both thumbs is refused; returning false from
                // ACTION_DOWN means the view gets no further events of that gesture.
                if (Math.min(toMin, toMax) > radius() * 2) {
                    return false;
                }
                // Thumbs on one spot: the one that can still move takes the drag.
                pressedThumb = toMax < toMin || (toMax == toMin && selectedMax < absoluteMax) ? MAX : MIN;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
                moveThumb(x);
                pressedThumb = NONE;
                invalidate();
                // The listener hears only here. A cancelled drag keeps the values it has already
                // moved but reports nothing.
                performClick();
                if (listener != null) {
                    listener.onValuesChanged(this, selectedMin, selectedMax);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = NONE;
                invalidate();
                return true;
        }
        return false;
    }

    private void moveThumb(float x) {
        int value = valueAt(x);
        if (pressedThumb == MIN) {
            // Each thumb is clamped by the other, which keeps selectedMin at or below selectedMax.
            selectedMin = Math.min(value, selectedMax);
        } else if (pressedThumb == MAX) {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
    }
}
