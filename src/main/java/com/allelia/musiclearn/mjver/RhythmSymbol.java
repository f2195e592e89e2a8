/*
 * Defines each note and rest as a duration in ticks, together with a display glyph, a note/rest
 * flag and a triplet family. A quarter is 12 ticks, so a whole is 48, an eighth 6 and a sixteenth
 * 3. Triplet units take two-thirds of their base value and are counted in groups of three by
 * groupTicks.
 */
package com.allelia.musiclearn.mjver;

public enum RhythmSymbol {
    WHOLE_NOTE(48, true, "\uD834\uDD5D", 0),
    HALF_NOTE(24, true, "\uD834\uDD5E", 0),
    QUARTER_NOTE(12, true, "\u2669", 0),
    EIGHTH_NOTE(6, true, "\u266A", 0),
    SIXTEENTH_NOTE(3, true, "\uD834\uDD61", 0),
    DOTTED_HALF_NOTE(36, true, "\uD834\uDD5E.", 0),
    DOTTED_QUARTER_NOTE(18, true, "\u2669.", 0),
    DOTTED_EIGHTH_NOTE(9, true, "\u266A.", 0),
    /**
     * These constants may read earlier constants' ticks because those are already initialised; for
     * example, 12·2/3 = 8 and 3·2/3 = 2, both exact.
     */
    QUARTER_TRIPLET(QUARTER_NOTE.ticks * 2 / 3, true, "\u2669\u00B3", 1),
    EIGHTH_TRIPLET(EIGHTH_NOTE.ticks * 2 / 3, true, "\u266A\u00B3", 2),
    SIXTEENTH_TRIPLET(SIXTEENTH_NOTE.ticks * 2 / 3, true, "\uD834\uDD61\u00B3", 3),
    QUARTER_TRIPLET_REST(QUARTER_NOTE.ticks * 2 / 3, false, "\uD834\uDD3D\u00B3", 1),
    EIGHTH_TRIPLET_REST(EIGHTH_NOTE.ticks * 2 / 3, false, "\uD834\uDD3E\u00B3", 2),
    SIXTEENTH_TRIPLET_REST(SIXTEENTH_NOTE.ticks * 2 / 3, false, "\uD834\uDD3F\u00B3", 3),
    WHOLE_REST(48, false, "\uD834\uDD3B", 0),
    HALF_REST(24, false, "\uD834\uDD3C", 0),
    QUARTER_REST(12, false, "\uD834\uDD3D", 0),
    EIGHTH_REST(6, false, "\uD834\uDD3E", 0),
    SIXTEENTH_REST(3, false, "\uD834\uDD3F", 0);

    public final int ticks;
    public final boolean isNote;
    public final String glyph;
    /**
     * Zero marks a plain value; a non-zero family is shared by a triplet note and its matching
     * rest.
     */
    public final int tripletFamily;

    RhythmSymbol(int ticks, boolean isNote, String glyph, int tripletFamily) {
        this.ticks = ticks;
        this.isNote = isNote;
        this.glyph = glyph;
        this.tripletFamily = tripletFamily;
    }

    /**
     * For triplets this is the span of the whole group; for example, EIGHTH_TRIPLET gives 4·3 =
     * 12, one quarter. Plain values return their own ticks.
     */
    public int groupTicks() {
        return ticks * tripletGroupSize();
    }

    public boolean isTripletUnit() {
        return tripletFamily != 0;
    }

    public int tripletGroupSize() {
        return isTripletUnit() ? 3 : 1;
    }
}
