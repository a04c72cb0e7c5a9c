package com.velnevio.mydefaultpname.chat;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;
import io.getstream.chat.android.client.ChatClient;
import io.getstream.chat.android.client.api.models.QueryChannelsRequest;
import io.getstream.chat.android.models.Channel;
import io.getstream.chat.android.models.InFilterObject;
import io.getstream.chat.android.models.User;
import io.getstream.chat.android.models.querysort.QuerySortByField;

import start.Launcher;
import start.SignedIn;

/**
 * Job 10 on event 5102, from its brick wall as a user goes: the action bar's Chat opens the chat list
 * (ChatListActivity, the account's chats through the chat token its session fetches); its new chat item
 * lists the contacts (ChatContactsActivity); a contact opens the chat with them (ChatActivity), where a
 * message typed and sent is listed; the chat list then shows the chat, which opens again, and the chat's
 * appointment button opens the appointment scheduler, which the form's "send" answer closes. Signed in
 * as Maya Okafor, her chat list holds Lee's chat with his message; her reply reaches Lee's chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatTest {

    private Launcher launcher;

    private Activity tap(String... texts) {
        launcher.taps.addAll(Arrays.asList(texts));
        launcher.run(null, 2L + texts.length, 100);
        assertNull(launcher.crash);
        assertTrue("not shown: " + launcher.taps + " on " + shown(), launcher.taps.isEmpty());
        return launcher.topActivity();
    }

    private List<String> shown() {
        List<String> texts = new ArrayList<>();
        Launcher.collect(launcher.topActivity().getWindow().getDecorView(), texts);
        return texts;
    }

    private void back(Class<?> to) {
        for (int i = 0; i < 4 && !to.isInstance(launcher.topActivity()); i++) {
            launcher.topActivity().onBackPressed();
            launcher.run(null, 2, 100);
        }
        assertTrue(String.valueOf(launcher.topActivity()), to.isInstance(launcher.topActivity()));
    }

    @Test
    public void aContactsChatTakesAMessageThatReachesTheOtherAccount() throws Exception {
        launcher = SignedIn.home5102();
        assertTrue(tap("Chat") instanceof ChatListActivity);
        assertTrue(shown().toString(), shown().contains("No chats yet. Tap New chat to start one."));
        assertTrue(tap("#new_chat_menu_item") instanceof ChatContactsActivity);
        // The app users who share, without Lee himself.
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("Maya Okafor", "Maya Ortiz")) && !shown().contains("Lee Chen"));
        // The search keeps the names that match; a name no contact has leaves none.
        android.widget.EditText search = launcher.topActivity().findViewById(com.velnevio.hmpevents.R.id.search_box);
        search.setText("ortiz");
        launcher.run(null, 1, 100);
        assertTrue(shown().toString(), shown().contains("Maya Ortiz") && !shown().contains("Maya Okafor"));
        search.setText("Smith");
        launcher.run(null, 1, 100);
        assertTrue(shown().toString(), !shown().contains("Maya Ortiz") && !shown().contains("Maya Okafor"));
        search.setText("");
        launcher.run(null, 1, 100);
        assertTrue(tap("Maya Okafor") instanceof ChatActivity);
        assertTrue(shown().toString(), shown().contains("No messages yet"));
        // An empty message is not sent.
        tap("#btnSendMessage");
        assertTrue(shown().toString(), shown().contains("No messages yet"));
        launcher.types.add("messageInput=See you at the asthma session?");
        assertTrue(tap("#btnSendMessage") instanceof ChatActivity);
        assertTrue(shown().toString(), shown().stream().anyMatch(t -> t.startsWith("Lee: See you at the asthma session?")));
        // Back on the chat list, the chat with Maya is listed; it opens again with the message.
        back(ChatListActivity.class);
        assertTrue(shown().toString(), shown().contains("Maya Okafor"));
        assertTrue(tap("Maya Okafor") instanceof ChatActivity);
        assertTrue(shown().toString(), shown().stream().anyMatch(t -> t.startsWith("Lee: See you at the asthma session?")));
        // The chat's appointment button opens the appointment scheduler. Its form is Dart (not run by the
        // Flutter stand-in); its "send" answer, as the engine delivers it on the app's channel, closes it.
        assertTrue(tap("#iv_create_appointment") instanceof ScheduleAppointmentActivity);
        new MethodChannel(FlutterEngineCache.getInstance().get("appointment_flutter_engine").getDartExecutor(),
                "com.appointment.schedule/appointment").invokeMethod("appointment_action", Map.of("action", "send", "success", true));
        launcher.run(null, 2, 100);
        assertTrue(String.valueOf(launcher.topActivity()), launcher.topActivity() instanceof ChatActivity);

        // Lee logs out; the app keeps its chat user connected (it calls no disconnect), so Maya signs in
        // as in a new process, which starts with none.
        back(com.velnevio.mydefaultpname.home.BrickWallActivity.class);
        tap("Settings", "#settings", "Log out");
        String lee = ChatClient.instance().getCurrentUser().getId();
        ChatClient.instance().disconnect(true).execute();
        launcher.taps.addAll(Arrays.asList("Coastal Pediatrics Summit 2027", "Log In"));
        launcher.types.addAll(Arrays.asList("usernameET=maya.okafor@example.org", "passwordET=reef31"));
        launcher.run(null, 10, 100);
        SignedIn.answerPrompts(launcher, "Maya Okafor");
        assertTrue(tap("Chat") instanceof ChatListActivity);
        for (int i = 0; i < 20 && !shown().contains("Lee"); i++) {
            launcher.run(null, 1, 100);
        }
        // Lee's chat (under his chat name), with his message unread.
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("Lee", "1", "See you at the asthma session?")));
        assertTrue(tap("Lee") instanceof ChatActivity);
        assertTrue(shown().toString(), shown().stream().anyMatch(t -> t.startsWith("Lee: See you at the asthma session?")));
        launcher.types.add("messageInput=Yes, front row.");
        tap("#btnSendMessage");
        assertTrue(shown().toString(), shown().stream().anyMatch(t -> t.startsWith("Maya: Yes, front row.")));

        // Lee's client (connected again with his chat token) reads her reply in their chat.
        ChatClient chat = ChatClient.instance();
        chat.disconnect(true).execute();
        chat.connectUser(new User(lee, "Lee", "", "user", false, false, null, null, null, null, Map.of(), 0), "chat-5102-880201").execute();
        List<Channel> chats = chat.queryChannels(new QueryChannelsRequest(new InFilterObject("members", Set.of(lee)), 0, 10,
                QuerySortByField.descByName("last_message_at"), 10, 2)).execute().getOrNull();
        assertTrue(String.valueOf(chats), chats.size() == 1 && chats.get(0).getMessages().stream().anyMatch(m -> m.getText().equals("Yes, front row.")));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
