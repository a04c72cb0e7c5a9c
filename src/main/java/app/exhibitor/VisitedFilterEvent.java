package app.exhibitor;

/**
 * Event: Switches the exhibitor list to numbered booths only.
 */
public final class VisitedFilterEvent {
}
