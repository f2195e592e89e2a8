package ro.belnebex.music_score;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 7 flats (0) through none (7, DO major) to 7 sharps (14): the value less 7 is the number of
 * sharps, or of flats when negative.
 */
@IntDef({0, 1, 2, 3, 4, 5, 6, FM_KeySignatureValue.DO, 8, 9, 10, 11, 12, 13, 14})
@Retention(RetentionPolicy.SOURCE)
public @interface FM_KeySignatureValue {
    int DO = 7;
}
