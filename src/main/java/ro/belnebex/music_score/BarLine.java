/*
 * Draws a one-dp vertical bar line down through one staff, or on through a second staff when
 * secondStaffY is set, and reports bounds that match it; it has no label, stem or side padding, so
 * its width is the left margin plus the line.
 */
package ro.belnebex.music_score;

import android.graphics.Canvas;

public class BarLine extends ScoreElement {

    protected boolean flagged = false;

    public BarLine(FM_Score score) {
        super(1, score);
    }

    public BarLine(FM_Score score, int color) {
        this(score);
        this.color = color;
    }

    @Override
    String getLabel() {
        return "";
    }

    @Override
    float getStemHeight() {
        return 0f;
    }

    @Override
    protected float getLeadingWidth() {
        return 0f;
    }

    @Override
    protected float getTrailingWidth() {
        return 0f;
    }

    @Override
    protected float getHeadWidth() {
        return getLineWidth();
    }

    @Override
    protected float getLineWidth() {
        // One dp converted to pixels for the score's context, the same width as the rectangle draw
        // paints.
        return ScoreUtils.dpToPx(score.getContext(), 1f);
    }

    @Override
    float getTop() {
        return originY;
    }

    @Override
    float getLeft() {
        return originX;
    }

    @Override
    float getRight() {
        return originX + leftMargin + getHeadWidth();
    }

    @Override
    float getBottom() {
        float bars;
        // A non-zero secondStaffY replaces originY as the start of the span. draw repeats this rule
        // and must stay in step with it.
        if (secondStaffY == 0) {
            // Four staff-space gaps below the top line reach the fifth line, e.g. originY 100 with
            // spacing 8 gives a bottom of 132.
            bars = originY + score.getDistanceBetweenStaveLines() * 4;
        } else {
            bars = secondStaffY + score.getDistanceBetweenStaveLines() * 4;
        }
        return bars;
    }

    @Override
    void draw(Canvas canvas) {
        if (!isVisible()) {
            return;
        }
        // super.draw sets score.paint to this element's color and may outline the bounds, so the
        // rectangle below is painted in that color.
        super.draw(canvas);
        float bars;
        if (secondStaffY == 0) {
            bars = originY + score.getDistanceBetweenStaveLines() * 4;
        } else {
            bars = secondStaffY + score.getDistanceBetweenStaveLines() * 4;
        }
        float leftOffset;
        leftOffset = originX + leftMargin;
        canvas.drawRect(leftOffset, originY, leftOffset + ScoreUtils.dpToPx(score.getContext(), 1f), bars, score.paint);
        // Puts the score's own color back on the shared paint so elements drawn later don't
        // inherit a custom bar color.
        score.paint.setColor(score.getColor());
    }
}
