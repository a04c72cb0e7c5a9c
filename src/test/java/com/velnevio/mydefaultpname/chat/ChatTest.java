package com.velnevio.mydefaultpname.chat;

import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import androidx.core.view.TableSyncBase;

import app.Screens;
import app.database2.EventDatabaseHelper;
import app.presentations.PresentationRepository;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.repository.BaseRepository;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    private Launcher launcher;

    /** Lets the app run until the top screen lists the message (a text starting with it; at most 20 s); asserts it does. */
    private void listed(String message) {
        Screens.until(launcher, texts -> texts.stream().anyMatch(t -> t.startsWith(message)));
    }

    /** Runs the task on a daemon thread and returns once it waits for a database connection (at most 5 s). */
    private static Thread waitingForDatabase(Runnable task) throws InterruptedException {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        for (int i = 0; i < 100 && Arrays.stream(thread.getStackTrace()).noneMatch(f -> f.getMethodName().contains("waitForConnection")); i++) {
            Thread.sleep(50);
        }
        return thread;
    }

    @Test
    public void aContactsChatTakesAMessageThatReachesTheOtherAccount() throws Exception {
        launcher = SignedIn.home5102();
        // The home's downloads meet as at a quick tap on Chat: the presentations page's batch
        // (PresentationRepository) and the slide parser's save of a stored presentation (BannerRepository,
        // TableSyncBase.L) wait for the database while another write holds it; each then ends in turn (a lock cycle
        // between the two left the brick wall's main thread waiting for the database for good).
        SQLiteDatabase db = EventDatabaseHelper.getInstance(launcher.application()).getWritableDatabase();
        TableSyncBase presentations = new PresentationDao(launcher.application(), BelraRoApplication.getConference());
        Object stored = presentations.allRows().get(0);
        db.beginTransaction();
        Thread batch = waitingForDatabase(() -> PresentationRepository.INSTANCE.fetchResponse(BelraRoApplication.loadedClientId,
                "https://api.mobile.eventhub.example/api/v2/event/5102/presentations", BaseRepository.createQueryParameters("0")));
        Thread slides = waitingForDatabase(() -> presentations.L(stored));
        db.endTransaction();
        batch.join(20000);
        slides.join(20000);
        assertTrue("the batch and the slide parser wait for each other", !batch.isAlive() && !slides.isAlive());
        Screens.see(launcher, "Chat", "No chats yet. Tap New chat to start one.");
        assertTrue(launcher.topActivity() instanceof ChatListActivity);
        // The app users who share, without Lee himself.
        List<String> contacts = Screens.see(launcher, "#new_chat_menu_item", "Maya Okafor", "Maya Ortiz");
        assertTrue(launcher.topActivity() instanceof ChatContactsActivity);
        assertTrue(contacts.toString(), !contacts.contains("Lee Chen"));
        // A contact without a photo shows their initials.
        Screens.readable(launcher, "Maya Okafor", "MO");
        // The search keeps the names that match; a name no contact has leaves none.
        android.widget.EditText search = launcher.topActivity().findViewById(com.velnevio.hmpevents.R.id.search_box);
        search.setText("ortiz");
        Screens.until(launcher, t -> t.contains("Maya Ortiz") && !t.contains("Maya Okafor"));
        search.setText("Smith");
        Screens.until(launcher, t -> !t.contains("Maya Ortiz") && !t.contains("Maya Okafor"));
        search.setText("");
        Screens.waitFor(launcher, "Maya Okafor");
        Screens.see(launcher, "Maya Okafor", "No messages yet");
        assertTrue(launcher.topActivity() instanceof ChatActivity);
        // An empty message is not sent.
        Screens.see(launcher, "#btnSendMessage", "No messages yet");
        launcher.types.add("messageInput=See you at the asthma session?");
        Screens.tap(launcher, "#btnSendMessage");
        listed("Lee: See you at the asthma session?");
        assertTrue(launcher.topActivity() instanceof ChatActivity);
        // Back on the chat list, the chat with Maya is listed; it opens again with the message.
        Screens.back(launcher, ChatListActivity.class);
        Screens.waitFor(launcher, "Maya Okafor");
        Screens.tap(launcher, "Maya Okafor");
        assertTrue(launcher.topActivity() instanceof ChatActivity);
        listed("Lee: See you at the asthma session?");
        // The chat's appointment button opens the appointment scheduler. Its form is Dart (not run by the
        // Flutter stand-in); its "send" answer, as the engine delivers it on the app's channel, closes it.
        Screens.tap(launcher, "#iv_create_appointment");
        assertTrue(launcher.topActivity() instanceof ScheduleAppointmentActivity);
        new MethodChannel(FlutterEngineCache.getInstance().get("appointment_flutter_engine").getDartExecutor(),
                "com.appointment.schedule/appointment").invokeMethod("appointment_action", Map.of("action", "send", "success", true));
        for (int i = 0; i < 10 && !(launcher.topActivity() instanceof ChatActivity); i++) {
            launcher.run(null, 1, 100);
        }
        assertTrue(String.valueOf(launcher.topActivity()), launcher.topActivity() instanceof ChatActivity);

        // Lee logs out; the app keeps its chat user connected (it calls no disconnect), so Maya signs in
        // as in a new process, which starts with none.
        Screens.back(launcher, com.velnevio.mydefaultpname.home.BrickWallActivity.class);
        Screens.taps(launcher, "Settings", "#settings", "Log out");
        String lee = ChatClient.instance().getCurrentUser().getId();
        ChatClient.instance().disconnect(true).execute();
        launcher.types.addAll(Arrays.asList("usernameET=maya.okafor@example.org", "passwordET=reef31"));
        Screens.taps(launcher, "Coastal Pediatrics Summit 2027", "Log In");
        SignedIn.answerPrompts(launcher, "Maya Okafor");
        Screens.tap(launcher, "Chat", "Lee");
        assertTrue(launcher.topActivity() instanceof ChatListActivity);
        // Lee's chat (under his chat name), with his message unread.
        List<String> chats = Screens.waitFor(launcher, "Lee", "1", "See you at the asthma session?");
        assertTrue(chats.toString(), chats.containsAll(Arrays.asList("Lee", "1", "See you at the asthma session?")));
        Screens.tap(launcher, "Lee");
        assertTrue(launcher.topActivity() instanceof ChatActivity);
        listed("Lee: See you at the asthma session?");
        launcher.types.add("messageInput=Yes, front row.");
        Screens.tap(launcher, "#btnSendMessage");
        listed("Maya: Yes, front row.");

        // Lee's client (connected again with his chat token) reads her reply in their chat.
        ChatClient client = ChatClient.instance();
        client.disconnect(true).execute();
        client.connectUser(new User(lee, "Lee", "", "user", false, false, null, null, null, null, Map.of(), 0), "chat-5102-880201").execute();
        List<Channel> leesChats = client.queryChannels(new QueryChannelsRequest(new InFilterObject("members", Set.of(lee)), 0, 10,
                QuerySortByField.descByName("last_message_at"), 10, 2)).execute().getOrNull();
        assertTrue(String.valueOf(leesChats), leesChats.size() == 1 && leesChats.get(0).getMessages().stream().anyMatch(m -> m.getText().equals("Yes, front row.")));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
