package app.model;

/**
 * Posted on the event bus when the list filters (schedule codes, bookmark filter) change; the
 * presentations-by-day screen drops its cached list and filters again.
 */
public final class FilterChangedEvent {
}
