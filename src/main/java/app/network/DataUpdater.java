package app.network;

/**
 * One download of an event's data, as the download workers drive it: first asked whether the
 * download is needed, then run; download() is true when new data was stored.
 */
public interface DataUpdater {

    boolean isDownloadRequired();

    boolean download();
}
