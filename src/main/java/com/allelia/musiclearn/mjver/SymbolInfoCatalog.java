/*
 * Supplies the rows of the read-only symbol list. Each SymbolInfo pairs a symbol's display glyph
 * with title and description string resources, and the fixed ALL list holds the rows in display
 * order. Triplet symbols are shown as their full group of three with a single ³ and are flagged
 * compact. Triplet rests get no row here.
 */
package com.allelia.musiclearn.mjver;

import static com.allelia.musiclearn.mjver.RhythmSymbol.*;

import cn.zhiyin.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What each rhythm symbol of the module means, for the read-only symbol list.
 */
public final class SymbolInfoCatalog {

    /**
     * Only this class creates rows, and all fields are final, so a row never changes once ALL is
     * built.
     */
    public static final class SymbolInfo {
        public final String glyph;
        public final int title;
        public final int description;
        /** Wider glyph text (a triplet group) that is shown smaller to stay on one line. */
        public final boolean compact;

        SymbolInfo(RhythmSymbol symbol, int title, int description) {
            boolean triplet = symbol.isTripletUnit();
            // A triplet shows as its group of three with one "³".
            String unit = symbol.glyph.replace("\u00B3", "");
            // Because unit has every ³ removed, a triplet glyph g³ becomes ggg³ rather than
            // g³g³g³. A non-triplet keeps its glyph exactly as given.
            this.glyph = triplet ? unit + unit + unit + "\u00B3" : symbol.glyph;
            this.title = title;
            this.description = description;
            // Set from the same isTripletUnit check as the glyph, so compact and the tripled glyph
            // always go together.
            this.compact = triplet;
        }
    }

    /**
     * Title resources are the same ones QuestionBank uses for the matching entries.
     */
    private static final List<SymbolInfo> ALL = Collections.unmodifiableList(Arrays.asList(
            new SymbolInfo(WHOLE_NOTE, R.string.rhythm_note_whole, R.string.rhythm_info_whole),
            new SymbolInfo(HALF_NOTE, R.string.rhythm_note_half, R.string.rhythm_info_half),
            new SymbolInfo(QUARTER_NOTE, R.string.rhythm_note_quarter, R.string.rhythm_info_quarter),
            new SymbolInfo(EIGHTH_NOTE, R.string.rhythm_note_eighth, R.string.rhythm_info_eighth),
            new SymbolInfo(SIXTEENTH_NOTE, R.string.rhythm_note_sixteenth, R.string.rhythm_info_sixteenth),
            new SymbolInfo(DOTTED_HALF_NOTE, R.string.rhythm_note_dotted_half, R.string.rhythm_info_dotted_half),
            new SymbolInfo(DOTTED_QUARTER_NOTE, R.string.rhythm_note_dotted_quarter, R.string.rhythm_info_dotted_quarter),
            new SymbolInfo(DOTTED_EIGHTH_NOTE, R.string.rhythm_note_dotted_eighth, R.string.rhythm_info_dotted_eighth),
            new SymbolInfo(QUARTER_TRIPLET, R.string.rhythm_note_triplet_quarter, R.string.rhythm_info_triplet_quarter),
            new SymbolInfo(EIGHTH_TRIPLET, R.string.rhythm_note_triplet_eighth, R.string.rhythm_info_triplet_eighth),
            new SymbolInfo(SIXTEENTH_TRIPLET, R.string.rhythm_note_triplet_sixteenth, R.string.rhythm_info_triplet_sixteenth),
            new SymbolInfo(WHOLE_REST, R.string.rhythm_rest_whole, R.string.rhythm_info_rest_whole),
            new SymbolInfo(HALF_REST, R.string.rhythm_rest_half, R.string.rhythm_info_rest_half),
            new SymbolInfo(QUARTER_REST, R.string.rhythm_rest_quarter, R.string.rhythm_info_rest_quarter),
            new SymbolInfo(EIGHTH_REST, R.string.rhythm_rest_eighth, R.string.rhythm_info_rest_eighth),
            new SymbolInfo(SIXTEENTH_REST, R.string.rhythm_rest_sixteenth, R.string.rhythm_info_rest_sixteenth)));

    private SymbolInfoCatalog() {
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<SymbolInfo> all() {
        return ALL;
    }
}
