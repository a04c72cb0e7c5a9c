package app.model;

/**
 * Posted on the event bus when the user asks to reload the leads.
 */
public final class LeadRefreshEvent {
}
