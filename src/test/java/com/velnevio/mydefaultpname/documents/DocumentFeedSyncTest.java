package com.velnevio.mydefaultpname.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.database2.EventDatabaseHelper;
import app.sorting.SortComparator;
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
 * The documents of event 5101, downloaded from the stand-in by the app's own sync task (type 1,
 * DocumentXmlHandler) and queried as DocumentSearchActivity.filterItems queries them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DocumentFeedSyncTest {

    @Test
    public void activeDocumentsAreListedByGroupAndOrderAndFoundByTitle() throws Exception {
        BelraRoApplication app = new BelraRoApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication());
        BelraRoApplication.instance = app;
        BelraRoApplication.sharedHttpClient = new OkHttpClient.Builder().addInterceptor(new BackendRedirect()).build();
        BackendServer.startAndPoint(0);
        EventDatabaseHelper.instance = null;
        AccountDetails account = new AccountDetails();
        account.setAppEventID("5101");
        account.setAppClientID("310");
        account.setAccountID("880101");
        ConfigInfo config = new ConfigInfo();
        config.setHasDocumentData("1");
        AppInfo event = new AppInfo();
        event.setServerUrl("https://www.eventapp.example");
        Conference conference = new Conference(account, config, event, null);

        assertTrue(new ConferenceSyncTask(1, conference).run());

        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        criteria.putParam("appClientID", conference.getClientId());
        criteria.putParam("appEventID", conference.getEventId());
        criteria.putParam("status", "Active");
        List<DocumentData> found = new DocumentDataManager(app).H(criteria);
        found.sort(new SortComparator(6));
        assertEquals(2, found.size());
        assertEquals("Abstract book", found.get(0).getShortTitle());
        assertEquals("Travel", found.get(1).getGroup());

        // The search box: one term matched against title, details and group.
        criteria.putFieldParam("title", "shuttles");
        criteria.putFieldParam("details", "shuttles");
        criteria.putFieldParam("group", "shuttles");
        found = new DocumentDataManager(app).H(criteria);
        assertEquals(1, found.size());
        assertEquals("6402", found.get(0).getId());
    }
}
