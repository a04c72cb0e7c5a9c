package com.velnevio.mydefaultpname.messages;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.database2.EventDatabaseHelper;
import backend.BackendRedirect;
import backend.BackendServer;

import com.google.firebase.messaging.RemoteMessage;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.GcmIntentService;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The messages of event 5101 on the backend stand-in, downloaded by the message screen's own
 * refresh and found by MessageSearchActivity's search; a message sent from SendMessageActivity goes out
 * through the app's sync queue and reaches its recipient's list; a push with data becomes a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageSyncTest {

    private EventDatabaseHelper db;

    @Before
    public void openEvent() throws Exception {
        BelraRoApplication app = new BelraRoApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication());
        BelraRoApplication.instance = app;
        BelraRoApplication.sharedHttpClient = new OkHttpClient.Builder().addInterceptor(new BackendRedirect()).build();
        BackendServer.startAndPoint(0);
        EventDatabaseHelper.instance = null;
        db = EventDatabaseHelper.getInstance(app);
        ConfigInfo config = new ConfigInfo();
        config.setHasNotifications("1");
        config.setLabels("");
        AppInfo event = new AppInfo();
        event.setEventID("5101");
        event.setServerUrl("https://www.eventapp.example");
        db.daoFor(AppInfo.class).create(event);
        BelraRoApplication.configInfo = config;
        BelraRoApplication.appInfo = event;
        signIn("880101", "Jane", "Roe");
    }

    private void signIn(String id, String first, String last) throws Exception {
        AccountDetails account = new AccountDetails();
        account.setAppEventID("5101");
        account.setAppClientID("310");
        account.setAccountEventID("5101");
        account.setAccountClientID("310");
        account.setAccountID(id);
        account.setAccountShareFirstName(first);
        account.setAccountShareLastName(last);
        db.daoFor(AccountDetails.class).deleteBuilder().delete();
        db.daoFor(AccountDetails.class).create(account);
        BelraRoApplication.accountDetails = account;
    }

    /**
     * Opens the message list, lets it download with its own refresh and returns its search once
     * the messages are stored. (Its rows are not drawn here: the adapter's date pattern "cccc" is
     * Android's, which the host JVM's SimpleDateFormat refuses.)
     */
    private static List<?> messages(int filterType) throws Exception {
        MessageSearchActivity screen = Robolectric.buildActivity(MessageSearchActivity.class).create().get();
        screen.filterType = filterType;
        screen.onRefresh();
        List<?> rows = screen.search("");
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            Thread.sleep(50);
            rows = screen.search("");
        }
        EventBus.getDefault().unregister(screen);
        return rows;
    }

    @Test
    public void refreshShowsTheEventsNotificationsNewestFirst() throws Exception {
        List<?> rows = messages(0);
        assertEquals(2, rows.size());
        assertEquals("Room change", ((MessageData) rows.get(0)).getTitle());
        assertEquals("Badge pickup", ((MessageData) rows.get(1)).getTitle());
    }

    @Test
    public void aSentMessageReachesTheRecipientsMessages() throws Exception {
        AppUser sam = new AppUser();
        sam.setAccountID("880102");
        sam.setFirstName("Sam");
        sam.setLastName("Park");
        SendMessageActivity send = Robolectric.buildActivity(SendMessageActivity.class,
                new Intent().putExtra("appUser", sam)).setup().get();
        send.messageInput.setText("Meet at booth 12?");
        send.sendMessage(null);
        SyncData queued = null;
        for (int i = 0; i < 100 && (queued == null || !"1".equals(queued.getSynced())); i++) {
            Thread.sleep(50);
            queued = (SyncData) db.daoFor(SyncData.class).queryForAll().get(0);
        }
        assertEquals("1", queued.getSynced());

        signIn("880102", "Sam", "Park");
        List<?> rows = messages(1);
        assertEquals(1, rows.size());
        assertEquals("From Jane Roe", ((MessageData) rows.get(0)).getTitle());
        assertEquals("Meet at booth 12?", ((MessageData) rows.get(0)).getMsg());
    }

    @Test
    public void aPushWithDataShowsItAsANotification() {
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class).get();
        service.onMessageReceived(new RemoteMessage.Builder("5101").addData("title", "Room change")
                .addData("message", "Lake Room A").build());
        Notification shown = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Room change", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Lake Room A", shown.extras.getString(Notification.EXTRA_SUB_TEXT));
    }
}
