package com.velnevio.mydefaultpname.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.Screens;
import app.database2.EventDatabaseHelper;
import app.support.AccessChecker;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import start.Launcher;
import start.SignedIn;

/**
 * Settings (job 15) as a user reaches it on the 5102 brick wall: the Settings tile (action 15) opens the
 * event's settings rows; the screen's own Settings action opens the account rows; their actions run
 * (the event list update through ContainerDownloadWorker, the profile with the account's state, the content manager, then log out through
 * LogoutPopupActivity and CleanDataWorker; one sign-in per class: one test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsFromHomeTest {

    private Launcher launcher;

    @Test
    public void tileOpensTheSettingsRowsTheirActionsRunAndLogOutClearsTheEventsSignIn() throws Exception {
        launcher = SignedIn.home5102();
        Screens.see(launcher, "Settings", "Download slides in high definition", "Update event list",
                "Save my favorites to the calendar", "Use the event list's test menu");
        assertEquals("SettingsActivity", launcher.topActivity().getClass().getSimpleName());
        int works = launcher.works.size();
        Screens.tap(launcher, "Update event list");
        for (int i = 0; i < 30 && !launcher.works.subList(works, launcher.works.size()).contains("ContainerDownloadWorker: SUCCEEDED"); i++) {
            launcher.run(null, 1, 100);
        }
        assertTrue(launcher.works.toString(), launcher.works.subList(works, launcher.works.size()).contains("ContainerDownloadWorker: SUCCEEDED"));
        // The worker's success closes the screen's "Downloading…" dialog.
        Screens.until(launcher, () -> ((SettingsActivity) launcher.topActivity()).getMessageDialog() == null);
        assertNull(((SettingsActivity) launcher.topActivity()).getMessageDialog());
        // The first row's switch (HD slides, on since the sign-in's "High") and the calendar choice are saved in the stored settings.
        boolean hd = AccessChecker.loadSettingsInfo(BelraRoApplication.instance).isRetinaSlidesWhenAvailable();
        Screens.taps(launcher, "#compoundButton", "Save my favorites to the calendar", "Save and remind me");
        SettingsInfo saved = AccessChecker.loadSettingsInfo(BelraRoApplication.instance);
        assertEquals(!hd, saved.isRetinaSlidesWhenAvailable());
        assertEquals(2, saved.getCalendarFavsOption());
        Screens.see(launcher, "#settings", "Manage downloaded content", "Delete my account", "Log out", "Licenses");
        // Edit my profile: the account's state is picked in the downloaded state list; it gives no pronoun.
        Screens.tap(launcher, "Edit my profile");
        Screens.until(launcher, () -> launcher.topActivity() instanceof AttendeeProfileActivity
                && "Georgia".equals(((AttendeeProfileActivity) launcher.topActivity()).getStateSpinner().getSelectedItem()));
        AttendeeProfileActivity profile = (AttendeeProfileActivity) launcher.topActivity();
        assertEquals("Georgia", profile.getStateSpinner().getSelectedItem());
        assertEquals("Pronouns", profile.getPronounsSpinner().getSelectedItem());
        // The state and country show once each, in their spinners (state_et and country_et only carry the choice).
        assertEquals(1, Collections.frequency(Screens.texts(launcher), "Georgia"));
        assertEquals(1, Collections.frequency(Screens.texts(launcher), "United States"));
        // Save and Cancel lie on the screen under its fields.
        Screens.readable(launcher, "Save", "Cancel");
        Screens.back(launcher, SettingsActivity.class);
        // Nothing downloaded yet: the content manager says so, and the rows show again.
        int shown = launcher.screens.size();
        Screens.tap(launcher, "Manage downloaded content");
        for (int i = 0; i < 15 && !(ShadowToast.showedToast("There is no content to delete.") && Screens.texts(launcher).contains("Licenses")); i++) {
            launcher.run(null, 1, 100);
        }
        List<String> screens = launcher.screens.subList(shown, launcher.screens.size());
        assertTrue(screens.toString(), screens.stream().anyMatch(s -> s.endsWith("-SearchContentActivity")));
        assertTrue(ShadowToast.showedToast("There is no content to delete."));
        // Delete my account, then Cancel: back on the rows; Licenses opens the web page.
        assertEquals("WebviewActivity", Screens.taps(launcher, "Delete my account", "Cancel", "Licenses").getClass().getSimpleName());
        // Back on the account rows, Log out ends the event's sign-in: the event finder again.
        Screens.taps(launcher, "<back>", "Log out");
        for (int i = 0; i < 30 && !(launcher.works.contains("CleanDataWorker: SUCCEEDED") && launcher.topActivity() instanceof JanusLoadActivity); i++) {
            launcher.run(null, 1, 100);
        }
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
