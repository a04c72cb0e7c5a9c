/*
 * A singleton disconnect cause with no fields; its one shared instance prints its own name.
 */
package app.connection.state;

import io.getstream.chat.android.client.clientstate.DisconnectCause;

public final class NetworkNotAvailable extends DisconnectCause {
    public static final NetworkNotAvailable INSTANCE = new NetworkNotAvailable();

    @Override
    public String toString() {
        return "NetworkNotAvailable";
    }
}
