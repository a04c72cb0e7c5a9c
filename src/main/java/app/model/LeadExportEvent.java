package app.model;

/**
 * Posted on the event bus when the user asks to export the leads.
 */
public final class LeadExportEvent {
}
