package com.allelia.musiclearn.mjver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Builds a practice question: an answer and three other patterns, each filling every measure
 * exactly. The others differ from the answer in some measures: all of them at difficulty 1, one
 * fewer per level above, and at least one.
 */
public final class RhythmGenerator {
    private static final int OPTIONS = 4;
    private static final int TRIES = 40;

    public static final class GeneratedPattern {
        public final List<List<RhythmSymbol>> patterns;
        public final int correctIndex;

        GeneratedPattern(List<List<RhythmSymbol>> patterns, int correctIndex) {
            this.patterns = patterns;
            this.correctIndex = correctIndex;
        }
    }

    private RhythmGenerator() {
    }

    /** Null when the entries can't fill a measure of ts, or four different patterns weren't found. */
    public static GeneratedPattern generate(TimeSignature ts, int difficulty, List<QuestionBank.QuestionEntry> entries,
                                            int measures, Random random) {
        int measureTicks = ts.ticksPerMeasure();
        // fillable[t]: some sequence of entries lasts exactly t ticks.
        boolean[] fillable = new boolean[measureTicks + 1];
        fillable[0] = true;
        for (int t = 1; t <= measureTicks; t++) {
            for (QuestionBank.QuestionEntry entry : entries) {
                fillable[t] |= entry.ticks() <= t && fillable[t - entry.ticks()];
            }
        }
        if (!fillable[measureTicks]) {
            return null;
        }
        List<List<RhythmSymbol>> answer = new ArrayList<>();
        for (int m = 0; m < measures; m++) {
            answer.add(fillMeasure(measureTicks, entries, fillable, random));
        }
        int changed = Math.max(1, Math.min(measures, measures + 1 - difficulty));
        List<Integer> measureOrder = new ArrayList<>();
        for (int m = 0; m < measures; m++) {
            measureOrder.add(m);
        }
        List<List<RhythmSymbol>> patterns = new ArrayList<>();
        patterns.add(flatten(answer));
        for (int tries = 0; patterns.size() < OPTIONS && tries < TRIES; tries++) {
            List<List<RhythmSymbol>> other = new ArrayList<>(answer);
            Collections.shuffle(measureOrder, random);
            for (int i = 0; i < changed; i++) {
                other.set(measureOrder.get(i), fillMeasure(measureTicks, entries, fillable, random));
            }
            List<RhythmSymbol> pattern = flatten(other);
            if (!patterns.contains(pattern)) {
                patterns.add(pattern);
            }
        }
        if (patterns.size() < OPTIONS) {
            return null;
        }
        int correctIndex = random.nextInt(OPTIONS);
        Collections.swap(patterns, 0, correctIndex);
        return new GeneratedPattern(patterns, correctIndex);
    }

    /** Picks entries at random, only ones after which the rest of the measure can still be filled. */
    private static List<RhythmSymbol> fillMeasure(int measureTicks, List<QuestionBank.QuestionEntry> entries,
                                                  boolean[] fillable, Random random) {
        List<RhythmSymbol> measure = new ArrayList<>();
        List<QuestionBank.QuestionEntry> candidates = new ArrayList<>();
        for (int left = measureTicks; left > 0; ) {
            candidates.clear();
            for (QuestionBank.QuestionEntry entry : entries) {
                if (entry.ticks() <= left && fillable[left - entry.ticks()]) {
                    candidates.add(entry);
                }
            }
            QuestionBank.QuestionEntry entry = candidates.get(random.nextInt(candidates.size()));
            measure.addAll(entry.symbols);
            left -= entry.ticks();
        }
        return measure;
    }

    private static List<RhythmSymbol> flatten(List<List<RhythmSymbol>> measures) {
        List<RhythmSymbol> pattern = new ArrayList<>();
        for (List<RhythmSymbol> measure : measures) {
            pattern.addAll(measure);
        }
        return pattern;
    }
}
