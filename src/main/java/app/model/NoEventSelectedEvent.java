package app.model;

/**
 * Posted on the event bus when a refresh is asked for while no event is selected.
 */
public final class NoEventSelectedEvent {
}
