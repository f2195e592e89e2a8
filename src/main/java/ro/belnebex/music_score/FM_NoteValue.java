/*
 * Numbers the seven note letters 0 to 6, the same indices FM_Score's parsePitch returns and uses
 * into its SOLFEGE, LETTERS and SEMITONES tables.
 */
package ro.belnebex.music_score;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The note letter, DO (C) to SI (B).
 */
@IntDef({FM_NoteValue.DO, FM_NoteValue.RE, FM_NoteValue.MI, FM_NoteValue.FA, FM_NoteValue.SOL,
        FM_NoteValue.LA, FM_NoteValue.SI})
@Retention(RetentionPolicy.SOURCE)
public @interface FM_NoteValue {
    // With DO at 0, createNote's staff step 7 * octave + letter counts from C0.
    int DO = 0;
    int RE = 1;
    int MI = 2;
    int FA = 3;
    int SOL = 4;
    int LA = 5;
    int SI = 6;
}
