package app.event;

/**
 * The QR lock's keyword was entered; the auth flag is already stored.
 */
public class QrVerifiedEvent {
}
