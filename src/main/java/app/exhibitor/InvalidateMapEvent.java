package app.exhibitor;

/**
 * Event: the exhibitor map's page asks to be redrawn (its markers changed).
 */
public final class InvalidateMapEvent {
}
