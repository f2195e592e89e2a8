package com.allelia.musiclearn.mjver;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Rhythm practice settings in the "rhythm_practice" preferences. Every getter rereads the stored
 * value, so a save reaches a screen that already holds an instance.
 */
public class PracticeSettings {
    private static final int MIN_TEMPO = 40;
    private static final int MAX_TEMPO = 240;

    private final SharedPreferences prefs;

    public PracticeSettings(Context context) {
        prefs = context.getSharedPreferences("rhythm_practice", Context.MODE_PRIVATE);
    }

    /** QuestionBank keys. */
    public Set<String> getSymbols() {
        return new HashSet<>(prefs.getStringSet("symbols", QuestionBank.defaultSymbolKeys()));
    }

    /** TimeSignature labels. */
    public Set<String> getTimeSignatures() {
        return new HashSet<>(prefs.getStringSet("time_signatures", Collections.singleton("4/4")));
    }

    public int getMeasureCount() {
        return prefs.getInt("measure_count", 2);
    }

    /** 1 to 5. */
    public int getDifficulty() {
        return prefs.getInt("difficulty", 1);
    }

    /** In BPM. */
    public int getTempo() {
        return prefs.getInt("tempo", 80);
    }

    public void save(Set<String> symbols, Set<String> timeSignatures, int measureCount, int difficulty, int tempo) {
        prefs.edit()
                .putStringSet("symbols", new HashSet<>(symbols))
                .putStringSet("time_signatures", new HashSet<>(timeSignatures))
                .putInt("measure_count", measureCount)
                .putInt("difficulty", difficulty)
                .putInt("tempo", clampTempo(tempo))
                .apply();
    }

    public static int clampTempo(int tempo) {
        return Math.max(MIN_TEMPO, Math.min(MAX_TEMPO, tempo));
    }

    /** The BPM a stored tempo plays at: the tempo itself, kept within 40–240. */
    public static int bpmFor(int tempo) {
        return clampTempo(tempo);
    }
}
