package app.model;

/** Posted after an event info download that brought new data for the event. */
public class EventInfoChangedEvent {

    public final String eventId;

    public EventInfoChangedEvent(String eventId) {
        this.eventId = eventId;
    }
}
