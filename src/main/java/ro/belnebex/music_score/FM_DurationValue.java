package ro.belnebex.music_score;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A note value as the denominator of its fraction of a whole note; a dotted value adds 50
 * (ElementGroup and BeamGroup test 51 to 82 for dotted notes).
 */
@IntDef({FM_DurationValue.WHOLE, FM_DurationValue.HALF, FM_DurationValue.QUARTER, FM_DurationValue.EIGHTH,
        FM_DurationValue.SIXTEENTH, FM_DurationValue.THIRTY_SECOND, FM_DurationValue.WHOLE_DOT,
        FM_DurationValue.HALF_DOT, FM_DurationValue.QUARTER_DOT, FM_DurationValue.EIGHTH_DOT,
        FM_DurationValue.SIXTEENTH_DOT, FM_DurationValue.THIRTY_SECOND_DOT})
@Retention(RetentionPolicy.SOURCE)
public @interface FM_DurationValue {
    int WHOLE = 1;
    int HALF = 2;
    int QUARTER = 4;
    int EIGHTH = 8;
    int SIXTEENTH = 16;
    int THIRTY_SECOND = 32;
    int DOTTED = 50;
    int WHOLE_DOT = 51;
    int HALF_DOT = 52;
    int QUARTER_DOT = 54;
    int EIGHTH_DOT = 58;
    int SIXTEENTH_DOT = 66;
    int THIRTY_SECOND_DOT = 82;
}
