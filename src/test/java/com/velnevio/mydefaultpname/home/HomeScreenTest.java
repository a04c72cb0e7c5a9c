package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.database2.EventDatabaseHelper;
import app.home.HomeScreenSync;
import app.support.AccessChecker;
import backend.BackendServer;
import network.DownloaderRegistry;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.container.ContainerXmlParser;
import com.velnevio.mydefaultpname.login.LoginWorker;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import java.time.Duration;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;

/**
 * Job 3 (issue #6): a signed-in event opens its home screen. BannerActivity moves on to the home
 * screen the event's config picks (5102, homeScreenVersion 2: the brick wall with the tiles of the
 * stand-in's grid; 5101: the classic home), and a tile or menu entry tapped there opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenTest {

    @Test
    public void signedInEventOpensItsHomeScreenWithTheGridTiles() throws Exception {
        Launcher launcher = signIn("5102", "311", "880201");
        // A user's tap on the Agenda tile opens the sessions menu (its action code's route).
        launcher.taps.add("Agenda");
        // Then its sessions row (a ListView row) opens the session list.
        launcher.taps.add("All Sessions");
        launcher.run(new Intent(launcher.application(), BannerActivity.class), 8, 100);
        assertNull(launcher.crash);
        assertEquals("01-BannerActivity", launcher.screens.get(0));
        assertTrue(launcher.screens.toString(), launcher.screens.get(1).endsWith("-BrickWallActivity"));
        String tiles = launcher.screenTexts.get(1).toString();
        assertTrue(tiles, tiles.contains("Agenda") && tiles.contains("Exhibit Hall"));
        assertTrue(launcher.screens.toString(), launcher.screens.get(launcher.screens.size() - 1).endsWith("-PresentationSearchActivity"));
    }

    /** Event 5101 (home screen version 1) opens the classic home; its first submenu entry (sponsors) opens the sponsor list. */
    @Test
    public void classicHomeMenuEntryOpensItsScreen() throws Exception {
        Launcher launcher = signIn("5101", "310", "880101");
        launcher.run(new Intent(launcher.application(), BannerActivity.class), 8, 100);
        assertTrue(launcher.screens.toString(), launcher.screens.get(launcher.screens.size() - 1).endsWith("-HomeActivity"));
        ViewGroup entries = launcher.topActivity().findViewById(R.id.home_icons);
        assertEquals(3, entries.getChildCount());
        entries.getChildAt(0).performClick();
        launcher.run(null, 2, 100);
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), launcher.screens.get(launcher.screens.size() - 1).endsWith("-BoothSponsorSearchActivity"));
    }

    /**
     * A new process with the event seeded through the app's own workers and sync tasks against the
     * stand-in (container info, launchpad sign-in by account id, event config, home grid), the
     * calendar prompt answered and the consent signed.
     */
    private static Launcher signIn(String eventId, String clientId, String accountId) throws Exception {
        if (System.getProperty("backend.url") == null) {
            BackendServer.startAndPoint(0);
        }
        Launcher launcher = new Launcher(null, true, System.out);
        Application app = launcher.application();
        // A new process: no cached event data or database helper from an earlier test in this JVM.
        BelraRoApplication.clearCachedInfo();
        EventDatabaseHelper.instance = null;
        // The event's container info (its AppInfo), fetched as LoginWorker fetches a missing one.
        String url = "https://www.eventapp.example/app/containers/ContainerInfo2019-01.asp?ContainerID=" + eventId + "&h="
                + AccessChecker.requestHash() + "&source=android";
        DownloaderRegistry.forUrl(url).fetchAndParse(url, new ContainerXmlParser(BelraRoApplication.instance, eventId), null);
        run(app, new OneTimeWorkRequest.Builder(LoginWorker.class).setInputData(new Data.Builder()
                .putString("eventIdExtra", eventId).putString("clientIdExtra", clientId)
                .putString("accountIdExtra", accountId).build()).build());
        assertTrue(new ConferenceSyncTask(0, Conference.getConference(eventId)).run());
        assertTrue(new HomeScreenSync(1, Conference.getConference(eventId)).run());
        // The event's settings row (as ContainerWorkService stores it), with the calendar prompt
        // already answered "No" (as CalendarFavsSelectionActivity stores it).
        SettingsInfo settings = new SettingsInfo();
        settings.setCalendarFavsOption(0);
        settings.setCalendarOptionSet(true);
        // The slide quality prompt (5102 offers slide downloads) already answered.
        settings.setRetinaSlidesOptionSet(true);
        EventDatabaseHelper.getInstance(app).daoFor(SettingsInfo.class).create(settings);
        // The consent already signed (as GdprSignClickListener stores it).
        AccountDetails account = BelraRoApplication.getAccountDetails();
        account.setGdprSigned(true);
        // The sharing profile prompt saved (the accounts share their info, accountShareFlag 1).
        account.setShareProfileEntered(true);
        EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class).update(account);
        return launcher;
    }

    /** Enqueues the work as the app does and lets it run to its end. */
    private static void run(Application app, OneTimeWorkRequest request) throws Exception {
        UUID id = request.getId();
        WorkManager.getInstance(app).enqueue(request);
        for (int i = 0; i < 300; i++) {
            WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(id).get();
            if (info != null && info.getState().isFinished()) {
                assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
                return;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("Work did not finish: " + request.getWorkSpec().workerClassName);
    }

    @After
    public void end() {
        Launcher.endProcess();
    }
}
