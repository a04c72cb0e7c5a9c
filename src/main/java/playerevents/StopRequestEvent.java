package playerevents;

/**
 * Asks the poster audio player to stop (its service ends).
 */
public final class StopRequestEvent {
}
