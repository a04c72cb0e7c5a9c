package app.model;

/**
 * Posted on the event bus when the home screen holds an ad tile; the rotating ad tile moves on to
 * its next ad.
 */
public final class AdCollectionEvent {
}
