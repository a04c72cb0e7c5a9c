package playerevents;

/**
 * Asks the poster audio player to play.
 */
public final class PlayRequestEvent {
}
