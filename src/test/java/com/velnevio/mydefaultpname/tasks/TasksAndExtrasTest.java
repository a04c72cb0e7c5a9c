package com.velnevio.mydefaultpname.tasks;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity;
import app.Screens;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.Launcher;
import start.SignedIn;

/**
 * Job 13's task game from the start: 5101's classic home (submenuSpot5) opens the Scavenger Hunt with
 * its two tasks; a scanned code of another task is refused, the lab's own code opens its question,
 * which answered right scores 20 points and stays completed when the tasks feed is saved after the
 * achievements feed (0 / 2 before the mend); the
 * leaderboard lists the event's players with their points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TasksAndExtrasTest {

    Launcher launcher;

    private boolean seen(String text) {
        return launcher.screenTexts.stream().anyMatch(texts -> texts.contains(text));
    }


    @Test
    public void taskScannedAnsweredAndOnTheLeaderboard() throws Exception {
        launcher = SignedIn.home5101();
        List<String> shown = openTasks("0 / 2 tasks completed", "Rate the opening keynote", "Visit the imaging lab");
        assertTrue(shown.toString(), shown.containsAll(List.of("0 / 2 tasks completed", "Rate the opening keynote", "Visit the imaging lab")));

        // A code that is not the task's: the app's own refusal.
        scan("https://www.northfield-cardiology.example/hunt?task=7301");
        Screens.until(launcher, () -> seen("This code does not belong to the task you picked."));
        assertTrue(launcher.screenTexts.toString(), seen("This code does not belong to the task you picked."));
        // The same code in the hunt's shfp form, with nothing after it: refused the same way.
        long refused = refusals();
        scan("https://www.northfield-cardiology.example/hunt?shfp=7301");
        Screens.until(launcher, () -> refusals() > refused);
        assertTrue(launcher.screenTexts.toString(), refusals() > refused);

        // The lab's own code, as the camera hands it: the task opens, is answered and counts.
        scan("https://www.northfield-cardiology.example/hunt?task=7302");
        Screens.taps(launcher, "Level 2", "Submit");
        Screens.until(launcher, () -> seen("Task complete! You now have 20 points."));
        assertTrue(launcher.screenTexts.toString(), seen("Task complete! You now have 20 points."));

        // The event's refresh runs the achievements and tasks downloads side by side: the tasks feed
        // saved last (it carries no completion) keeps the completion.
        Screens.waitFor(launcher, "1 / 2 tasks completed");
        launcher.topActivity().onBackPressed();
        Screens.until(launcher, () -> launcher.topActivity().getClass().getSimpleName().equals("HomeActivity"));
        Conference conference = Conference.getConference("5101");
        assertTrue(new ConferenceSyncTask(false, 8, conference).run() && new ConferenceSyncTask(false, 7, conference).run());
        // The game opened again downloads the leaderboard (the event has a leaderboard URL): its
        // players by rank, name and points (Jane Roe's 340 and the lab's 20).
        shown = openTasks("1 / 2 tasks completed");
        assertTrue(shown.toString(), shown.contains("1 / 2 tasks completed"));
        String board = String.join(" ", Screens.tap(launcher, "Leaderboard", "Jane Roe", "360 points", "Tomas Reyes", "275 points"));
        assertTrue(board, board.contains("Jane Roe") && board.contains("360 points") && board.contains("Tomas Reyes") && board.contains("275 points"));
    }

    private long refusals() {
        return launcher.screenTexts.stream().filter(texts -> texts.contains("This code does not belong to the task you picked.")).count();
    }

    /** The last submenu entry of the classic home (submenuSpot5: tasks); the game shows the expected texts. */
    private List<String> openTasks(String... expected) {
        ViewGroup spots = launcher.topActivity().findViewById(R.id.home_icons);
        spots.getChildAt(spots.getChildCount() - 1).performClick();
        return Screens.waitFor(launcher, expected);
    }

    /** Taps the lab's task; its scanner opens and the camera's decoder hands it the code. */
    private void scan(String code) {
        Screens.tap(launcher, "Visit the imaging lab");
        Screens.until(launcher, () -> launcher.topActivity() instanceof TaskScannerActivity);
        ((TaskScannerActivity) launcher.topActivity()).handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
    }

    @After
    public void end() {
        if (launcher != null) {
            launcher.leave();
        }
        Launcher.endProcess();
    }
}
