package com.velnevio.mydefaultpname.presentations;

import static com.velnevio.mydefaultpname.presentations.SessionSteps.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;



import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;

/** Job 5: the session lists (all, by day) and My Schedule. On event 5102, from its brick wall as a user goes (SessionSteps). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SessionListsTest {

    private final SessionSteps s = new SessionSteps();

    @Test
    public void sessionListsByDayAndTheStarPutsASessionInMySchedule() throws Exception {
        s.home();
        s.tap("Agenda", "All Sessions");
        List<String> all = s.shows(BRONCHIOLITIS, SLEEP, FEVER);
        assertTrue(all.toString(), all.containsAll(Arrays.asList(BRONCHIOLITIS, SLEEP, FEVER)));
        s.tap(FEVER, "Favorite", "My Schedule");
        List<String> schedule = s.shows(FEVER);
        assertTrue(schedule.toString(), schedule.contains(FEVER) && !schedule.contains(BRONCHIOLITIS));
        // A second tap on the star takes the session off again (the schedule then shows its All tab only).
        s.back();
        s.tap("Favorite", "My Schedule");
        assertFalse(s.until(t -> t.contains("All") && !t.contains(FEVER)).contains(FEVER));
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
