package app.model;

/**
 * Posted on the event bus when the user asks to sync the leads.
 */
public final class VelmeLorEvent {
}
