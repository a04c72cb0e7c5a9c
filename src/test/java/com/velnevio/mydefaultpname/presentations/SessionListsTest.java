package com.velnevio.mydefaultpname.presentations;

import static com.velnevio.mydefaultpname.presentations.SessionSteps.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import androidx.recyclerview.widget.RecyclerView;

import app.Screens;
import app.database2.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;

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
        // Fever's first speaker's slides have audio, its last speaker's none: both session lists show its audio icon.
        Dao<PresentationData, String> dao = EventDatabaseHelper.getInstance(s.launcher.application()).daoFor(PresentationData.class);
        PresentationData fever = dao.queryForId("62003");
        fever.getSlideSpeakerData().add(0, new SlideSpeakerData(72001, 0, 3, 1, "", "", 1));
        dao.update(fever);
        s.tap("By Day");
        List<String> wednesday = s.until(t -> t.contains(BRONCHIOLITIS) && !t.contains(FEVER));
        assertTrue(wednesday.toString(), wednesday.contains(BRONCHIOLITIS) && !wednesday.contains(FEVER));
        s.tap("Thu");
        List<String> thursday = s.until(t -> t.containsAll(Arrays.asList(SLEEP, FEVER)) && !t.contains(BRONCHIOLITIS));
        assertTrue(thursday.toString(), thursday.containsAll(Arrays.asList(SLEEP, FEVER)) && !thursday.contains(BRONCHIOLITIS));
        assertTrue("by day", icon(s.launcher.topActivity().getWindow().getDecorView(), FEVER, R.id.audio).getVisibility() == View.VISIBLE);
        s.back();
        s.tap("All Sessions");
        s.shows(FEVER);
        assertTrue("all", icon(s.launcher.topActivity().getWindow().getDecorView(), FEVER, R.id.has_audio_image).getVisibility() == View.VISIBLE);
    }

    /** The view of that id in the list row that shows the title. */
    private static View icon(View v, String title, int id) {
        if ((v.getParent() instanceof AbsListView || v.getParent() instanceof RecyclerView) && SyncedEvent.texts(v).contains(title)) return v.findViewById(id);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = icon(((ViewGroup) v).getChildAt(i), title, id);
            if (found != null) return found;
        }
        return null;
    }

    @After
    public void end() {
        if (s.launcher != null) s.launcher.leave();
        Launcher.endProcess();
    }
}
