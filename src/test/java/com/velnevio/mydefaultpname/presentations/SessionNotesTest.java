package com.velnevio.mydefaultpname.presentations;

import static com.velnevio.mydefaultpname.presentations.SessionJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.database2.EventDatabaseHelper;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.service.ManualSyncWorker;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;

/** Job 5 on event 5102: a note written on a session, listed by Presentations with notes, pushed to the server; Sync notes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SessionNotesTest {

    private Launcher launcher;

    @Test
    public void aNoteWrittenOnASessionIsListedPushedAndSynced() throws Exception {
        launcher = signedIn();
        List<String> none = tap(launcher, "Agenda", "Presentations with notes");
        assertFalse(none.toString(), none.contains(SLEEP));
        back(launcher);
        // A session with no slides offers its notes (action 52): the note is typed on the notes page.
        tap(launcher, "All Sessions", SLEEP, "Notes");
        ((EditText) launcher.topActivity().findViewById(R.id.slide_notes)).setText("Ask about melatonin dosing");
        back(launcher);
        // The details' Sync notes (ManualSyncWorker) runs.
        tap(launcher, "Sync notes");
        for (WorkInfo w : WorkManager.getInstance(launcher.application()).getWorkInfosByTag(ManualSyncWorker.class.getName()).get()) {
            assertEquals(WorkInfo.State.SUCCEEDED, w.getState());
        }
        back(launcher);
        back(launcher);
        List<String> withNotes = tap(launcher, "Presentations with notes");
        assertTrue(withNotes.toString(), withNotes.contains(SLEEP) && !withNotes.contains(FEVER));
        // The note went to the server (SlideNotesData push taken).
        List<SyncData> pushed = EventDatabaseHelper.getInstance(launcher.application()).daoFor(SyncData.class)
                .queryForEq("dataType", "SlideNotesData");
        assertTrue(pushed.toString(), !pushed.isEmpty() && pushed.stream().allMatch(s -> "1".equals(s.getSynced())));
    }

    @After
    public void end() {
        if (launcher != null) launcher.leave();
        Launcher.endProcess();
    }
}
