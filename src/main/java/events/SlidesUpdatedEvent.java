package events;

/**
 * Posted on the bus when the slides of a presentation have been updated.
 */
public final class SlidesUpdatedEvent {
}
