package app.model;

/**
 * Posted on the event bus by the lead profile's engagement button (MilaRoActivity opens the lead's engagement page).
 */
public final class LeadEngagementEvent {
}
