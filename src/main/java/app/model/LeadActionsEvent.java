package app.model;

/**
 * Posted on the event bus by the lead profile's actions button (MilaRoActivity opens LeadActionsActivity).
 */
public final class LeadActionsEvent {
}
