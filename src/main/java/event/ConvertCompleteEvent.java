package event;

/**
 * An extraction finished converting its audio.
 */
public class ConvertCompleteEvent {
}
