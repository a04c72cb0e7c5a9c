package app.model;

/**
 * Posted on the event bus when a download fails; the base activity shows the download error toast.
 */
public final class DownloadErrorEvent {
}
