package app.event;

/**
 * Playback of the current file reached its end.
 */
public class AltPlaybackCompleteEvent {
}
