package ro.belnebex.music_score;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Measures and glyph sizing shared by the score elements.
 */
public class ScoreUtils {
    /**
     * The music font (under src/main/assets). It has the Unicode musical symbols (clefs, rests,
     * accidentals, brace) but none of the SMuFL private-use glyphs such as \ue084.
     */
    static final String MUSIC_FONT = "fonts/NotoSansSymbols-Regular-Subsetted.ttf";
    private static Typeface musicFont;

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(float density, float dp) {
        return dp * density;
    }

    /**
     * Slope of the line through (x1, y1) and (x2, y2); 0 when both x are equal.
     */
    static float getSlope(float x1, float y1, float x2, float y2) {
        return x2 == x1 ? 0 : (y2 - y1) / (x2 - x1);
    }

    /**
     * The y at x of the line with slope a through (x1, y1).
     */
    static float getYOnLine(float a, float x1, float y1, float x) {
        return y1 + a * (x - x1);
    }

    /**
     * Staff positions (half stave gaps) between two elements; elements on different staves are
     * always far apart.
     */
    static int getStaffDistance(ScoreElement a, ScoreElement b) {
        return a.stepOffset - b.stepOffset + 100 * (a.beamIndex - b.beamIndex);
    }

    /**
     * The length of a duration in 64ths of a whole note, half as much again when dotted; 0 for
     * elements without one (clefs, bar lines, empty groups).
     */
    static int durationWeight(@FM_DurationValue int duration) {
        if (duration <= 0) {
            return 0;
        }
        int base = duration > FM_DurationValue.DOTTED ? duration - FM_DurationValue.DOTTED : duration;
        int weight = 64 / base;
        return duration > FM_DurationValue.DOTTED ? weight * 3 / 2 : weight;
    }

    /**
     * Puts the music font on score.paint, sized so that text is the given number of stave gaps
     * tall. A glyph the font lacks (the SMuFL digits) is sized by the SMuFL rule that a
     * time-signature digit is 2 gaps tall, half the font size.
     */
    static void setupFont(FM_Score score, String text, float gaps) {
        Paint paint = score.paint;
        if (musicFont == null) {
            musicFont = Typeface.createFromAsset(score.getContext().getAssets(), MUSIC_FONT);
        }
        paint.setTypeface(musicFont);
        paint.setStyle(Paint.Style.FILL);
        float height = gaps * score.getDistanceBetweenStaveLines();
        paint.setTextSize(2 * height);
        if (paint.hasGlyph(text)) {
            Rect r = new Rect();
            paint.setTextSize(100);
            paint.getTextBounds(text, 0, text.length(), r);
            paint.setTextSize(r.height() > 0 ? 100 * height / r.height() : 2 * height);
        }
    }

    /**
     * Draws a glyph of the music font, gaps stave gaps tall, its left edge at x and its middle at y.
     */
    static void drawGlyph(FM_Score score, Canvas canvas, String glyph, float gaps, float x, float y) {
        setupFont(score, glyph, gaps);
        Rect r = new Rect();
        score.paint.getTextBounds(glyph, 0, glyph.length(), r);
        canvas.drawText(glyph, x - r.left, y - r.exactCenterY(), score.paint);
    }
}
