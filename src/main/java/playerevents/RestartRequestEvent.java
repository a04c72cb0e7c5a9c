package playerevents;

/**
 * Asks the poster audio player to play from the start.
 */
public final class RestartRequestEvent {
}
