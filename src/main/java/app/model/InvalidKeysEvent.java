package app.model;

/**
 * Posted on the event bus when the server refused the login keys; the login web view passes it on
 * and returns to the banner screen.
 */
public final class InvalidKeysEvent {
}
