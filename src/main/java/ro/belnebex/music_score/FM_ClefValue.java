package ro.belnebex.music_score;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 0 is the treble (G) clef and 1 the bass (F) clef, as Clef draws them.
 */
@IntDef({FM_ClefValue.TREBLE, FM_ClefValue.BASS})
@Retention(RetentionPolicy.SOURCE)
public @interface FM_ClefValue {
    int TREBLE = 0;
    int BASS = 1;
}
