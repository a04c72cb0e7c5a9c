package feed.ui;

/**
 * Posted on the event bus when a feed item changes (a like); feed lists refresh.
 */
public final class DataChangedEvent {
}
