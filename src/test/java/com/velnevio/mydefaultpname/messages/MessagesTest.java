package com.velnevio.mydefaultpname.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.velnevio.hmpevents.R;

import java.util.Arrays;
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
 * of the event is refused (MessageReplyTest replies to one). A push message with data (as the start's
 * -Dstart.push delivers it) shows as a notification, which opens the event again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesTest {

    private Launcher launcher;

    private String lastScreen() {
        return launcher.screens.get(launcher.screens.size() - 1);
    }

    @Test
    public void notificationsListNewestFirstAndAMessageOpensReadAndBookmarks() throws Exception {
        launcher = SignedIn.home5102();
        launcher.taps.addAll(Arrays.asList("Notification", "Welcome"));
        launcher.run(null, 6, 100);
        assertNull(launcher.crash);
        List<String> list = launcher.screenTexts.get(launcher.screens.size() - 2);
        assertTrue(list.toString(), list.indexOf("Poster walk moved") < list.indexOf("Welcome"));
        MessageDetailsActivity details = (MessageDetailsActivity) launcher.topActivity();
        assertTrue(launcher.screenTexts.toString(), launcher.screenTexts.get(launcher.screens.size() - 1)
                .contains("Download slides from each session page after the talk."));
        details.findViewById(R.id.bookmark_iv).performClick();
        MessageData stored = (MessageData) details.messageStore.getDao().queryForId("msg-5102-1");
        assertEquals("1", stored.getViewed());
        assertEquals("1", stored.getBookmarked());
        // The meeting office is no app user of the event: Reply has no one to write to.
        launcher.taps.add("Reply");
        launcher.run(null, 2, 100);
        assertEquals("The sender of this message can't be found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensTheEvent() throws Exception {
        launcher = SignedIn.home5102();
        // The system hands the app's messaging service a push message with data (the start's -Dstart.push).
        launcher.push = Map.of("title", "Room change", "message", "Bronchiolitis moves to Hall C");
        launcher.run(null, 6, 100);
        NotificationManager notifications = launcher.application().getSystemService(NotificationManager.class);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Room change", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Bronchiolitis moves to Hall C", shown.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertTrue(notifications.getNotificationChannel(shown.getChannelId()) != null);
        // The user taps it: the app comes back on the signed-in event.
        launcher.run(shadowOf(shown.contentIntent).getSavedIntent(), 8, 100);
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), lastScreen().endsWith("-BrickWallActivity"));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
