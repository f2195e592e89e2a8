package ro.belnebex.music_score;

import android.graphics.Canvas;

/**
 * A rest, centred on the staff's middle line: whole and half rests are bars under the fourth line
 * and on the middle line, the shorter ones glyphs of the music font. It sounds no key.
 */
class Rest extends Note {
    private static final String[] GLYPHS = {"\ud834\udd3d", "\ud834\udd3e", "\ud834\udd3f", "\ud834\udd40"};

    Rest(FM_Score score, @FM_DurationValue int duration, int dots) {
        super(4, score, duration, dots);
        stepOffset = 4;
        key = -1;
        drawStem = false;
    }

    private String glyph() {
        return GLYPHS[Math.min(3, Integer.numberOfTrailingZeros(getBaseDuration()) - 2)];
    }

    @Override
    String getLabel() {
        return getBaseDuration() > 2 ? glyph() : "";
    }

    @Override
    protected float getHeadWidth() {
        return (getBaseDuration() <= 2 ? 1.2f : 1.1f) * gap();
    }

    @Override
    float getTop() {
        return headY() - 1.5f * gap();
    }

    @Override
    float getBottom() {
        return headY() + 1.5f * gap();
    }

    @Override
    void drawHead(Canvas canvas, float cx, float cy, float w, float d) {
        if (getBaseDuration() == 1) {
            canvas.drawRect(cx - w / 2, cy - d, cx + w / 2, cy - d / 2, score.paint);
        } else if (getBaseDuration() == 2) {
            canvas.drawRect(cx - w / 2, cy - d / 2, cx + w / 2, cy, score.paint);
        } else {
            ScoreUtils.drawGlyph(score, canvas, glyph(), getBaseDuration() == 8 ? 2f : 3f, cx - w / 2, cy);
        }
    }
}
