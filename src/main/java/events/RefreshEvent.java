package events;

/**
 * Posted on the event bus when the lists must be read again (a new event was added).
 */
public final class RefreshEvent {
}
