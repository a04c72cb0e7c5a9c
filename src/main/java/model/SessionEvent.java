package model;

/**
 * Posted, sticky, on the event bus when the login session has been set up.
 */
public final class SessionEvent {
}
