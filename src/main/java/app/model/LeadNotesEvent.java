package app.model;

/**
 * Posted on the event bus by the lead profile's notes button (MilaRoActivity opens the notes editor).
 */
public final class LeadNotesEvent {
}
