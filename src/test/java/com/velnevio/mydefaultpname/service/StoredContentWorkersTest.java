/*
 * Runs the stored-content workers through a real WorkManager whose executors run each job on the
 * calling thread, then checks the event's stored rows and settings. storedEvent seeds event 5101
 * before each test with an account, a config and a logged-in AppInfo. finished polls a tag until
 * that work ends. The tests cover clearing one event's data, uploading reporting records, and
 * listing logged-in events by their order.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.PreferenceStore;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.database.EntityDatabaseHelper;
import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;
import backend.BackendRedirect;
import backend.BackendServer;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.reporting.ReportingData;

import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The stored-content workers run as WorkManager runs them (an in-memory work database, work
 * started at once): their effect on the event's stored rows and settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoredContentWorkersTest {

    private BelraRoApplication app;
    private EventDatabaseHelper db;

    @Before
    public void storedEvent() throws Exception {
        app = new BelraRoApplication();
        // Binds the hand-made application to Robolectric's context before it is published through
        // the static instance that other code reads.
        app.attachBaseContext(RuntimeEnvironment.getApplication());
        BelraRoApplication.instance = app;
        // Runnable::run as both executors makes enqueued work run on the enqueuing thread instead
        // of on a thread pool.
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // setDelegate makes WorkManager.getInstance return this instance, so work the app enqueues
        // runs with the configuration above.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // Cleared before getInstance, so the helper used below is obtained after this test's
        // application is in place.
        EventDatabaseHelper.instance = null;
        db = EventDatabaseHelper.getInstance(app);
        AccountDetails account = new AccountDetails();
        account.setAppEventID("5101");
        account.setAccountID("880101");
        db.daoFor(AccountDetails.class).create(account);
        ConfigInfo configInfo = new ConfigInfo();
        configInfo.setAppEventID("5101");
        db.daoFor(ConfigInfo.class).create(configInfo);
        AppInfo event = new AppInfo();
        event.setEventID("5101");
        event.setLoggedIn(true);
        event.setServerUrl("https://www.eventapp.example");
        db.daoFor(AppInfo.class).create(event);
    }

    /**
     * Idles the main looper and checks the work tagged name up to 200 times, 50 ms apart (about 10
     * s), returning the first finished state. get(0) throws if no work carries the tag yet.
     */
    private WorkInfo.State finished(String name) throws Exception {
        for (int i = 0; i < 200; i++) {
            // Runs callbacks posted to the main thread, which the work may be waiting on before it
            // can finish.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            WorkInfo info = WorkManager.getInstance(app).getWorkInfosByTag(name).get().get(0);
            if (info.getState().isFinished()) return info.getState();
            Thread.sleep(50);
        }
        throw new AssertionError(name + " did not finish");
    }

    /**
     * Builds a booth row with only its id and owning event set.
     */
    private static BoothData booth(String id, String event) {
        BoothData booth = new BoothData();
        booth.setBoothID(id);
        booth.setAppEventID(event);
        return booth;
    }

    @Test
    public void cleanDataLogsTheEventOutAndDropsOnlyItsStoredRows() throws Exception {
        Dao<BoothData, ?> booths = db.daoFor(BoothData.class);
        booths.create(booth("91001", "5101"));
        booths.create(booth("92001", "5102"));
        // A per-event preference for 5101 is set so the test can see what the worker does to it.
        PreferenceStore.putValue("exhibitorZip5101", "https://media.example/ex.zip");

        ActivityLauncher.enqueueCleanData("5101");

        assertEquals(WorkInfo.State.SUCCEEDED, finished("CleanDataWorker"));
        // Of the two booths only the 5102 one survives: the worker drops 5101's rows and leaves
        // other events' rows alone.
        assertEquals(1, booths.countOf());
        assertEquals("5102", booths.queryForAll().get(0).getAppEventID());
        // The single AppInfo seeded for 5101 is now marked logged out.
        assertFalse(((AppInfo) db.daoFor(AppInfo.class).queryForAll().get(0)).isLoggedIn());
        // The preference is not removed but overwritten with "-1".
        assertEquals("-1", PreferenceStore.getPreferences().getString("exhibitorZip5101", null));
    }

    @Test
    public void analyticsUploadsTheViewsAndTapsAndMarksThemReported() throws Exception {
        // The shared client is replaced before the worker runs, so its requests pass through
        // BackendRedirect to BackendServer.
        BelraRoApplication.sharedHttpClient = new OkHttpClient.Builder().addInterceptor(new BackendRedirect()).build();
        BackendServer.startAndPoint(0);
        Dao<ReportingData, ?> records = db.daoFor(ReportingData.class);
        // Two records: 6401 has a numeric id and doc-6402 does not; both carry extra data "12".
        for (String[] r : new String[][] {{"ItemTapped", "6401"}, {"ItemViewed", "doc-6402"}}) {
            ReportingData record = new ReportingData();
            record.setAppEventID("5101");
            record.setDataType(r[0]);
            record.setDataId(r[1]);
            record.setExtraData("12");
            records.create(record);
        }

        ActivityLauncher.enqueueAnalyticsWork("5101");

        assertEquals(WorkInfo.State.SUCCEEDED, finished("AnalyticsWorker"));
        // The stand-in acknowledged the upload: every fetched record counts as reported, the
        // one whose id is not a number included.
        for (ReportingData record : records.queryForAll()) assertTrue(record.isReported());
    }

    @Test
    public void storedEventsListTheLoggedInOnesInTheirOrder() throws Exception {
        // Each triple is id, order, login flag; an empty third value stores the event logged out,
        // so only 5104 is logged out.
        for (String[] e : new String[][] {{"5102", "2", "1"}, {"5103", "1", "1"}, {"5104", "0", ""}}) {
            AppInfo event = new AppInfo();
            event.setEventID(e[0]);
            event.setOrder(e[1]);
            event.setLoggedIn(!e[2].isEmpty());
            db.daoFor(AppInfo.class).create(event);
        }
        // SearchContentAppsActivity.loadItems
        PresentationSearchCriteria psc = new PresentationSearchCriteria();
        // The criteria ask for logged-in events, ordered by the order field.
        psc.putFlag("loggedIn");
        psc.addFieldValue("ordering");
        List<AppInfo> apps = new EntityDatabaseHelper(app, 23).query(psc);
        // 5104 is logged out, so three of the four stored events remain.
        assertEquals(3, apps.size());
        // 5101 comes first though its order was never set, then 5103 (order 1) before 5102 (order
        // 2).
        assertEquals("5101,5103,5102", apps.get(0).getEventID() + "," + apps.get(1).getEventID() + "," + apps.get(2).getEventID());
    }
}
