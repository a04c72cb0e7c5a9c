/*
 * Runs the to-do sync task twice against the local backend server, then reads the stored open
 * to-dos back through EntityDatabaseHelper and checks their order. The app singleton, the shared
 * HTTP client, the server and a fresh event database must all be in place before the first sync.
 * This is because the sync task reaches them through static fields rather than through arguments.
 */
package com.velnevio.mydefaultpname.todos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.database.EntityDatabaseHelper;
import app.database2.EventDatabaseHelper;
import backend.BackendRedirect;
import backend.BackendServer;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The planner's to-dos of event 5101, downloaded from the stand-in by the sync task TodoWorker runs
 * (type 16, SyncXmlHandler kind 2) and listed as TodoSearchActivity.filterItems lists the open ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TodoFeedSyncTest {

    @Test
    public void openTodosAreListedMostImportantFirst() throws Exception {
        BelraRoApplication app = new BelraRoApplication();
        // Gives the bare application object Robolectric's context, so that database and file calls
        // made through it work.
        app.attachBaseContext(RuntimeEnvironment.getApplication());
        BelraRoApplication.instance = app;
        // Every request the sync makes passes through this shared client and its BackendRedirect
        // interceptor.
        BelraRoApplication.sharedHttpClient = new OkHttpClient.Builder().addInterceptor(new BackendRedirect()).build();
        BackendServer.startAndPoint(0);
        // Clearing the static singleton makes getInstance build a database on this test's app
        // rather than reuse one left by an earlier test in the same JVM.
        EventDatabaseHelper.instance = null;
        EventDatabaseHelper.getInstance(app);
        AccountDetails account = new AccountDetails();
        account.setAppEventID("5101");
        account.setAccountID("880101");
        // Account, event and role the sync sends; the query below filters on the same event and
        // account ids.
        account.setRole("3");
        AppInfo event = new AppInfo();
        event.setServerUrl("https://www.eventapp.example");

        // run() returns true only if the download and store succeeded.
        assertTrue(new ConferenceSyncTask(16, new Conference(account, new ConfigInfo(), event, null)).run());
        // A resync updates the stored to-dos (keyed by guid) rather than adding them again.
        assertTrue(new ConferenceSyncTask(16, new Conference(account, new ConfigInfo(), event, null)).run());

        PresentationSearchCriteria open = new PresentationSearchCriteria();
        open.putParam("appEventID", "5101");
        // Read as an ordering clause: higher importance first, and among equal importance the
        // earlier timeUnix first.
        open.addFieldValue("importance desc, timeUnix");
        open.putParam("originatorAccountId", "880101");
        // Status "0" keeps only open to-dos, so done ones from the feed are left out of the count.
        open.putParam("status", "0");
        List<TodoData> todos = new EntityDatabaseHelper(app, 24).query(open);
        // Had the second sync inserted the rows again instead of updating them by guid, this count
        // would exceed two.
        assertEquals(2, todos.size());
        assertEquals("Send speaker slides", todos.get(0).getTitle());
        assertEquals("Confirm shuttle times", todos.get(1).getTitle());
    }
}
