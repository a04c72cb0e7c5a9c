package app.model;

/**
 * Posted, sticky, on the event bus when a login returns its result; the login screen moves on.
 */
public final class LoginResultEvent {
}
