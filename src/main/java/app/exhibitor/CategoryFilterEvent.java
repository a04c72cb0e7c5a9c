package app.exhibitor;

/**
 * Event: Switches the exhibitor list to its category ordering.
 */
public final class CategoryFilterEvent {
}
