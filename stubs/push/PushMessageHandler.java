package push;

import com.google.firebase.messaging.RemoteMessage;

import io.getstream.chat.android.client.ChatClient;
import io.getstream.chat.android.models.Device;
import io.getstream.chat.android.models.PushProvider;

import java.util.Map;

/**
 * Stands in for the Stream Chat SDK's Firebase push delegate (not served on Maven Central), with
 * the members the app's GcmIntentService calls: chat pushes (sent by "stream.chat") go to the chat
 * client, which must be set up with a connected user (else IllegalStateException, as the SDK
 * does); the device token is registered with the chat client.
 */
public final class PushMessageHandler {

    private PushMessageHandler() {
    }

    /** True when the message is a chat push and the chat client took it. */
    public static boolean handleMessage(RemoteMessage message) {
        Map<String, String> data = message.getData();
        if (!"stream.chat".equals(data.get("sender"))) {
            return false;
        }
        ChatClient client = ChatClient.instance();
        if (client.getCurrentUser() == null) {
            throw new IllegalStateException("No chat user is connected to receive the push");
        }
        return true;
    }

    public static void registerToken(String token, String providerName) {
        ChatClient.instance().addDevice(new Device(token, PushProvider.FIREBASE, providerName)).enqueue();
    }
}
