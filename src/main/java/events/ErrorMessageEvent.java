package events;

/**
 * Posted on the event bus with an error text to show to the user.
 */
public final class ErrorMessageEvent {
    public final String message;

    public ErrorMessageEvent(String message) {
        this.message = message;
    }
}
