package com.allelia.musiclearn.mjver;

import java.util.ArrayList;
import java.util.List;

/**
 * A rhythm the user built in the editor. RhythmRepository gives it its id and bar count when it
 * is saved; tempo is in BPM.
 */
public class RhythmPattern {
    public String id;
    public String name;
    public List<RhythmSymbol> symbols = new ArrayList<>();
    public int tempo = 80;
    public int bars;
    public int timeSigNumerator = 4;
    public int timeSigDenominator = 4;
    public long updatedAt;

    public TimeSignature timeSignature() {
        return new TimeSignature(timeSigNumerator, timeSigDenominator);
    }
}
