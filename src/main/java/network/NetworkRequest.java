package network;

/**
 * A request to the server that runs on the calling (background) thread.
 */
public interface NetworkRequest {

    /** Runs the request; true when it brought new data. */
    boolean run();
}
