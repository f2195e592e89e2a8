package app.event;

/**
 * The user declined the privacy policy.
 */
public class DenyEvent {
}
