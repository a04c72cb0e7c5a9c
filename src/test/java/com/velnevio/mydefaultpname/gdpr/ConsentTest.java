package com.velnevio.mydefaultpname.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.Screens;
import app.database2.EventDatabaseHelper;
import backend.BackendServer;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;

/**
 * Consent (job 4): signing the consent form marks the account the app holds as signed, so the next
 * onboarding step follows, even when the account was reloaded (as the account update after sign-in does)
 * while the form was open; the signed consent is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConsentTest {

    private Launcher launcher;

    @Test
    public void signedConsentHoldsOnTheReloadedAccount() throws Exception {
        BackendServer.startAndPoint(0);
        launcher = new Launcher(null, true, System.out);
        Application app = launcher.application();
        launcher.run(Launcher.launcherIntent(app), 1, 100);
        launcher.taps.addAll(Arrays.asList("Coastal Pediatrics Summit 2027", "Log In"));
        launcher.types.addAll(Arrays.asList("usernameET=lee.chen@example.org", "passwordET=tides99"));
        // Signed in once the event's information has downloaded (the account update done).
        for (int i = 0; i < 30 && !launcher.works.contains("RetrieveEventInfoRxWorkService: SUCCEEDED"); i++) {
            launcher.run(null, 1, 100);
        }
        if (!(launcher.topActivity() instanceof GdprActivity)) {
            // Consent is asked first or after the other prompts, as the event's data arrives: open it here.
            launcher.run(new Intent(app, GdprActivity.class), 1, 100);
        }
        Screens.waitFor(launcher, "I consent", "I agree");
        assertTrue(launcher.screens.toString(), launcher.screens.get(launcher.screens.size() - 1).endsWith("-GdprActivity"));
        int consent = launcher.screens.size();
        // The account update's reload: the app's account is now another copy of the stored row.
        BelraRoApplication.accountDetails = (AccountDetails) EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class)
                .queryBuilder().where().eq("appEventID", "5102").queryForFirst();
        launcher.types.add("full_name=Lee Chen");
        Screens.taps(launcher, "I consent", "I agree");
        // The next onboarding step, and the signed consent's upload answered.
        for (int i = 0; i < 30 && (launcher.topActivity() instanceof GdprActivity || gdprRow(app) == null || !"1".equals(gdprRow(app).getSynced())); i++) {
            launcher.run(null, 1, 100);
        }
        assertNull(launcher.crash);
        // The next onboarding step, not the consent form again.
        assertTrue(launcher.screens.toString(), launcher.screens.size() > consent);
        assertFalse(launcher.screens.toString(), launcher.screens.get(launcher.screens.size() - 1).endsWith("-GdprActivity"));
        assertTrue(((AccountDetails) EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class)
                .queryBuilder().where().eq("appEventID", "5102").queryForFirst()).isGdprSigned());
        // The signed consent is uploaded; the server's answer marks its queued row sent.
        assertEquals("1", gdprRow(app).getSynced());
    }

    private static SyncData gdprRow(Application app) throws Exception {
        return (SyncData) EventDatabaseHelper.getInstance(app).daoFor(SyncData.class).queryBuilder().where().eq("dataType", "Gdpr").queryForFirst();
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
