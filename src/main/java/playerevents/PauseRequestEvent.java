package playerevents;

/**
 * Asks the poster audio player to pause.
 */
public final class PauseRequestEvent {
}
