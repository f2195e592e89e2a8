/*
 * Stores RhythmPattern objects as JSON strings in a private SharedPreferences file, keyed by
 * pattern id. save gives a pattern an id if it lacks one, recomputes bars from its symbols, and
 * writes in the background. findById rebuilds a pattern from its stored JSON and turns any
 * unreadable entry into null.
 */
package com.allelia.musiclearn.mjver;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Saved rhythm patterns, one JSON object per pattern id in the "rhythm_patterns" preferences.
 */
public class RhythmRepository {
    private final SharedPreferences prefs;

    public RhythmRepository(Context context) {
        // Every instance opens the same named file, so all repositories see the same patterns.
        prefs = context.getSharedPreferences("rhythm_patterns", Context.MODE_PRIVATE);
    }

    /** Null when no pattern has that id or its stored form can't be read. */
    public RhythmPattern findById(String id) {
        String stored = prefs.getString(id, null);
        if (stored == null) {
            return null;
        }
        // A missing field or a wrong type raises JSONException, and an unknown symbol name makes
        // valueOf throw IllegalArgumentException; either one yields null, never a half-filled
        // pattern.
        try {
            JSONObject json = new JSONObject(stored);
            RhythmPattern pattern = new RhythmPattern();
            // The id is not part of the JSON; it comes from the preference key.
            pattern.id = id;
            pattern.name = json.getString("name");
            pattern.tempo = json.getInt("tempo");
            pattern.bars = json.getInt("bars");
            pattern.timeSigNumerator = json.getInt("timeSigNumerator");
            pattern.timeSigDenominator = json.getInt("timeSigDenominator");
            pattern.updatedAt = json.getLong("updatedAt");
            JSONArray symbols = json.getJSONArray("symbols");
            for (int i = 0; i < symbols.length(); i++) {
                pattern.symbols.add(RhythmSymbol.valueOf(symbols.getString(i)));
            }
            return pattern;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    /** A new pattern gets its id here. bars counts the measures its symbols reach. */
    public void save(RhythmPattern pattern) {
        if (pattern.id == null) {
            pattern.id = UUID.randomUUID().toString();
        }
        int ticks = 0;
        JSONArray symbols = new JSONArray();
        for (RhythmSymbol symbol : pattern.symbols) {
            ticks += symbol.ticks;
            symbols.put(symbol.name());
        }
        int measureTicks = pattern.timeSignature().ticksPerMeasure();
        // Rounds up to whole measures. In 4/4 a measure is 4 · 48 / 4 = 48 ticks, so 60 ticks of
        // symbols give (60 + 47) / 48 = 2 bars, and an empty pattern gives 0.
        pattern.bars = (ticks + measureTicks - 1) / measureTicks;
        try {
            JSONObject json = new JSONObject()
                    .put("name", pattern.name)
                    .put("tempo", pattern.tempo)
                    .put("bars", pattern.bars)
                    .put("timeSigNumerator", pattern.timeSigNumerator)
                    .put("timeSigDenominator", pattern.timeSigDenominator)
                    .put("updatedAt", pattern.updatedAt)
                    .put("symbols", symbols);
            // apply() updates the in-memory preferences at once and writes to disk later, so a
            // findById right after save already sees the pattern.
            prefs.edit().putString(pattern.id, json.toString()).apply();
        } catch (JSONException e) {
            // Rethrown unchecked because save declares no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
