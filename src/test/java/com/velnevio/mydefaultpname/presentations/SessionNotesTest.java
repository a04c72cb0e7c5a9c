package com.velnevio.mydefaultpname.presentations;

import static com.velnevio.mydefaultpname.presentations.SessionSteps.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import app.Screens;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.SlideShowActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;

/** Job 5: a session's details (speakers, room, time) and a note written on it and synced. On event 5102, from its brick wall as a user goes (SessionSteps). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SessionNotesTest {

    private final SessionSteps s = new SessionSteps();

    @Test
    public void aSessionShowsItsSpeakersRoomAndTimeAndKeepsANote() throws Exception {
        s.home();
        // The list of sessions with notes, once loaded (its adapter set), holds none yet.
        s.tap("Agenda", "Presentations with notes");
        assertFalse(s.until(t -> s.launcher.topActivity() instanceof PresentationSearchActivity
                && ((PresentationSearchActivity) s.launcher.topActivity()).adapter != null).contains(SLEEP));
        s.back();
        s.tap("All Sessions", FEVER);
        List<String> expected = Arrays.asList("Rosa Delgado, MD", "Amara Boateng, MD",
                "Room: Harbor Hall", "2:00 PM - 2:45 PM", "Thursday, May 13", "3 Slides");
        List<String> details = s.shows(expected.toArray(new String[0]));
        assertTrue(details.toString(), details.containsAll(expected));
        s.back();
        s.tap(SLEEP, "Notes");
        s.until(t -> s.launcher.topActivity() instanceof SlideShowActivity);
        ((EditText) s.launcher.topActivity().findViewById(R.id.slide_notes)).setText("Ask about melatonin dosing");
        s.back();
        s.back();
        s.back();
        s.tap("Presentations with notes");
        List<String> withNotes = s.shows(SLEEP);
        assertTrue(withNotes.toString(), withNotes.contains(SLEEP) && !withNotes.contains(FEVER));
        // The session's Sync notes (its action bar) sends the notes not synced yet through ManualSyncWorker.
        s.tap(SLEEP, "#syncNotes");
        Screens.until(s.launcher, () -> s.launcher.works.contains("ManualSyncWorker: SUCCEEDED"));
        assertTrue(s.launcher.works.toString(), s.launcher.works.contains("ManualSyncWorker: SUCCEEDED"));
    }

    @After
    public void end() {
        if (s.launcher != null) s.launcher.leave();
        Launcher.endProcess();
    }
}
