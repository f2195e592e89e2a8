package com.allelia.musiclearn.mjver;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;

import java.util.List;

/**
 * Renders rhythm symbols as text with the glyphs RhythmSymbol holds, and measures a pattern against
 * its time signature. Triplet units show without their own "³": each complete group of three gets
 * one mark. Sizes are in sp and are turned into pixels with the density passed in; gaps are spans
 * of a fixed width over a space, so lines can still wrap there.
 */
public final class MusicTextFormatter {

    /** How an entry's symbols are drawn: one by one, or as one triplet group with a single mark. */
    public enum Style { PLAIN, TRIPLET }

    /** A rendered score and where each symbol lies in it. */
    public static final class ScoreLayout {
        public final CharSequence text;
        /** Where the highlighted symbol starts, or 0 with no highlight. */
        public final int highlightOffset;
        /** Start and end offsets of symbol i at [2 i] and [2 i + 1]. */
        public final int[] symbolRanges;

        ScoreLayout(CharSequence text, int highlightOffset, int[] symbolRanges) {
            this.text = text;
            this.highlightOffset = highlightOffset;
            this.symbolRanges = symbolRanges;
        }
    }

    private static final String TRIPLET_MARK = "\u00B3";
    private static final String BARLINE = "|";

    private MusicTextFormatter() {
    }

    /**
     * The symbols measure by measure, with a barline after each full measure. highlightIndex (or
     * -1) is drawn in highlightColor; lead, in pixels, is the line height when above zero.
     */
    public static ScoreLayout render(List<RhythmSymbol> symbols, TimeSignature ts, int highlightIndex,
                                     int highlightColor, float textSize, float markSize, float gapSize,
                                     float lead, float density) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int[] ranges = new int[symbols.size() * 2];
        int measureTicks = ts.ticksPerMeasure();
        int ticks = 0;
        int tripletRun = 0;
        for (int i = 0; i < symbols.size(); i++) {
            RhythmSymbol symbol = symbols.get(i);
            if (i > 0) {
                appendGap(sb, Math.round(gapSize * density));
            }
            ranges[2 * i] = sb.length();
            appendSized(sb, glyphOf(symbol), textSize * density);
            tripletRun = symbol.isTripletUnit() ? tripletRun + 1 : 0;
            if (tripletRun == 3) {
                appendSized(sb, TRIPLET_MARK, markSize * density);
                tripletRun = 0;
            }
            ranges[2 * i + 1] = sb.length();
            if (i == highlightIndex) {
                sb.setSpan(new ForegroundColorSpan(highlightColor), ranges[2 * i], ranges[2 * i + 1],
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ticks += symbol.ticks;
            if (ticks % measureTicks == 0) {
                appendGap(sb, Math.round(gapSize * density));
                appendSized(sb, BARLINE, textSize * density);
            }
        }
        setLead(sb, Math.round(lead));
        int highlightOffset = highlightIndex >= 0 && highlightIndex < symbols.size() ? ranges[2 * highlightIndex] : 0;
        return new ScoreLayout(sb, highlightOffset, ranges);
    }

    /** A settings chip: an entry's symbols at textSize, with markSize marks and gapSize gaps. */
    public static CharSequence formatSymbols(List<RhythmSymbol> symbols, Style style, float textSize,
                                             float markSize, float gapSize, float density) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < symbols.size(); i++) {
            if (i > 0) {
                appendGap(sb, Math.round(gapSize * density));
            }
            RhythmSymbol symbol = symbols.get(i);
            appendSized(sb, style == Style.TRIPLET ? glyphOf(symbol) : symbol.glyph, textSize * density);
        }
        if (style == Style.TRIPLET) {
            appendSized(sb, TRIPLET_MARK, markSize * density);
        }
        return sb;
    }

    /** A triplet group's glyphs with one mark for the group. */
    public static CharSequence renderTriplet(String glyphs, int lead, int pad) {
        return formatGlyphText(glyphs.replace(TRIPLET_MARK, "") + TRIPLET_MARK, lead, pad);
    }

    /**
     * Glyph text with pad pixels on each side and its "³" marks at a smaller size; lead, in
     * pixels, is the line height when above zero.
     */
    public static CharSequence formatGlyphText(String glyph, int lead, int pad) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendGap(sb, pad);
        int start = sb.length();
        sb.append(glyph);
        for (int i = glyph.indexOf(TRIPLET_MARK); i >= 0; i = glyph.indexOf(TRIPLET_MARK, i + 1)) {
            sb.setSpan(new RelativeSizeSpan(0.6f), start + i, start + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        appendGap(sb, pad);
        setLead(sb, lead);
        return sb;
    }

    /** Whole beats still free in the measure being filled; a full measure leaves the next one free. */
    public static int remainingBeats(List<RhythmSymbol> symbols, TimeSignature ts) {
        return (ts.ticksPerMeasure() - ticksInMeasure(symbols, ts)) / ts.beatTicks();
    }

    /** Subdivisions of the beat already used in the measure being filled. */
    public static int usedBeats(List<RhythmSymbol> symbols, TimeSignature ts) {
        return ticksInMeasure(symbols, ts) / ts.subdivisionTicks();
    }

    /** Whether ticks more fit in the measure being filled without crossing its barline. */
    public static boolean canFit(List<RhythmSymbol> symbols, TimeSignature ts, int ticks) {
        return ticksInMeasure(symbols, ts) + ticks <= ts.ticksPerMeasure();
    }

    public static boolean isNote(RhythmSymbol symbol) {
        return symbol.isNote;
    }

    /**
     * Glyphs from the Musical Symbols block (outside the BMP) come from a music font whose lines
     * are taller than the text font's; callers give such text a fixed line height.
     */
    public static boolean isScaled(RhythmSymbol symbol) {
        return Character.isSupplementaryCodePoint(symbol.glyph.codePointAt(0));
    }

    /** The symbol whose text holds offset, or -1 when it falls between symbols. */
    public static int offsetToIndex(ScoreLayout layout, int offset) {
        for (int i = 0; i < layout.symbolRanges.length / 2; i++) {
            if (offset >= layout.symbolRanges[2 * i] && offset < layout.symbolRanges[2 * i + 1]) {
                return i;
            }
        }
        return -1;
    }

    private static int ticksInMeasure(List<RhythmSymbol> symbols, TimeSignature ts) {
        int ticks = 0;
        for (RhythmSymbol symbol : symbols) {
            ticks += symbol.ticks;
        }
        return ticks % ts.ticksPerMeasure();
    }

    private static String glyphOf(RhythmSymbol symbol) {
        return symbol.glyph.replace(TRIPLET_MARK, "");
    }

    private static void appendSized(SpannableStringBuilder sb, String text, float sizePx) {
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new AbsoluteSizeSpan(Math.round(sizePx)), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void appendGap(SpannableStringBuilder sb, int width) {
        int start = sb.length();
        sb.append(' ');
        sb.setSpan(new GapSpan(width), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void setLead(SpannableStringBuilder sb, int lead) {
        if (lead > 0) {
            sb.setSpan(new LeadSpan(lead), 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /** Blank space of a fixed width. */
    private static final class GapSpan extends ReplacementSpan {
        private final int width;

        GapSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
        }
    }

    /** Sets each line's height, split evenly above and below the text's own. */
    private static final class LeadSpan implements LineHeightSpan {
        private final int height;

        LeadSpan(int height) {
            this.height = height;
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
                                 Paint.FontMetricsInt fm) {
            int extra = height - (fm.descent - fm.ascent);
            fm.ascent -= extra / 2;
            fm.descent += extra - extra / 2;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
    }
}
