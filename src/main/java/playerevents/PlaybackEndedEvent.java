package playerevents;

/**
 * Posted by the poster audio player when playback has ended (or could not start).
 */
public final class PlaybackEndedEvent {
}
