package app.model;

/** Posted when a download of the given kind (its index) stored new data. */
public class DownloadSuccessEvent {

    public final int index;

    public DownloadSuccessEvent(int index) {
        this.index = index;
    }
}
