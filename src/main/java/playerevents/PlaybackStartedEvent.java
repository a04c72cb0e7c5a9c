package playerevents;

/**
 * Posted by the poster audio player when playback starts.
 */
public final class PlaybackStartedEvent {
}
