package events;

/** Posted when a refresh of the event's data was queued (the Brickwall's pull to refresh). */
public class PresenterResult {
    public final String eventId;

    public PresenterResult(String eventId) {
        this.eventId = eventId;
    }
}
