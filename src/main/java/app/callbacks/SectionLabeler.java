package app.callbacks;

/**
 * A screen that names the section header of each of its rows; DispatchingCallback kind 10 hands
 * the request back to it, with the callback's argument (the event's byDaySorting setting).
 */
public interface SectionLabeler {
    String sectionLabel(Object row, Object argument);
}
