package app.home.listeners;

/**
 * Posted on the event bus once a new home grid is saved, so the home screen redraws it.
 */
public final class GridUpdatedEvent {
}
