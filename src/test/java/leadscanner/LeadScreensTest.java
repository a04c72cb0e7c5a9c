package leadscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.database2.EventDatabaseHelper;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.Launcher;

/**
 * The lead screens of an exhibitor's staff account with no licence: the settings screen opens with
 * its licence section (the event's licensing type 1), and asking for a licence leaves none stored,
 * as the licence server refuses; a scanned lead's questions and actions screens open on their
 * bound layouts, and the lead list shows the stored lead by name.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadScreensTest {

    @Test
    public void leadScreensOpenAndTheLicenceRequestIsRefused() throws Exception {
        backend.BackendServer.startAndPoint(0);
        new Launcher(null, true, System.out).application();
        AppInfo event = new AppInfo();
        event.setEventID("5101");
        event.setClientID("310");
        BelraRoApplication.appInfo = event;
        AccountDetails account = new AccountDetails();
        account.setAccountID("880102");
        account.setLeadJSON("{\"velriVik\":{\"staffID\":7,\"exhibitorID\":91001,\"questions\":[],\"tags\":[]}}");
        BelraRoApplication.accountDetails = account;
        ConfigInfo config = new ConfigInfo();
        config.setNavBgColor("#1F4E79");
        config.setNavFgColor("#FFFFFF");
        config.setVelriVik("{\"licensing\":{\"licenseType\":1}}");
        BelraRoApplication.configInfo = config;
        android.provider.Settings.Secure.putString(BelraRoApplication.instance.getContentResolver(), "android_id", "dev-7f3a");
        LeadEntity lead = new LeadEntity();
        lead.setId("0");
        lead.setAccountID("880101");
        lead.setEventId("5101");
        lead.setClientId("310");
        lead.setLeadDateScanned("2026-01-01 1:00:00 PM");
        lead.setFulln2("Okafor, Mara");
        EventDatabaseHelper db = EventDatabaseHelper.getHelper(BelraRoApplication.instance);
        db.daoFor(LeadEntity.class).create(lead);

        LeadSettingsActivity settings = Robolectric.buildActivity(LeadSettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.leadGetLicenseFrameLayout.getVisibility());
        settings.leadGetLicenseLicenseRadio.performClick();
        settle();
        assertFalse(settings.isFinishing());
        assertEquals(0, db.daoFor(com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity.class).countOf());

        for (Class<? extends Activity> screen : List.of(LeadQuestionsActivity.class, LeadActionsActivity.class)) {
            Intent intent = new Intent(BelraRoApplication.instance, screen).putExtra("LeadAccountID", "880101");
            Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            assertFalse(screen.getSimpleName(), shown.isFinishing());
        }

        LeadListActivity list = Robolectric.buildActivity(LeadListActivity.class).setup().get();
        settle();
        list.getLeadListView().measure(0, 0);
        list.getLeadListView().layout(0, 0, 1080, 1920);
        assertEquals("Okafor, Mara", ((android.widget.TextView) list.getLeadListView().getChildAt(0).findViewById(com.velnevio.hmpevents.R.id.tv_lead_name)).getText().toString());
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @After
    public void end() {
        Launcher.endProcess();
    }
}
