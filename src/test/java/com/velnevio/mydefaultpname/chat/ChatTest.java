package com.velnevio.mydefaultpname.chat;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;
import start.SignedIn;

/**
 * Job 10 on event 5102, from its brick wall as a user goes: the action bar's Chat opens the chat list
 * (ChatListActivity, the account's chats through the chat token its session fetches); its new chat item
 * lists the contacts (ChatContactsActivity); a contact opens the chat with them (ChatActivity), where a
 * message typed and sent is listed; the chat list then shows the chat, which opens again, and the chat's
 * appointment button opens the appointment scheduler.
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

    @Test
    public void aContactsChatTakesAMessageAndTheListShowsIt() throws Exception {
        launcher = SignedIn.home5102();
        assertTrue(tap("Chat") instanceof ChatListActivity);
        assertTrue(shown().toString(), shown().contains("No chats yet. Tap New chat to start one."));
        assertTrue(tap("#new_chat_menu_item") instanceof ChatContactsActivity);
        assertTrue(tap("Maya Okafor") instanceof ChatActivity);
        assertTrue(shown().toString(), shown().contains("No messages yet"));
        launcher.types.add("messageInput=See you at the asthma session?");
        assertTrue(tap("#btnSendMessage") instanceof ChatActivity);
        assertTrue(shown().toString(), shown().stream().anyMatch(t -> t.startsWith("Lee: See you at the asthma session?")));
        // Back on the chat list, the chat with Maya is listed; it opens again with the message.
        for (int i = 0; i < 2 && !(launcher.topActivity() instanceof ChatListActivity); i++) {
            launcher.topActivity().onBackPressed();
            launcher.run(null, 2, 100);
        }
        assertTrue(launcher.topActivity() instanceof ChatListActivity);
        assertTrue(shown().toString(), shown().contains("Maya Okafor"));
        assertTrue(tap("Maya Okafor") instanceof ChatActivity);
        assertTrue(shown().toString(), shown().stream().anyMatch(t -> t.startsWith("Lee: See you at the asthma session?")));
        // The chat's appointment button opens the appointment scheduler (its form is Dart, which the Flutter stand-in does not run).
        assertTrue(tap("#iv_create_appointment") instanceof ScheduleAppointmentActivity);
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
