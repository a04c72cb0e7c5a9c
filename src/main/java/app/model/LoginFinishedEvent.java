package app.model;

/**
 * Posted, sticky, on the event bus when the login steps are finished; the login screen moves on.
 */
public final class LoginFinishedEvent {
}
