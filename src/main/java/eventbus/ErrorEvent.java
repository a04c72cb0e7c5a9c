package eventbus;

/**
 * Posted on the event bus with an error to report.
 */
public final class ErrorEvent {
    public final Throwable error;

    public ErrorEvent(Throwable error) {
        this.error = error;
    }
}
