/*
 * Draws a clef glyph on a staff and reports its bounding box to the score layout. The clef value
 * chooses the label, the baseline offset passed to font setup, and a factor that is multiplied by
 * the staff line spacing to place the baseline below originY. The top and bottom edges then add
 * the text bounds that the score's shared paint measures for that label.
 */
package ro.belnebex.music_score;

import android.graphics.Canvas;
import android.graphics.Rect;

class Clef extends ScoreElement {
	@FM_ClefValue
	int clef;

	Clef(FM_Score score, @FM_ClefValue int symbol, int beamIndex) {
		super(5, score);
		this.clef = symbol;
		this.beamIndex = beamIndex;
	}

	/**
	 * Both glyph-edge helpers configure the score's shared paint before measuring, so they change
	 * its font state as a side effect; the Rect edges they return are relative to the text
	 * baseline.
	 */
	private float getGlyphBottom() {
		ScoreUtils.setupFont(score, getLabel(), getBaselineOffset());
		Rect r = new Rect();
		String label = getLabel();
		score.paint.getTextBounds(label, 0, label.length(), r);

		return r.bottom;
	}

	private float getGlyphTop() {
		ScoreUtils.setupFont(score, getLabel(), getBaselineOffset());
		Rect r = new Rect();
		String label = getLabel();
		score.paint.getTextBounds(label, 0, label.length(), r);

		return r.top;
	}

	/**
	 * Clef 1 gives 3.5, clef 0 gives 7, and any other value keeps 1.
	 */
	private float getBaselineOffset() {
		float offset = 1;

		if (clef == 1) {
			offset = 3.5f;
		}

		if (clef == 0) {
			offset = 7;
		}

		return offset;
	}

	@Override
	float getTop() {
		float distFactor = getStemHeight();
		float vdist = distFactor * score.getDistanceBetweenStaveLines();

		return originY + vdist + getGlyphBottom();
	}

	@Override
	void draw(Canvas c) {

		if (!isVisible()) {
			return;
		}
		super.draw(c);

		score.paint.setColor(color);
		ScoreUtils.setupFont(score, "\ue084", 2);
		float distFactor = getStemHeight();
		float vdist = distFactor * score.getDistanceBetweenStaveLines();
		c.drawText(getLabel(), originX + leftMargin, originY + vdist,
				score.paint);
	}

	@Override
	float getLeft() {
		return originX;
	}

	@Override
	float getRight() {
		return originX + leftMargin + getWidth();
	}

	@Override
	float getBottom() {
		float distFactor = getStemHeight();
		float vdist = distFactor * score.getDistanceBetweenStaveLines();

		return originY + vdist + getGlyphTop();
	}

	@Override
	protected float getHeadWidth() {
		return getRightExtent();
	}

	@Override
	protected float getLineWidth() {
		ScoreUtils.setupFont(score, "\ue084", 2);
		// Takes the wider of the two clef labels plus 5 dp of padding on each side, so either clef
		// value reserves the same width.
		float lineWidth = Math
				.max(score.paint.measureText("\ud834\udd1e")
						+ (2 * ScoreUtils.dpToPx(score.density, 5)),
						score.paint.measureText("\ud834\udd22")
								+ (2 * ScoreUtils.dpToPx(score.density, 5)));
		return lineWidth;
	}

	@Override
	String getLabel() {
		String ret = "";
		if (clef == 1) {
			ret = "\ud834\udd22";
		}
		if (clef == 0) {
			ret = "\ud834\udd1e";
		}
		return ret;

	}

	@Override
	float getStemHeight() {
		float stemHeight = 1f;
		if (clef == 0) {
			stemHeight = 3f;
		}

		return stemHeight;
	}

	@Override
	protected float getLeadingWidth() {
		return 0;
	}

	@Override
	protected float getTrailingWidth() {
		return 0;
	}

	Clef(FM_Score score, @FM_ClefValue int symbol, int beamIndex, int color) {
		super(5, score);
		this.clef = symbol;
		this.beamIndex = beamIndex;
		this.color = color;
	}
}
