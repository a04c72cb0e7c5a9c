package app.model;

/** Posted when the event info download of the event has finished. */
public class EventInfoReadyEvent {

    public final String eventId;

    public EventInfoReadyEvent(String eventId) {
        this.eventId = eventId;
    }
}
