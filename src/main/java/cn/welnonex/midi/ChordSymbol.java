/*
 * Places each note vertically by its white-key distance below the clef's top line, at six pixels
 * per step. The stem direction depends on whether the chord's lowest and highest notes average
 * below the middle line. The offsets report how far heads and stem stick out past the staff, so
 * the layout can leave room. draw paints ledger lines, accidental, head and dot for each note,
 * then one stem and its flags for the whole chord. Every note takes the first note's duration.
 */
package cn.welnonex.midi;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * Notes struck together on one staff, lowest first: heads, ledger lines, accidentals (drawn by
 * AccidSymbol to the left of the heads), dot, stem and flags.
 */
class ChordSymbol implements MusicSymbol {
    /**
     * Stem length in pixels: six staff steps.
     */
    private static final int STEM = 36;

    final List<NoteEvent> notes;
    final Clef clef;
    /** The pulse the chord is held to. */
    final int endTime;
    private int width = getDefaultWidth();

    ChordSymbol(List<NoteEvent> notes, Clef clef, int endTime) {
        this.notes = notes;
        this.clef = clef;
        this.endTime = endTime;
    }

    /** Height of a note below the top line, in pixels (six to a staff step). */
    private int yOf(NoteEvent note) {
        return WhiteNote.top(clef).dist(note.pitch.white) * 6;
    }

    private boolean stemUp() {
        // The staff spans y 0 to 48, so the sum exceeds 48 when the average lies below the middle
        // line. For example, lowest at 60 and highest at 30 give 90, so the stem goes up.
        return yOf(notes.get(0)) + yOf(notes.get(notes.size() - 1)) > 48;
    }

    private boolean hasStem() {
        // A whole chord never gets a stem; the first note decides for all.
        return notes.get(0).duration != NoteDuration.Whole;
    }

    @Override
    public int getStartTime() {
        return notes.get(0).tick;
    }

    @Override
    public int getLeftOffset() {
        // The highest head's top edge lies 6 above its centre, and an up-stem adds 36 more. A head
        // on the first ledger above (y -12) with an up-stem gives top -54, so the offset is 54.
        int top = yOf(notes.get(notes.size() - 1)) - 6 - (hasStem() && stemUp() ? STEM : 0);
        return Math.max(0, -top);
    }

    @Override
    public int getRightOffset() {
        int bottom = yOf(notes.get(0)) + 6 + (hasStem() && !stemUp() ? STEM : 0);
        // This mirrors the left offset: the lowest head's bottom edge, plus 36 for a down-stem,
        // measured past the bottom line at 48.
        return Math.max(0, bottom - 48);
    }

    @Override
    public int getDefaultWidth() {
        return 24;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int ytop) {
        NoteDuration duration = notes.get(0).duration;
        paint.setStrokeWidth(1);
        for (NoteEvent note : notes) {
            int y = ytop + yOf(note);
            paint.setStyle(Paint.Style.STROKE);
            // Ledger lines sit every 12 px above the staff, out to the head. A head at ytop-24
            // gets lines at -12 and -24; one at ytop-18 gets only -12.
            for (int line = ytop - 12; line >= y; line -= 12) {
                canvas.drawLine(-3, line, 17, line, paint);
            }
            // Ledger lines below start one line under the bottom staff line (ytop+48).
            for (int line = ytop + 60; line <= y; line += 12) {
                canvas.drawLine(-3, line, 17, line, paint);
            }
            if (note.accidental != Accid.None) {
                // The canvas shifts left while the accidental draws, then shifts back, so the head
                // stays at x 0.
                canvas.translate(-20, 0);
                new AccidSymbol(note.accidental, note.pitch.white, clef).draw(canvas, paint, ytop);
                canvas.translate(20, 0);
            }
            // Half (8), dotted half (12) and whole (16) heads are hollow; shorter heads are
            // filled.
            boolean hollow = duration.sixteenths >= NoteDuration.Half.sixteenths;
            paint.setStrokeWidth(2);
            paint.setStyle(hollow ? Paint.Style.STROKE : Paint.Style.FILL);
            canvas.drawOval(new RectF(1, y - 5, 14, y + 5), paint);
            paint.setStyle(Paint.Style.FILL);
            // Only the dotted lengths (3, 6, 12 sixteenths) are multiples of 3. A dot beside a
            // head that sits on a line moves up 3 px into the space.
            if (duration.sixteenths % 3 == 0) {
                canvas.drawCircle(19, (y - ytop) % 12 == 0 ? y - 3 : y, 2, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        if (hasStem()) {
            boolean up = stemUp();
            // Up-stems hang from the head's right edge (the oval spans x 1 to 14), down-stems from
            // its left edge.
            int x = up ? 14 : 1;
            int low = ytop + yOf(notes.get(0));
            int high = ytop + yOf(notes.get(notes.size() - 1));
            int end = up ? high - STEM : low + STEM;
            // The stem starts at the head farthest from its tip, so it passes through every head
            // of the chord.
            canvas.drawLine(x, up ? low : high, x, end, paint);
            // A sixteenth gets two flags. An eighth or dotted eighth (under 4 sixteenths) gets
            // one; anything longer gets none.
            int flags = duration == NoteDuration.Sixteenth ? 2 : duration.sixteenths < 4 ? 1 : 0;
            for (int i = 0; i < flags; i++) {
                // Each further flag sits 8 px closer to the heads and slants 14 px back toward
                // them.
                int y = up ? end + i * 8 : end - i * 8;
                canvas.drawLine(x, y, x + 9, up ? y + 14 : y - 14, paint);
            }
        }
        // Resets the stroke width, since the next symbols use the same Paint.
        paint.setStrokeWidth(1);
    }
}
