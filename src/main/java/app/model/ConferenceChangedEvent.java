package app.model;

/**
 * Posted on the event bus when the loaded event changes; activities rebuild their conference.
 */
public final class ConferenceChangedEvent {
}
