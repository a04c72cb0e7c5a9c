package app.connection.state;

import base.ActivityInjector;

/**
 * Stateless singleton state; share INSTANCE rather than creating new instances.
 */
public final class ConnectionReleased extends ActivityInjector {
    public static final ConnectionReleased INSTANCE = new ConnectionReleased();

    @Override
    public String toString() {
        return "ConnectionReleased";
    }
}
