package app.event;

/**
 * The video scan finished.
 */
public class ScanCompleteEvent {
}
