package app.exhibitor;

/**
 * Event: Switches the exhibitor list back to its default booth ordering.
 */
public final class BookmarkFilterEvent {
}
