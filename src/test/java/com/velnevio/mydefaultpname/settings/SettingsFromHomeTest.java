package com.velnevio.mydefaultpname.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.database2.EventDatabaseHelper;
import app.support.AccessChecker;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;
import start.SignedIn;

/**
 * Settings (job 15) as a user reaches it on the 5102 brick wall: the Settings tile (action 15) opens the
 * event's settings rows; the screen's own Settings action opens the account rows; their actions run
 * (the event list update through ContainerDownloadWorker, the content manager, log out through
 * LogoutPopupActivity and CleanDataWorker).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsFromHomeTest {

    private Launcher launcher;

    private List<String> tap(String... taps) {
        launcher.taps.addAll(java.util.Arrays.asList(taps));
        for (int i = 0; i < 10 && (i < 2 || !launcher.taps.isEmpty()); i++) {
            launcher.run(null, 2, 100);
        }
        assertNull(launcher.crash);
        assertTrue(launcher.taps.toString(), launcher.taps.isEmpty());
        return launcher.screenTexts.get(launcher.screenTexts.size() - 1);
    }

    @Test
    public void tileOpensTheSettingsRowsAndTheirActionsRun() throws Exception {
        launcher = SignedIn.home5102();
        List<String> rows = tap("Settings");
        assertEquals(rows.toString(), "SettingsActivity", launcher.topActivity().getClass().getSimpleName());
        assertTrue(rows.toString(), rows.containsAll(List.of("Download slides in high definition", "Update event list",
                "Save my favorites to the calendar", "Use the event list's test menu")));
        tap("Update event list");
        assertTrue(launcher.works.toString(), launcher.works.contains("ContainerDownloadWorker: SUCCEEDED"));
        // The first row's switch (HD slides, on since the sign-in's "High") and the calendar choice are saved in the stored settings.
        boolean hd = AccessChecker.loadSettingsInfo(BelraRoApplication.instance).isRetinaSlidesWhenAvailable();
        tap("#compoundButton", "Save my favorites to the calendar", "Save and remind me");
        SettingsInfo saved = AccessChecker.loadSettingsInfo(BelraRoApplication.instance);
        assertEquals(!hd, saved.isRetinaSlidesWhenAvailable());
        assertEquals(2, saved.getCalendarFavsOption());
        rows = tap("#settings");
        assertTrue(rows.toString(), rows.containsAll(List.of("Manage downloaded content", "Delete my account", "Log out", "Licenses")));
        // Nothing downloaded yet: the content manager says so.
        tap("Manage downloaded content");
        assertTrue(launcher.screens.toString(), launcher.screens.get(launcher.screens.size() - 2).endsWith("SearchContentActivity"));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("There is no content to delete."));
        // Delete my account, then Cancel: back on the rows; Licenses opens the web page.
        tap("Delete my account", "Cancel", "Licenses");
        assertEquals("WebviewActivity", launcher.topActivity().getClass().getSimpleName());
    }

    @Test
    public void logOutFromSettingsClearsTheEventsSignIn() throws Exception {
        launcher = SignedIn.home5102();
        tap("Settings", "#settings", "Log out");
        assertEquals("JanusLoadActivity", launcher.topActivity().getClass().getSimpleName());
        assertTrue(launcher.works.toString(), launcher.works.contains("CleanDataWorker: SUCCEEDED"));
        AppInfo event = (AppInfo) EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(AppInfo.class)
                .queryBuilder().where().eq("eventID", "5102").queryForFirst();
        assertFalse(event.isLoggedIn());
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
