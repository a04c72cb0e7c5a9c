package leadscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.database2.EventDatabaseHelper;
import app.dispatch3.ActionRouter;
import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import start.Launcher;

/**
 * Lead sync: a lead scanned offline is queued by the app's own enqueue (ActionRouter, scanned-lead
 * type) and sent by LeadScannedSyncWorker, built and injected by the app's WorkManager and Dagger
 * component; with no lead licence on the device the app's own licence check holds it back.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadSyncWorkerTest {

    @Test
    public void scannedLeadWithoutLicenceIsHeldBackByTheAppsLicenceCheck() throws Exception {
        backend.BackendServer.startAndPoint(0);
        new Launcher(null, true, System.out).application();
        AppInfo event = new AppInfo();
        event.setEventID("5101");
        event.setClientID("310");
        BelraRoApplication.appInfo = event;
        AccountDetails account = new AccountDetails();
        account.setAccountID("880101");
        account.setLeadJSON("{\"velriVik\":{\"staffID\":7,\"exhibitorID\":91001,\"questions\":[],\"tags\":[]}}");
        BelraRoApplication.accountDetails = account;
        LeadEntity lead = new LeadEntity();
        lead.setId("0");
        lead.setAccountID("880102");
        lead.setEventId("5101");
        lead.setClientId("310");
        lead.setLeadDateScanned("2026-01-01 1:00:00 PM");
        Dao<LeadEntity, ?> leads = EventDatabaseHelper.getHelper(BelraRoApplication.instance).daoFor(LeadEntity.class);
        leads.create(lead);

        new ActionRouter(VelmeLorWorker.VelmeLorWorkerType.SCANNED_LEAD).run();
        List<WorkInfo> work = null;
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            work = WorkManager.getInstance(BelraRoApplication.instance).getWorkInfosForUniqueWork("LeadScannedSyncWorker").get();
            if (work.get(0).getState().isFinished()) break;
            Thread.sleep(10);
        }
        assertEquals(WorkInfo.State.FAILED, work.get(0).getState());
        String log = ShadowLog.getLogsForTag("VelmeLorWorker").toString();
        assertTrue(log, log.contains("lead sync failed: The licence id is empty."));
        assertEquals("0", leads.queryForAll().get(0).getId());
    }

    @After
    public void end() {
        Launcher.endProcess();
    }
}
