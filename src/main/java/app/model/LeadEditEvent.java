package app.model;

/**
 * Posted on the event bus by the lead profile's edit button (MilaRoActivity opens GalsaRaActivity).
 */
public final class LeadEditEvent {
}
