package events;

/**
 * Asks the slide audio player to pause.
 */
public final class PauseRequestEvent {
}
