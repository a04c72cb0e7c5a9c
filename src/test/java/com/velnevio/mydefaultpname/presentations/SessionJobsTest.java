package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.database2.EventDatabaseHelper;

import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;
import start.SignedIn;

/**
 * Job 5 on event 5102, from its home as a user goes (Agenda tile, the sessions menu): the session
 * list, a session's details with speakers, room and time, its star and My Schedule. Also the steps
 * the session and speaker tests share (each test class signs in once: the app keeps its feed
 * repositories for the process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SessionJobsTest {

    public static final String BRONCHIOLITIS = "Bronchiolitis: Less Is More";
    public static final String SLEEP = "Adolescent Sleep and School Start Times";
    public static final String FEVER = "Fever Without a Source in Infants";

    private Launcher launcher;

    /** Signed in to 5102, once the event's sessions and speakers have downloaded (as a user waits for them). */
    public static Launcher signedIn() throws Exception {
        Launcher launcher = SignedIn.home5102();
        for (int i = 0; i < 60 && !(stored(launcher, PresentationData.class) == 3 && stored(launcher, PresenterData.class) == 3); i++) {
            launcher.run(null, 1, 100);
        }
        return launcher;
    }

    private static long stored(Launcher launcher, Class<?> table) throws Exception {
        return EventDatabaseHelper.getInstance(launcher.application()).daoFor(table).queryBuilder().where().eq("appEventID", "5102").countOf();
    }

    /** Taps the texts in turn (as the start command does) and returns the texts of the screen reached. */
    public static List<String> tap(Launcher launcher, String... texts) {
        launcher.taps.addAll(Arrays.asList(texts));
        launcher.run(null, 10, 100);
        assertNull(launcher.crash);
        assertTrue("not reached: " + launcher.taps + " on " + launcher.screens, launcher.taps.isEmpty());
        return shown(launcher);
    }

    public static List<String> shown(Launcher launcher) {
        List<String> texts = new ArrayList<>();
        Launcher.collect(launcher.topActivity().getWindow().getDecorView(), texts);
        return texts;
    }

    /** The user's back key. */
    public static List<String> back(Launcher launcher) {
        launcher.topActivity().onBackPressed();
        launcher.run(null, 3, 100);
        return shown(launcher);
    }

    @Test
    public void aListedSessionShowsItsSpeakersRoomAndTimeAndItsStarPutsItInMySchedule() throws Exception {
        launcher = signedIn();
        List<String> all = tap(launcher, "Agenda", "All Sessions");
        assertTrue(all.toString(), all.containsAll(Arrays.asList(BRONCHIOLITIS, SLEEP, FEVER)));
        List<String> details = tap(launcher, FEVER);
        assertTrue(details.toString(), details.containsAll(Arrays.asList("Rosa Delgado, MD", "Amara Boateng, MD",
                "Room: Harbor Hall", "2:00 PM - 2:45 PM", "Thursday, May 13", "3 Slides")));
        List<String> schedule = tap(launcher, "Favorite", "My Schedule");
        assertTrue(schedule.toString(), schedule.contains(FEVER) && !schedule.contains(BRONCHIOLITIS));
        // A second tap on the star takes the session off again.
        back(launcher);
        schedule = tap(launcher, "Favorite", "My Schedule");
        assertFalse(schedule.toString(), schedule.contains(FEVER));
    }

    @After
    public void end() {
        if (launcher != null) launcher.leave();
        Launcher.endProcess();
    }
}
