package ro.belnebex.music_score;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The accidental drawn before a note head; 0 draws none.
 */
@IntDef({FM_Accidental.NONE, FM_Accidental.SHARP, FM_Accidental.FLAT, FM_Accidental.NATURAL})
@Retention(RetentionPolicy.SOURCE)
public @interface FM_Accidental {
    int NONE = 0;
    int SHARP = 1;
    int FLAT = 2;
    int NATURAL = 3;
}
