package app.model;

/**
 * Posted on the event bus when the user asks to scan a lead.
 */
public final class LeadScanEvent {
}
