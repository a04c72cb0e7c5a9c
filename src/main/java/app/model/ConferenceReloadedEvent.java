package app.model;

/**
 * Posted on the event bus when the loaded event's data has been reloaded; activities rebuild their
 * conference.
 */
public final class ConferenceReloadedEvent {
}
