package app.model;

/**
 * Posted on the event bus by the lead profile's questions button (MilaRoActivity opens LeadQuestionsActivity).
 */
public final class LeadQuestionsEvent {
}
