package app.connection.state;

import base.ActivityInjector;

/**
 * Stateless singleton state; share INSTANCE rather than creating new instances.
 */
public final class WebSocketNotAvailable extends ActivityInjector {
    public static final WebSocketNotAvailable INSTANCE = new WebSocketNotAvailable();

    @Override
    public String toString() {
        return "WebSocketNotAvailable";
    }
}
