package app.provider;

/**
 * Receives the result of a background call on the thread it was posted to (app.task.BackgroundTask
 * type 17 posts it to a Handler through DelayedRunnable kind 29). The result is null when the call
 * failed.
 */
public interface ResultConsumer {
    void accept(Object result);
}
