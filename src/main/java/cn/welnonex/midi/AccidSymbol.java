/*
 * Draws a sharp, flat or natural sign before a note and reports its size to the layout through
 * MusicSymbol. The vertical position comes from the step distance between the clef's top or bottom
 * white note and this note, at 12 / 2 = 6 pixels per step. The width starts at 18; if setWidth
 * widens it, draw shifts the sign right by the extra amount.
 */
package cn.welnonex.midi;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * An AccidSymbol represents a sharp, flat, or natural sign appearing
 * before a music note.
 */
public class AccidSymbol implements MusicSymbol {
    private Accid accid;     /** The accidental (sharp/flat/natural) to display */
    private WhiteNote whiteNote;  /** The white note this accidental appears before */
    private Clef clef;       /** The clef */
    private int width;       /** The pixel width */

    /**
     * Create a new AccidSymbol for the given accidental, note and clef.
     */
    public AccidSymbol(Accid accid, WhiteNote whitenote, Clef clef) {
        this.accid = accid;
        this.whiteNote = whitenote;
        this.clef = clef;
        this.width = getDefaultWidth();
    }

    /** How far the symbol reaches above the top of the staff, or 0. */
    @Override
    public int getLeftShift() {
        WhiteNote wnote = WhiteNote.top(clef);
        int num = wnote.dist(whiteNote);

        // Six pixels per step from the top note, minus the sign's reach above its note: 12 for
        // sharp and natural, 18 for flat. Example: dist 1 with a flat gives 6 - 18 = -12, so 12 is
        // returned.
        int pad = num * 12 / 2;
        if ((accid == Accid.Sharp) ||
                (accid == Accid.Natural)) {
            pad -= 12;
        }
        else if (accid == Accid.Flat) {
            pad -= 18;
        }
        if (pad < 0) {
            return -pad;
        }
        else {
            return 0;
        }
    }

    /** How far the symbol reaches below the bottom of the staff, or 0. */
    @Override
    public int getRightPadding() {
        WhiteNote wnote = WhiteNote.bottom(clef);
        int num = wnote.dist(whiteNote);
        // Six pixels per step from the bottom note, plus 12 for every sign and 12 more for sharp
        // and natural. Example: dist -3 gives -18 + 12 = -6, so a flat returns 0 and a sharp
        // returns 6.
        int pad = num * 12 / 2;
        pad += 12;
        if ((accid == Accid.Sharp) ||
                (accid == Accid.Natural)) {

            pad += 12;
        }
        if (pad > 0) {
            return pad;
        }
        else {
            return 0;
        }
    }


    @Override
    public void setWidth(int w) {
        width = w;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getDefaultWidth() {
        return 18;
    }

    @Override
    public int getDefaultY() {
        return -1;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int ytop) {
        // Moves the 18-pixel drawing to the right end of a widened symbol. The opposite translate
        // afterward restores the canvas, even when accid matches no branch.
        canvas.translate(getWidth() - getDefaultWidth(), 0);
        WhiteNote wnote = WhiteNote.top(clef);
        int pos = ytop + wnote.dist(this.whiteNote) * 12 / 2;

        if (accid == Accid.Sharp) {
            drawSharp(canvas, paint, pos);
        }
        else if (accid == Accid.Flat) {
            drawFlat(canvas, paint, pos);
        }
        else if (accid == Accid.Natural) {
            drawNatural(canvas, paint, pos);
        }
        canvas.translate(-(getWidth() - getDefaultWidth()), 0);
    }

    /**
     * Draw a natural sign at the given vertical position.
     */
    public void drawNatural(Canvas canvas, Paint paint, int ytop) {
        paint.setStrokeWidth(1);
        int x = 5;

        // The left stem reaches 12 pixels above and below pos. The right stem at x = 14 runs from
        // 2 above pos to 21 below it.
        canvas.drawLine(x, ytop - 11 - 1,
                x, ytop + 11 + 1, paint);
        x = 5 + 9;
        canvas.drawLine(x, ytop - 2,
                x, ytop + 22 + 1 - 2, paint);
        int ystart = ytop + 1;
        int xend = 5 + 9;
        // Each bar rises 3 pixels from left to right (yend = ystart - 3), and the second bar sits
        // 11 pixels lower.
        int yend = ystart - 1 - 2;

        paint.setStrokeWidth(5);
        canvas.drawLine(5, ystart, xend, yend, paint);
        canvas.drawLine(5, ystart + 11, xend, yend + 11, paint);
        paint.setStrokeWidth(1);
    }


    /**
     * Draw a sharp sign at the given vertical position.
     */
    public void drawSharp(Canvas canvas, Paint paint, int ytop) {
        int ystart = ytop + 1;
        // ystart and yend are taken before ytop moves up 12. The bars follow the note position,
        // while the stems span ytop - 12 to ytop + 24.
        int yend = ystart - 1 - 2;
        ytop = ytop - 12;
        int height = 36;

        paint.setStrokeWidth(1);
        canvas.drawLine(6, ytop + 2,
                6, ytop + height, paint);
        canvas.drawLine(12, ytop,    12, ytop + height - 2, paint);

        paint.setStrokeWidth(5);
        canvas.drawLine(3, ystart, 15, yend, paint);
        canvas.drawLine(3, ystart + 11, 15, yend + 11, paint);
        paint.setStrokeWidth(1);

    }

    /**
     * Draw a flat sign at the given vertical position.
     */
    public void drawFlat(Canvas canvas, Paint paint, int ytop) {
        int ybottom = ytop + 2;

        paint.setStrokeWidth(1);
        int x = 2;
        // The stem runs from 18 pixels above pos to 12 below it. The bowl hangs from pos + 2 down
        // to pos + 13.
        canvas.drawLine(x, ytop - 12 - 6,
                x, ytop + 12, paint);

        Path path = new Path();
        path.moveTo(x, ybottom);
        // The three curves share both end points and differ only in their second control point (x
        // + 11, x + 13, x + 16), so together they fan out into the bowl's width.
        path.cubicTo(x + 5, ybottom - 7, x + 11, ybottom + 1,
                x,     ybottom + 11);
        canvas.drawPath(path, paint);

        Path path2 = new Path();
        path2.moveTo(x, ybottom);
        path2.cubicTo(x + 5, ybottom - 7, x + 13, ybottom - 1,
                x,     ybottom + 11);
        canvas.drawPath(path2, paint);

        Path path3 = new Path();
        path3.moveTo(x, ybottom);
        path3.cubicTo(x + 5, ybottom - 7, x + 16, ybottom - 4,
                x,     ybottom + 11);
        canvas.drawPath(path3, paint);

    }

    public WhiteNote getWhiteNote() {
        return whiteNote;
    }

    @Override
    public String toString() {
        return String.format("AccidSymbol accid=%1$s whitenote=%2$s clef=%3$s width=%4$s",
                accid, whiteNote,  clef, width);
    }

}
