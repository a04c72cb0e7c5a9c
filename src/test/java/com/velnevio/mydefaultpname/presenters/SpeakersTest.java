package com.velnevio.mydefaultpname.presenters;

import static com.velnevio.mydefaultpname.presentations.SessionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.Screens;

import com.velnevio.mydefaultpname.presentations.SessionSteps;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.Launcher;

/** Job 6: the speakers, a speaker's sessions and details. On event 5102, from its brick wall as a user goes (SessionSteps). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeakersTest {

    private final SessionSteps s = new SessionSteps();

    @Test
    public void aSpeakersDetailsShowTheirNameBiographyAndSessions() throws Exception {
        s.home();
        // Speaker Bios' footer (the config's speakerFilters) lies inside the screen, under the list; State
        // lists each speaker's state once (Boateng and Grant are both in GA), a state its speakers, All all of them.
        s.tap("People", "Speaker Bios");
        s.shows("Boateng, Amara", "Delgado, Rosa", "Grant, Keisha");
        Screens.readable(s.launcher, "Grant, Keisha", "All", "State", "City", "Organization");
        s.tap("State");
        List<String> states = s.shows("FL", "GA", "SC");
        assertEquals(states.toString(), 1, Collections.frequency(states, "GA"));
        s.tap("GA");
        s.until(t -> t.containsAll(Arrays.asList("Boateng, Amara", "Grant, Keisha")) && !t.contains("Delgado, Rosa"));
        s.tap("All");
        s.shows("Boateng, Amara", "Delgado, Rosa", "Grant, Keisha");
        s.back();
        s.back();
        s.tap("Agenda", "By Speaker");
        List<String> speakers = s.shows("Boateng, Amara", "Delgado, Rosa", "Whitfield, Daniel");
        assertTrue(speakers.toString(), speakers.containsAll(Arrays.asList("Boateng, Amara", "Delgado, Rosa", "Whitfield, Daniel")));
        // A name no speaker has lists none.
        assertFalse(s.search("Zimmer", t -> !t.contains("Boateng, Amara")).contains("Boateng, Amara"));
        s.search("", t -> t.contains("Boateng, Amara"));
        s.tap("Boateng, Amara");
        List<String> sessions = s.until(t -> t.containsAll(Arrays.asList(BRONCHIOLITIS, FEVER)));
        assertTrue(sessions.toString(), sessions.containsAll(Arrays.asList(BRONCHIOLITIS, FEVER)) && !sessions.contains(SLEEP));
        s.tap(FEVER, "Rosa Delgado, MD");
        List<String> expected = Arrays.asList("Rosa Delgado, MD", "Pediatric Emergency Physician",
                "Leads quality work on febrile infant care in the emergency department.", FEVER);
        List<String> rosa = s.shows(expected.toArray(new String[0]));
        assertTrue(rosa.toString(), rosa.containsAll(expected) && !rosa.contains(BRONCHIOLITIS));
    }

    @After
    public void end() {
        if (s.launcher != null) s.launcher.leave();
        Launcher.endProcess();
    }
}
