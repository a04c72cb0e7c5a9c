package app.model;

/**
 * Posted on the event bus by a menu entry with no action of its own (the glance entry).
 */
public final class GlanceEvent {
}
