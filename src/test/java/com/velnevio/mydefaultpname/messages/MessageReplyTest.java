package com.velnevio.mydefaultpname.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.Screens;
import app.support.AccessChecker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;
import start.SignedIn;

/**
 * Job 12, a message's reply on event 5101 (its own process: the app's data objects live as long as
 * it does): an attendee's message lists under Messages, and Reply writes to its sender, found by
 * the message's account id among the event's app users; Send posts it, and the server then sends it
 * to the sender, from the replying account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageReplyTest {

    private Launcher launcher;

    @Test
    public void aReplyToAnAttendeesMessageIsSentToThem() throws Exception {
        launcher = SignedIn.home5101();
        // The classic home's first submenu icon (sponsors); its screen's action bar has Notification.
        Screens.taps(launcher, "#home_icons/1", "Notification", "Messages", "From Sam Park");
        // The event's data (its app users among it, Sam Park 880102) comes down after the home opens.
        PresentationSearchCriteria sam = new PresentationSearchCriteria();
        sam.putParam("accountID", "880102");
        sam.putParam("appEventID", "5101");
        for (int i = 0; i < 20 && new AppUserDao(launcher.application()).q(sam) == null; i++) {
            launcher.run(null, 1, 100);
        }
        launcher.types.add("message=See you at 14:00 then.");
        Screens.taps(launcher, "Reply", "Send");
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof SendMessageActivity);
        assertTrue(Screens.texts(launcher).contains("Sam Park"));
        // What the server now sends Sam Park (880102): Jane Roe's reply, from her account id.
        String url = "https://www.eventapp.example/app/messages/messages2023-01.asp?EventID=5101&AccountID=880102&MessageID=-1&JSON=1";
        JsonObject sent = null;
        for (int i = 0; i < 50 && sent == null; i++) {
            launcher.run(null, 0, 100);
            try (Response r = BelraRoApplication.sharedHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
                for (JsonElement m : JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("messages").getAsJsonArray("message")) {
                    sent = "See you at 14:00 then.".equals(field(m, "msg")) ? m.getAsJsonObject() : sent;
                }
            }
            Thread.sleep(100);
        }
        assertEquals("880101", field(sent, "fromId"));
        assertEquals("m", field(sent, "type"));
    }

    private static String field(JsonElement message, String name) {
        return AccessChecker.decodeBase64(message.getAsJsonObject().get(name).getAsString());
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
