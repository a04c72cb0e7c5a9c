package app.connection.state;

import base.ActivityInjector;

/**
 * Stateless singleton state; share INSTANCE rather than creating new instances.
 */
public final class NetworkNotAvailable extends ActivityInjector {
    public static final NetworkNotAvailable INSTANCE = new NetworkNotAvailable();

    @Override
    public String toString() {
        return "NetworkNotAvailable";
    }
}
