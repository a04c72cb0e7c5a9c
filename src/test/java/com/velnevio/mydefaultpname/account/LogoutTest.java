package com.velnevio.mydefaultpname.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.Screens;
import app.database2.EventDatabaseHelper;
import backend.BackendServer;

import com.velnevio.mydefaultpname.apps.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;

/**
 * Log out (job 4), as the settings' "Log out" starts it: LogoutPopupActivity runs the event's clean-up
 * (CleanDataWorker), which drops the event's signed-in mark, and the app returns to the finder, where the
 * event asks for its sign-in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LogoutTest {

    private Launcher launcher;

    @Test
    public void logoutClearsTheAccountAndReturnsToSignIn() throws Exception {
        BackendServer.startAndPoint(0);
        launcher = new Launcher(null, true, System.out);
        Application app = launcher.application();
        launcher.run(Launcher.launcherIntent(app), 1, 100);
        launcher.taps.addAll(Arrays.asList("Coastal Pediatrics Summit 2027", "Log In"));
        launcher.types.addAll(Arrays.asList("usernameET=lee.chen@example.org", "passwordET=tides99"));
        // Signed in once the event's information has downloaded.
        waitFor("RetrieveEventInfoRxWorkService: SUCCEEDED");
        int before = launcher.screens.size();
        launcher.run(new Intent(app, LogoutPopupActivity.class).putExtra("eventId", "5102"), 1, 100);
        waitFor("CleanDataWorker: SUCCEEDED");
        assertNull(launcher.crash);
        assertEquals(Arrays.asList("LogoutPopupActivity", "JanusLoadActivity"), names(before));
        AppInfo event = (AppInfo) EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class)
                .queryBuilder().where().eq("eventID", "5102").queryForFirst();
        assertFalse(event.isLoggedIn());
        // Back in the finder the event asks for its sign-in again.
        before = launcher.screens.size();
        Screens.tap(launcher, "Coastal Pediatrics Summit 2027", "Log In");
        assertEquals("DelegatedActivity", names(before).get(0));
    }

    private void waitFor(String work) {
        for (int i = 0; i < 30 && !launcher.works.contains(work); i++) {
            launcher.run(null, 1, 100);
        }
        assertTrue(launcher.works.toString(), launcher.works.contains(work));
    }

    private List<String> names(int from) {
        List<String> names = new ArrayList<>();
        launcher.screens.subList(from, launcher.screens.size()).forEach(s -> names.add(s.substring(3)));
        return names;
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
