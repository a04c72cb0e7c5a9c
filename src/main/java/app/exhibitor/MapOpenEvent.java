package app.exhibitor;

/**
 * Posted on the event bus after the exhibitor map screen is opened from a menu entry.
 */
public final class MapOpenEvent {
}
