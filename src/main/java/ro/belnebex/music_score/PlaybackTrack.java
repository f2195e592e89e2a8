/*
 * Holds one track's playback events in insertion order.
 */
package ro.belnebex.music_score;

import java.util.ArrayList;
import java.util.List;

class PlaybackTrack {
    List<PlaybackEvent> events = new ArrayList<>();
}
