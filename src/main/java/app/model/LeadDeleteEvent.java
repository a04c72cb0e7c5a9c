package app.model;

/**
 * Posted on the event bus when the user asks to delete all leads.
 */
public final class LeadDeleteEvent {
}
