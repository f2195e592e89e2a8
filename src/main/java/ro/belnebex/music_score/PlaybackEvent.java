/*
 * Mutable record of one playback event: times, mute and finish flags, sounds and indexes.
 */
package ro.belnebex.music_score;

class PlaybackEvent {
    long startTime;
    long endTime;
    long duration;
    boolean muted;
    Boolean finished = false;
    SoundPlayer soundStart = null;
    SoundPlayer soundEnd = null;
    int startIndex = -1;
    int endIndex = -1;
}
