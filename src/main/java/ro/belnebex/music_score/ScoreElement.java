/*
 * Holds the placement, spacing, pitch and duration data shared by elements on a staff, and
 * declares the size queries each subclass answers. Horizontal size is built from the left margin
 * and the trailing and leading spaces plus the subclass widths. draw sets score.paint to the
 * element's color and can outline the element's left, right, top and bottom bounds for debugging.
 */
package ro.belnebex.music_score;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Base of everything placed on a staff. setBounds fixes originX, originY and secondStaffY (the
 * second staff's top line, 0 with one staff), and subclasses derive their extents from these.
 */
public abstract class ScoreElement {
    boolean highlighted = false;
    int stepOffset = 0;
    int lineIndex = 0;
    int dotCount;
    protected float leftMargin;
    float originX;
    float originY;
    float secondStaffY;
    boolean stemUp;
    protected int color;
    /**
     * Fixed at construction by the subclass, e.g. 1 for BarLine, and read back only through
     * getType.
     */
    private final int type;
    boolean visible;
    FM_Score score;
    @FM_NoteValue Integer noteValue;
    @FM_DurationValue int duration;
    boolean beamed;
    int weight;
    int beamIndex;
    protected float trailingSpace;
    protected float leadingSpace;

    @FM_Accidental
    protected int accidental;

    abstract String getLabel();

    abstract float getStemHeight();

    protected abstract float getLeadingWidth();

    protected abstract float getTrailingWidth();

    protected abstract float getHeadWidth();

    protected abstract float getLineWidth();

    abstract float getTop();

    abstract float getLeft();

    abstract float getRight();

    abstract float getBottom();

    protected ScoreElement(int type, FM_Score score) {
        this.type = type;
        this.leadingSpace = 0;
        this.trailingSpace = 0;
        // Every element starts with a 4 dp left margin, converted to pixels for the score's
        // context; setLeftMargin can change it later.
        setLeftMargin(ScoreUtils.dpToPx(score.getContext(), 4));
        this.beamIndex = 0;
        this.score = score;
        this.visible = true;
        this.weight = 1;
        // The score's color is copied as an int, so a later change to the score color reaches this
        // element only through setColor.
        this.color = score.getColor();
        noteValue = 0;
        dotCount = 0;
        accidental = 0;
        beamed = false;
        stemUp = true;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    void draw(Canvas canvas) {
        // The paint color is set before the bounding-box checks, so a subclass that calls
        // super.draw gets its own color even when boxes are off.
        score.paint.setColor(this.color);
        if (score.getShowBoundingBoxes() == 0) {
            return;
        }
        // 1: bounding boxes of single elements, 2: bounding boxes of groups
        if (!((score.getShowBoundingBoxes() == 2 && this instanceof ElementGroup)
                || (score.getShowBoundingBoxes() == 1 && !(this instanceof ElementGroup)))
        ) {
            return;
        }
        // Outlines are red for single elements and magenta for ElementGroup instances, drawn with
        // a separate Paint so score.paint keeps the element color.
        Paint p = new Paint();
        p.setColor(Color.argb(255, 255, 0, 0));
        if (this instanceof ElementGroup) {
            p.setColor(Color.argb(255, 255, 0, 255));
        }
        float l1, l2, t, b;
        l1 = getLeft();
        l2 = getRight();
        t = getTop();
        b = getBottom();
        canvas.drawLine(l1, t, l1, b, p);
        canvas.drawLine(l1, b, l2, b, p);
        canvas.drawLine(l2, b, l2, t, p);
        canvas.drawLine(l2, t, l1, t, p);
    }

    void resetAccidental() {
        this.accidental = 0;
    }

    protected void setBounds(float ox, float oy, float secondStaffY) {
        originX = ox;
        originY = oy;
        this.secondStaffY = secondStaffY;
    }

    float getWidth() {
        // The full horizontal footprint: margin 4, leading width 6, trailing space 2, head 10,
        // leading space 0 and trailing width 3 give 25.
        return leftMargin + getLeadingWidth() + trailingSpace + getHeadWidth() + leadingSpace + getTrailingWidth();
    }

    float getRightExtent() {
        // The distance from the left edge to the right side of the stem: the same start as
        // getWidth, with the line width in place of the head and the parts that follow it.
        return leftMargin + getLeadingWidth() + trailingSpace + getLineWidth();
    }

    public int getAccidental() {
        return accidental;
    }

    public int getColor() {
        return color;
    }

    @FM_DurationValue
    public int getDuration() {
        return duration;
    }

    protected float getLeftMargin() {
        return leftMargin;
    }

    public int getBeamIndex() {
        return beamIndex;
    }

    public int getType() {
        return type;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setColor(int col) {
        this.color = col;
    }

    protected void setLeadingSpace(float leadingSpace) {
        this.leadingSpace = leadingSpace;
    }

    protected void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    protected void setTrailingSpace(float trailingSpace) {
        this.trailingSpace = trailingSpace;
    }
}
