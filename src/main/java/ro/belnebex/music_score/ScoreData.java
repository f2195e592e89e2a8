/*
 * Holds a key signature and the playback tracks of a score.
 */
package ro.belnebex.music_score;

import java.util.ArrayList;
import java.util.List;

public class ScoreData {
    @FM_KeySignatureValue
    int keySignature;
    public List<PlaybackTrack> tracks = new ArrayList<>();
}
