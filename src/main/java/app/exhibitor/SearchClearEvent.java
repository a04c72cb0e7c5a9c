package app.exhibitor;

/**
 * Event: Clears the exhibitor search and switches the list to categories.
 */
public final class SearchClearEvent {
}
