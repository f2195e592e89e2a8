/*
 * Holds a fixed, ordered list of practice building blocks, each pairing a RhythmSymbol key with
 * the symbols it expands to, a display style and a description string resource. Every lookup walks
 * this one list, so entriesFor and allEntries follow its order and find returns the first entry
 * whose key matches. RhythmGenerator fills measures from the chosen entries by their summed ticks,
 * so a triplet entry has to carry its whole group rather than a single note.
 */
package com.allelia.musiclearn.mjver;

import static com.allelia.musiclearn.mjver.RhythmSymbol.*;

import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The building blocks practice questions are made of, keyed by RhythmSymbol name. A triplet is
 * always a whole group of three; a triplet rest entry is the group with a rest in the middle.
 */
public final class QuestionBank {

    /**
     * One choosable block. key is the enum name, so a selection can be kept as a Set<String> and
     * matched against these entries.
     */
    public static final class QuestionEntry {
        public final String key;
        public final List<RhythmSymbol> symbols;
        public final MusicTextFormatter.Style style;
        public final int descriptionRes;

        QuestionEntry(RhythmSymbol key, int descriptionRes, RhythmSymbol... symbols) {
            this.key = key.name();
            // The varargs array is wrapped as an unmodifiable list, so callers can read symbols
            // but never edit them.
            this.symbols = Collections.unmodifiableList(Arrays.asList(symbols));
            // The style is chosen from the key symbol alone, not from the symbols the entry
            // expands to.
            this.style = key.isTripletUnit() ? MusicTextFormatter.Style.TRIPLET : MusicTextFormatter.Style.PLAIN;
            this.descriptionRes = descriptionRes;
        }

        /**
         * Recomputed on each call by summing every symbol, so a triplet entry counts all three of
         * its members.
         */
        int ticks() {
            int ticks = 0;
            for (RhythmSymbol symbol : symbols) {
                ticks += symbol.ticks;
            }
            return ticks;
        }
    }

    /**
     * The order here is the order every lookup returns. Each triplet entry repeats its unit three
     * times, and each rest variant keeps triplet notes at both ends.
     */
    private static final List<QuestionEntry> ENTRIES = Collections.unmodifiableList(Arrays.asList(
            new QuestionEntry(WHOLE_NOTE, R.string.rhythm_note_whole, WHOLE_NOTE),
            new QuestionEntry(HALF_NOTE, R.string.rhythm_note_half, HALF_NOTE),
            new QuestionEntry(QUARTER_NOTE, R.string.rhythm_note_quarter, QUARTER_NOTE),
            new QuestionEntry(EIGHTH_NOTE, R.string.rhythm_note_eighth, EIGHTH_NOTE),
            new QuestionEntry(SIXTEENTH_NOTE, R.string.rhythm_note_sixteenth, SIXTEENTH_NOTE),
            new QuestionEntry(DOTTED_HALF_NOTE, R.string.rhythm_note_dotted_half, DOTTED_HALF_NOTE),
            new QuestionEntry(DOTTED_QUARTER_NOTE, R.string.rhythm_note_dotted_quarter, DOTTED_QUARTER_NOTE),
            new QuestionEntry(DOTTED_EIGHTH_NOTE, R.string.rhythm_note_dotted_eighth, DOTTED_EIGHTH_NOTE),
            new QuestionEntry(QUARTER_TRIPLET, R.string.rhythm_note_triplet_quarter,
                    QUARTER_TRIPLET, QUARTER_TRIPLET, QUARTER_TRIPLET),
            new QuestionEntry(EIGHTH_TRIPLET, R.string.rhythm_note_triplet_eighth,
                    EIGHTH_TRIPLET, EIGHTH_TRIPLET, EIGHTH_TRIPLET),
            new QuestionEntry(SIXTEENTH_TRIPLET, R.string.rhythm_note_triplet_sixteenth,
                    SIXTEENTH_TRIPLET, SIXTEENTH_TRIPLET, SIXTEENTH_TRIPLET),
            new QuestionEntry(QUARTER_TRIPLET_REST, R.string.rhythm_note_triplet_quarter_rest2,
                    QUARTER_TRIPLET, QUARTER_TRIPLET_REST, QUARTER_TRIPLET),
            new QuestionEntry(EIGHTH_TRIPLET_REST, R.string.rhythm_note_triplet_eighth_rest2,
                    EIGHTH_TRIPLET, EIGHTH_TRIPLET_REST, EIGHTH_TRIPLET),
            new QuestionEntry(SIXTEENTH_TRIPLET_REST, R.string.rhythm_note_triplet_sixteenth_rest2,
                    SIXTEENTH_TRIPLET, SIXTEENTH_TRIPLET_REST, SIXTEENTH_TRIPLET),
            new QuestionEntry(WHOLE_REST, R.string.rhythm_rest_whole, WHOLE_REST),
            new QuestionEntry(HALF_REST, R.string.rhythm_rest_half, HALF_REST),
            new QuestionEntry(QUARTER_REST, R.string.rhythm_rest_quarter, QUARTER_REST),
            new QuestionEntry(EIGHTH_REST, R.string.rhythm_rest_eighth, EIGHTH_REST),
            new QuestionEntry(SIXTEENTH_REST, R.string.rhythm_rest_sixteenth, SIXTEENTH_REST)));

    private QuestionBank() {
    }

    /**
     * Returns the shared unmodifiable list itself, not a copy.
     */
    public static List<QuestionEntry> entries() {
        return ENTRIES;
    }

    /** The entries whose keys are given, in bank order. */
    public static List<QuestionEntry> entriesFor(Set<String> keys) {
        // Builds a new mutable list. Keys that match no entry are ignored, and an empty key set
        // gives an empty list.
        List<QuestionEntry> result = new ArrayList<>();
        for (QuestionEntry entry : ENTRIES) {
            if (keys.contains(entry.key)) {
                result.add(entry);
            }
        }
        return result;
    }

    /** Every key in the bank. */
    public static Set<String> allEntries() {
        // A new LinkedHashSet is built on each call, so the caller may change it; insertion order
        // keeps bank order.
        Set<String> keys = new LinkedHashSet<>();
        for (QuestionEntry entry : ENTRIES) {
            keys.add(entry.key);
        }
        return keys;
    }

    public static QuestionEntry find(String key) {
        for (QuestionEntry entry : ENTRIES) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        // Also reached for a null key, because equals(null) is false for every entry.
        return null;
    }

    /** The selection a new install starts with. */
    public static Set<String> defaultSymbolKeys() {
        // Builds a fresh mutable set on each call. Each key named here is also a bank key, so
        // entriesFor returns four entries for this set.
        return new LinkedHashSet<>(Arrays.asList(HALF_NOTE.name(), QUARTER_NOTE.name(),
                EIGHTH_NOTE.name(), QUARTER_REST.name()));
    }
}
