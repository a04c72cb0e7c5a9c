package app.model;

/**
 * Posted, sticky, on the event bus to tell the login and event-choice screens to update their UI.
 */
public final class EventMessage {
}
