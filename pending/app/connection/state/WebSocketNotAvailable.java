/*
 * A singleton disconnect cause without fields, shared through one instance, whose text form is its
 * name.
 */
package app.connection.state;

import io.getstream.chat.android.client.clientstate.DisconnectCause;

public final class WebSocketNotAvailable extends DisconnectCause {
    public static final WebSocketNotAvailable INSTANCE = new WebSocketNotAvailable();

    @Override
    public String toString() {
        return "WebSocketNotAvailable";
    }
}
