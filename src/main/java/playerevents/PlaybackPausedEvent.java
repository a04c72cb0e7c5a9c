package playerevents;

/**
 * Posted by the poster audio player when playback pauses.
 */
public final class PlaybackPausedEvent {
}
