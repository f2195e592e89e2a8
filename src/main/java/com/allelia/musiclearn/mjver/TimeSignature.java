package com.allelia.musiclearn.mjver;

/**
 * A time signature such as 4/4. Lengths are in RhythmSymbol ticks, with a quarter note at 12, so a
 * measure of n/d holds n · 48 / d ticks. 6/8, 9/8 and 12/8 are compound: their beat is a dotted
 * value of three eighths.
 */
public class TimeSignature {
    public static final TimeSignature[] ALL = {
            new TimeSignature(2, 4), new TimeSignature(3, 4), new TimeSignature(4, 4),
            new TimeSignature(3, 8), new TimeSignature(6, 8), new TimeSignature(9, 8),
    };

    public final int numerator;
    public final int denominator;

    public TimeSignature(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /** The key under which settings store it, for example "6/8". */
    public String label() {
        return numerator + "/" + denominator;
    }

    /** Numerator over denominator, stacked as on a staff. */
    public String displayText() {
        return numerator + "\n" + denominator;
    }

    public int ticksPerMeasure() {
        return numerator * 48 / denominator;
    }

    boolean isCompound() {
        return denominator == 8 && numerator > 3 && numerator % 3 == 0;
    }

    /** 12 for x/4, 6 for 3/8, 18 (a dotted quarter) for 6/8. */
    int beatTicks() {
        return (isCompound() ? 3 : 1) * 48 / denominator;
    }

    /** A beat halves in simple time and splits in three in compound time. */
    int subdivisionTicks() {
        return isCompound() ? beatTicks() / 3 : beatTicks() / 2;
    }

    /** The glyph of the note that takes one beat, for example ♩ in 4/4 and ♩. in 6/8. */
    public String beatUnitLabel() {
        return glyphFor(beatTicks());
    }

    /** The glyph of the note that subdivides the beat, for example ♪ in 4/4 and 6/8. */
    public String subdivisionLabel() {
        return glyphFor(subdivisionTicks());
    }

    /** Beats per measure times the beat unit, for example "2 × ♩." in 6/8. */
    public String meterLabel() {
        return ticksPerMeasure() / beatTicks() + " × " + beatUnitLabel();
    }

    private static String glyphFor(int ticks) {
        for (RhythmSymbol symbol : RhythmSymbol.values()) {
            if (symbol.isNote && !symbol.isTripletUnit() && symbol.ticks == ticks) {
                return symbol.glyph;
            }
        }
        return String.valueOf(ticks);
    }
}
