package app.event;

/**
 * The tuner's sound analyser could not read the microphone.
 */
public class SoundErrorEvent {
}
