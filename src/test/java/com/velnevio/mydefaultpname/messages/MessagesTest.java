package com.velnevio.mydefaultpname.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import app.Screens;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.home.BrickWallActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.Launcher;
import start.SignedIn;

/**
 * Job 12, messages: the action bar's Notification opens the event's messages (newest first), a row
 * opens the message and marks it read, its star bookmarks it; Reply to a sender who is no app user
 * of the event is refused (MessageReplyTest replies to one). Then a push message with data (as the start's
 * -Dstart.push delivers it) shows as a notification, which opens the event again (one sign-in: one test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesTest {

    private Launcher launcher;

    @Test
    public void notificationsListNewestFirstAMessageOpensReadAndBookmarksAndAPushMessageOpensTheEvent() throws Exception {
        launcher = SignedIn.home5102();
        List<String> list = Screens.tap(launcher, "Notification", "Poster walk moved", "Welcome");
        assertTrue(list.toString(), list.indexOf("Poster walk moved") < list.indexOf("Welcome"));
        Screens.see(launcher, "Welcome", "Download slides from each session page after the talk.");
        MessageDetailsActivity details = (MessageDetailsActivity) launcher.topActivity();
        details.findViewById(R.id.bookmark_iv).performClick();
        MessageData stored = (MessageData) details.messageStore.getDao().queryForId("msg-5102-1");
        assertEquals("1", stored.getViewed());
        assertEquals("1", stored.getBookmarked());
        // The meeting office is no app user of the event: Reply has no one to write to.
        Screens.tap(launcher, "Reply");
        assertEquals("The sender of this message can't be found.", ShadowToast.getTextOfLatestToast());
        // The message's table cannot be read as the screen shows it again (what onResume runs): the screen closes.
        details.messageStore.getDao().executeRaw("ALTER TABLE MessageData RENAME TO MessageDataAway");
        details.showMessage(details.getIntent());
        details.messageStore.getDao().executeRaw("ALTER TABLE MessageDataAway RENAME TO MessageData");
        assertTrue(details.isFinishing());
        Screens.until(launcher, () -> launcher.topActivity() instanceof MessageSearchActivity);

        // The system hands the app's messaging service a push message with data (the start's -Dstart.push).
        launcher.push = Map.of("title", "Room change", "message", "Bronchiolitis moves to Hall C");
        NotificationManager notifications = launcher.application().getSystemService(NotificationManager.class);
        for (int i = 0; i < 15 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            launcher.run(null, 1, 100);
        }
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Room change", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Bronchiolitis moves to Hall C", shown.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertTrue(notifications.getNotificationChannel(shown.getChannelId()) != null);
        // The user taps it: the app comes back on the signed-in event.
        launcher.run(shadowOf(shown.contentIntent).getSavedIntent(), 0, 100);
        for (int i = 0; i < 20 && !(launcher.topActivity() instanceof BrickWallActivity); i++) {
            launcher.run(null, 1, 100);
        }
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), launcher.screens.get(launcher.screens.size() - 1).endsWith("-BrickWallActivity"));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
