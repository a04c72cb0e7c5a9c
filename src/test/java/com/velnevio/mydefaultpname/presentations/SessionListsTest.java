package com.velnevio.mydefaultpname.presentations;

import static com.velnevio.mydefaultpname.presentations.SessionSteps.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.Screens;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.Launcher;

/** Job 5: the session lists (all, by day) and My Schedule. On event 5102, from its brick wall as a user goes (SessionSteps). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionListsTest {

    private final SessionSteps s = new SessionSteps();

    @Test
    public void sessionListsByDayAndTheStarPutsASessionInMySchedule() throws Exception {
        s.home();
        s.tap("Agenda", "All Sessions");
        List<String> all = s.shows(BRONCHIOLITIS, SLEEP, FEVER);
        assertTrue(all.toString(), all.containsAll(Arrays.asList(BRONCHIOLITIS, SLEEP, FEVER)));
        Screens.readable(s.launcher, BRONCHIOLITIS, SLEEP, FEVER);
        // Two sessions starred on two days: My Schedule lists both, by day, each row and filter label readable.
        s.tap(BRONCHIOLITIS, "Favorite");
        s.back();
        s.tap(FEVER, "Favorite", "My Schedule");
        List<String> schedule = s.shows(BRONCHIOLITIS, FEVER);
        assertTrue(schedule.toString(), schedule.indexOf(BRONCHIOLITIS) < schedule.indexOf(FEVER) && !schedule.contains(SLEEP));
        Screens.readable(s.launcher, BRONCHIOLITIS, FEVER, "Sessions", "Posters");
        // A second tap on the star takes the session off again.
        s.back();
        s.tap("Favorite", "My Schedule");
        assertFalse(s.until(t -> t.contains(BRONCHIOLITIS) && !t.contains(FEVER)).contains(FEVER));
        s.back();
        s.back();
        s.back();
        s.tap("By Day");
        List<String> wednesday = s.until(t -> t.contains(BRONCHIOLITIS) && !t.contains(FEVER));
        assertTrue(wednesday.toString(), wednesday.contains(BRONCHIOLITIS) && !wednesday.contains(FEVER));
        s.tap("Thu");
        List<String> thursday = s.until(t -> t.containsAll(Arrays.asList(SLEEP, FEVER)) && !t.contains(BRONCHIOLITIS));
        assertTrue(thursday.toString(), thursday.containsAll(Arrays.asList(SLEEP, FEVER)) && !thursday.contains(BRONCHIOLITIS));
    }

    @After
    public void end() {
        if (s.launcher != null) s.launcher.leave();
        Launcher.endProcess();
    }
}
