/*
 * Checks two ways speakers reach the screen. A sync run stores speakers that
 * PresenterSearchActivity then lists. Separately, PresenterSectionAdapter builds its letter groups
 * from Presenter rows and leaves out a row that has no last name.
 */
package com.velnevio.mydefaultpname.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity;

import app.adapters.PresenterSectionAdapter;
import listitems.ListRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The speakers of event 5101, synced from the stand-in (type 6, PresenterDaos) and listed by the speaker screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpeakerFeedTest {

    @Test
    public void speakerScreenListsTheSyncedSpeakersByLastName() throws Exception {
        ConfigInfo config = new ConfigInfo();
        Conference conference = SyncedEvent.open(config);
        // run() reports success as a boolean, so asserting it here makes a failed sync fail at its
        // cause instead of at the name list below.
        assertTrue(new ConferenceSyncTask(6, conference).run());

        PresenterSearchActivity screen = Robolectric.buildActivity(PresenterSearchActivity.class).setup().get();
        // presenters may still be null right after setup(), so settle waits until the field is set
        // before the loop reads it.
        SyncedEvent.settle(() -> screen.presenters != null);
        List<String> names = new ArrayList<>();
        for (PresenterData p : screen.presenters) names.add(p.getFulln());
        // The order follows last names: Lindqvist, Okafor, Raman. Sorting by first names (Helen,
        // Marco, Priya) would give a different order. Each full name keeps its degrees, so the
        // commas inside a name look like the list's own separators.
        assertEquals("[Marco Lindqvist, MD, PhD, Helen Okafor, MD, Priya Raman, MD]", names.toString());
    }

    @Test
    public void aSpeakerWithNoLastNameIsLeftOutOfTheLetterSections() throws Exception {
        // open is called only for what it prepares; the Conference it returns is discarded.
        SyncedEvent.open(new ConfigInfo());
        PresenterData named = new PresenterData();
        named.setLn("Okafor");
        // The second row wraps a PresenterData whose last name was never set; both rows pass null
        // as the second constructor argument.
        List<ListRow> rows = Arrays.asList(new Presenter(named, null), new Presenter(new PresenterData(), null));
        PresenterSectionAdapter adapter = new PresenterSectionAdapter(BelraRoApplication.instance, rows, null);
        // Two rows yield one key: "O" from Okafor, and nothing from the row without a last name.
        assertEquals("[O]", adapter.groups.keySet().toString());
    }
}
