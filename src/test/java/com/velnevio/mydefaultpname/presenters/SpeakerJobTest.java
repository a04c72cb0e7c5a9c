package com.velnevio.mydefaultpname.presenters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.presentations.SessionJobsTest;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;

/**
 * Job 6 on event 5102: By Speaker lists the speakers, a speaker's row their sessions, and a
 * session's speaker row the speaker's details (name, biography, sessions).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpeakerJobTest {

    private Launcher launcher;

    @Test
    public void aSpeakersDetailsShowTheirNameBiographyAndSessions() throws Exception {
        launcher = SessionJobsTest.signedIn();
        List<String> speakers = SessionJobsTest.tap(launcher, "Agenda", "By Speaker");
        assertTrue(speakers.toString(), speakers.containsAll(Arrays.asList("Boateng, Amara", "Delgado, Rosa", "Whitfield, Daniel")));
        // A name that no speaker has lists none.
        ((EditText) launcher.topActivity().findViewById(R.id.search_box)).setText("Zimmer");
        launcher.run(null, 3, 100);
        assertFalse(SessionJobsTest.shown(launcher).contains("Boateng, Amara"));
        ((EditText) launcher.topActivity().findViewById(R.id.search_box)).setText("");
        launcher.run(null, 3, 100);

        List<String> sessions = SessionJobsTest.tap(launcher, "Boateng, Amara");
        assertTrue(sessions.toString(), sessions.containsAll(Arrays.asList(SessionJobsTest.BRONCHIOLITIS, SessionJobsTest.FEVER))
                && !sessions.contains(SessionJobsTest.SLEEP));
        List<String> rosa = SessionJobsTest.tap(launcher, SessionJobsTest.FEVER, "Rosa Delgado, MD");
        assertTrue(rosa.toString(), rosa.containsAll(Arrays.asList("Rosa Delgado, MD", "Pediatric Emergency Physician",
                "Leads quality work on febrile infant care in the emergency department.", SessionJobsTest.FEVER))
                && !rosa.contains(SessionJobsTest.BRONCHIOLITIS));
        SessionJobsTest.back(launcher);
        List<String> amara = SessionJobsTest.tap(launcher, "Amara Boateng, MD");
        assertTrue(amara.toString(), amara.containsAll(Arrays.asList("Amara Boateng, MD", "Pediatric hospitalist focused on high-value care.",
                SessionJobsTest.BRONCHIOLITIS, SessionJobsTest.FEVER)));
    }

    @After
    public void end() {
        if (launcher != null) launcher.leave();
        Launcher.endProcess();
    }
}
