package cn.welnonex.midi;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** 
 * A rest symbol, one of a whole rest, half rest, quarter rest, or eighth rest. 
 *   - NoteDuration. 
 *   - The starttime of the rest.
 *   - The width in pixels
 */
public class RestSymbol implements MusicSymbol {
	/**
	 * Only Whole, Half, Quarter and Eighth are drawn. Any other duration makes draw paint nothing.
	 */
	private NoteDuration duration; /* The rest duration, whole/half/quarter/eighth */
	private int width; /* The width in pixels */
	private int startTime; /* The time this rest occurs in */

	public RestSymbol(int starttime, NoteDuration duration) {
		this.startTime = starttime;
		this.duration = duration;
		// Width starts at the 30 px default. setWidth may widen it later, and draw then
		// right-aligns the glyph.
		this.width = getDefaultWidth();
	}
	@Override
	public int getLeftOffset() {
		return 0;
	}
	/** 
	 * The default width of a rest is 30 pixels 
	 */
	@Override
	public int getDefaultWidth() {
		return 30;
	}
	@Override
	public int getRightOffset() {
		return 0;
	}
	/** Get the starttime of this rest. */
	@Override
	public int getStartTime() {
		return startTime;
	}

	/** Set the width of this rest symbol. */
	@Override
	public void setWidth(int width) {
		this.width = width;
	}

	/** Get the width of this symbol in pixels. */
	@Override
	public int getWidth() {
		return width;
	}

	/** Draw this Rest symbol */
	@Override
	public void draw(Canvas canvas, Paint paint, int ytop) {
		/* Align the rest to the right edge of its width. */
		int extraLeftShift = getWidth() - getDefaultWidth();
		// Example: a width of 50 gives a 20 px shift, plus the fixed 6 below, so the glyph starts
		// 26 px from the symbol's left edge.
		canvas.translate(extraLeftShift, 0);

		/* Shift the rest slightly to the right. */
		canvas.translate(6, 0);

		if (duration == NoteDuration.Whole)
			drawWhole(canvas, paint, ytop);
		else if (duration == NoteDuration.Half)
			drawHalf(canvas, paint, ytop);
		else if (duration == NoteDuration.Quarter)
			drawQuarter(canvas, paint, ytop);
		else if (duration == NoteDuration.Eighth) 
			drawEighth(canvas, paint, ytop);

		// Undo both translations in reverse so the canvas origin is back where it was for the next
		// symbol drawn.
		canvas.translate(-6, 0);
		canvas.translate(-extraLeftShift, 0);
	}

	/** Draw a whole rest */
	public void drawWhole(Canvas canvas, Paint paint, int ytop) {
		int y = ytop + 12;
		paint.setStyle(Paint.Style.FILL);
		// Filled block 6 px tall starting at ytop+12. The half rest uses the same block one block
		// lower, starting at ytop+18.
		canvas.drawRect(0, y, 16, y+6, paint);
		// Leave the paint in STROKE style for whatever is drawn next.
		paint.setStyle(Paint.Style.STROKE);
	}

	/** Draw a half rest */
	public void drawHalf(Canvas canvas, Paint paint, int ytop) {
		int y = ytop + 12 + 6;
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, y, 16, y+6, paint);
		paint.setStyle(Paint.Style.STROKE);
	}

	/** Draw a quarter rest */
	public void drawQuarter(Canvas canvas, Paint paint, int ytop) {
		// Strokes alternate 1 px and 5 px widths to form the zigzag, and the last one leaves the
		// width at 1. The BUTT cap stays set afterwards.
		paint.setStrokeCap(Paint.Cap.BUTT);
		int x1 = (int)(0+2);
		int y1 = (int)(ytop + 6);
		int x2 = (int)(9);
		int y2 = (int)(y1 + 12 - 1);
		paint.setStrokeWidth(1);
		canvas.drawLine(x1, y1, x2, y2, paint);

		x1 = (int)(8);
		y1 = (int)(ytop + 12 + 1);
		x2 = (int)(2);
		y2 = (int)(y1 + 12);
		paint.setStrokeWidth(5);
		canvas.drawLine(x1, y1, x2, y2, paint);

		x1 = (int)(0);
		y1 = (int)(ytop + 24 - 1);
		x2 = (int)(12);
		y2 = (int)(y1 + 12);
		paint.setStrokeWidth(1);
		canvas.drawLine(x1, y1, x2, y2, paint);

		x1 = (int)(10);
		y1 = (int)(y1 + 9);
		x2 = (int)(1);
		y2 = (int)(y1);
		paint.setStrokeWidth(5);
		canvas.drawLine(x1, y1, x2, y1, paint);

		x1 = (int)(0);
		y1 = (int)(ytop + 24 + 8);
		x2 = (int)(9);
		y2 = (int)(y1 + 9);
		paint.setStrokeWidth(1);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	/** Draw a eighth rest */
	public void drawEighth(Canvas canvas, Paint paint, int ytop) {
		int y = ytop + 12 - 1;

		// A 10x10 filled dot whose top is at ytop+12, then two 1 px strokes forming the flag and
		// stem.
		RectF rect = new RectF(0, y + 1, 10, y + 11);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawOval(rect, paint);
		paint.setStyle(Paint.Style.STROKE);

		paint.setStrokeWidth(1);
		canvas.drawLine(4, y + 11 - 1, 16, y + 5, paint);
		canvas.drawLine(16, y + 5, 8, y + 24, paint);
	}

	@Override
	public String toString() {
		return String.format("RestSymbol starttime=%1$s duration=%2$s width=%3$s",
				startTime, duration, width);
	}

}
