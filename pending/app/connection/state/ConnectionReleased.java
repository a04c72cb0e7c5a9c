/*
 * A singleton disconnect cause that carries no data and only prints its own name.
 */
package app.connection.state;

import io.getstream.chat.android.client.clientstate.DisconnectCause;

public final class ConnectionReleased extends DisconnectCause {
    public static final ConnectionReleased INSTANCE = new ConnectionReleased();

    @Override
    public String toString() {
        return "ConnectionReleased";
    }
}
