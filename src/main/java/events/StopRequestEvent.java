package events;

/**
 * Asks the slide audio player to stop (its service ends).
 */
public final class StopRequestEvent {
}
