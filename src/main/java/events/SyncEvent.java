package events;

/**
 * Posted on the event bus when a stored change (a SyncData row of the given data type) has been
 * pushed to the server, so screens showing that data can read it again.
 */
public final class SyncEvent {
    public final String dataType;

    public SyncEvent(String dataType) {
        this.dataType = dataType;
    }
}
