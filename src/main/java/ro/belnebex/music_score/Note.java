package ro.belnebex.music_score;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A note head on one staff (beamIndex) with its accidental, dots and ledger lines, and, unless it
 * is beamed, its stem and flags. stepOffset counts half stave gaps down from the staff's top line,
 * so the head's middle is at offsetY + getStemHeight() stave gaps.
 */
class Note extends ScoreElement {
    private static final String[] ACCIDENTALS = {"", "\u266f", "\u266d", "\u266e"};

    float offsetX;
    float offsetY;
    /** Where the beam meets this note's stem; BeamGroup stores it and TupletGroup reads it. */
    float noteY;
    /** The stem ends in a beam, so noteY is set. */
    boolean flagged;
    /** The piano key sounded, 1 (A0) to 88 (C8); a rest has none. */
    int key;
    /** The tuplet number of the note's tuplet (3 for a triplet), 0 outside one. */
    int tuplet;
    /** A tie starts at this note and ends at the next one. */
    boolean tieStart;
    /** Only one note of a chord draws the stem, stemExtra gaps longer to reach the others. */
    boolean drawStem = true;
    float stemExtra;

    Note(FM_Score score, @FM_DurationValue int duration, int dots) {
        this(2, score, duration, dots);
    }

    protected Note(int type, FM_Score score, @FM_DurationValue int duration, int dots) {
        super(type, score);
        this.duration = duration;
        this.dotCount = dots;
    }

    /** The note value without its dot: 1 whole, 2 half, 4 quarter ... */
    int getBaseDuration() {
        return duration > FM_DurationValue.DOTTED ? duration - FM_DurationValue.DOTTED : duration;
    }

    @Override
    protected void setBounds(float ox, float oy, float secondStaffY) {
        super.setBounds(ox, oy, secondStaffY);
        offsetX = ox;
        offsetY = oy;
    }

    float gap() {
        return score.getDistanceBetweenStaveLines();
    }

    float headX() {
        return offsetX + leftMargin + getLeadingWidth() + trailingSpace;
    }

    float headY() {
        return offsetY + getStemHeight() * gap();
    }

    private float stemEnd() {
        float length = (3.5f + stemExtra) * gap();
        return stemUp ? headY() - length : headY() + length;
    }

    private boolean hasStem() {
        return drawStem && !beamed && getBaseDuration() > 1;
    }

    @Override
    String getLabel() {
        return ACCIDENTALS[accidental];
    }

    @Override
    float getStemHeight() {
        return stepOffset / 2f;
    }

    @Override
    protected float getLeadingWidth() {
        return accidental == FM_Accidental.NONE ? 0 : 1.5f * gap();
    }

    @Override
    protected float getTrailingWidth() {
        return dotCount == 0 ? 0 : (0.3f + 0.5f * dotCount) * gap();
    }

    @Override
    protected float getHeadWidth() {
        return (getBaseDuration() == 1 ? 1.6f : 1.3f) * gap();
    }

    @Override
    protected float getLineWidth() {
        return getHeadWidth();
    }

    @Override
    float getTop() {
        float top = headY() - gap() / 2;
        return hasStem() && stemUp ? Math.min(top, stemEnd()) : top;
    }

    @Override
    float getBottom() {
        float bottom = headY() + gap() / 2;
        return hasStem() && !stemUp ? Math.max(bottom, stemEnd()) : bottom;
    }

    @Override
    float getLeft() {
        return offsetX + leftMargin;
    }

    @Override
    float getRight() {
        return headX() + getHeadWidth() + leadingSpace + getTrailingWidth();
    }

    @Override
    void draw(Canvas canvas) {
        if (!isVisible()) {
            return;
        }
        super.draw(canvas);
        Paint paint = score.paint;
        float d = gap(), x = headX(), y = headY(), w = getHeadWidth();
        float line = ScoreUtils.dpToPx(score.density, 1);
        // ledger lines above the top line (steps -2, -4 ...) and below the bottom one (10, 12 ...)
        for (int s = -2; s >= stepOffset; s -= 2) {
            canvas.drawRect(x - 0.4f * d, offsetY + s * d / 2 - line / 2, x + w + 0.4f * d, offsetY + s * d / 2 + line / 2, paint);
        }
        for (int s = 10; s <= stepOffset; s += 2) {
            canvas.drawRect(x - 0.4f * d, offsetY + s * d / 2 - line / 2, x + w + 0.4f * d, offsetY + s * d / 2 + line / 2, paint);
        }
        if (accidental != FM_Accidental.NONE) {
            // a flat's bowl, not its middle, sits on the note's line or space
            float middle = accidental == FM_Accidental.FLAT ? y - 0.4f * d : y;
            ScoreUtils.drawGlyph(score, canvas, getLabel(), accidental == FM_Accidental.FLAT ? 2.1f : 2.4f, getLeft(), middle);
        }
        drawHead(canvas, x + w / 2, y, w, d);
        for (int i = 0; i < dotCount; i++) {
            // a dot on a line moves up into the space above
            float dy = stepOffset % 2 == 0 ? y - d / 2 : y;
            canvas.drawCircle(x + w + leadingSpace + (0.5f + 0.5f * i) * d, dy, 0.2f * d, paint);
        }
        if (hasStem()) {
            float end = stemEnd();
            if (stemUp) {
                canvas.drawRect(x + w - line, end, x + w, y, paint);
                drawFlags(canvas, x + w - line, end, d, 1);
            } else {
                canvas.drawRect(x, y, x + line, end, paint);
                drawFlags(canvas, x, end, d, -1);
            }
        }
    }

    /** A filled oval from the quarter down, an open one for halves and wholes. */
    void drawHead(Canvas canvas, float cx, float cy, float w, float d) {
        Paint paint = score.paint;
        boolean open = getBaseDuration() <= 2;
        canvas.save();
        if (getBaseDuration() > 1) {
            canvas.rotate(-20, cx, cy);
        }
        paint.setStyle(open ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(0.2f * d);
        float rx = w / 2 - (open ? 0.1f * d : 0), ry = 0.42f * d;
        canvas.drawOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.restore();
    }

    /** One flag for an eighth, two for a sixteenth, three for a 32nd; dir 1 hangs them down. */
    private void drawFlags(Canvas canvas, float x, float y, float d, int dir) {
        int flags = getBaseDuration() >= 8 ? Integer.numberOfTrailingZeros(getBaseDuration()) - 2 : 0;
        for (int i = 0; i < flags; i++) {
            float fy = y + dir * i * 0.8f * d;
            Path flag = new Path();
            flag.moveTo(x, fy);
            flag.quadTo(x + 1.3f * d, fy + dir * 1.1f * d, x + 0.9f * d, fy + dir * 2.6f * d);
            flag.quadTo(x + 0.9f * d, fy + dir * 1.5f * d, x, fy + dir * 0.9f * d);
            flag.close();
            canvas.drawPath(flag, score.paint);
        }
    }
}
