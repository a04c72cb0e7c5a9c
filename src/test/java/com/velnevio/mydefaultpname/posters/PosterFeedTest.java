/*
 * Syncs event 5101's posters through ConferenceSyncTask type 2 on a conference opened from a
 * config with posters on and empty labels. It then builds the poster list screen under Robolectric
 * and waits until `displayedPosters` is filled. The first test checks the listed titles. The
 * second marks one poster bookmarked and forces a full resync, then checks that the bookmark
 * filter lists only that poster.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;

import app.posters.PosterSyncRepository;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The posters of event 5101, synced from the stand-in (type 2, PosterSyncRepository) and listed by the poster screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PosterFeedTest {

    @Test
    public void posterScreenListsTheSyncedPostersByTitle() throws Exception {
        ConfigInfo config = new ConfigInfo();
        config.setHasPosters("1");
        config.setLabels("");
        Conference conference = SyncedEvent.open(config);
        // `run` has to report success, or the screen below would list nothing from this sync.
        assertTrue(new ConferenceSyncTask(2, conference).run());

        PosterSearchActivity screen = Robolectric.buildActivity(PosterSearchActivity.class).setup().get();
        // The list fills after `setup` returns, so the test waits for a non-null
        // `displayedPosters` before reading it.
        SyncedEvent.settle(() -> screen.displayedPosters != null);
        List<String> titles = new ArrayList<>();
        for (Object p : screen.displayedPosters) titles.add(((PosterData) p).getTitle());
        // Titles sort A before R, so "Atrial…" comes first.
        assertEquals("[Atrial Strain on Routine Echo, Remote Monitoring After Heart Failure Discharge]", titles.toString());
    }

    @Test
    public void aPosterBookmarkSurvivesAResyncAndTheBookmarkFilterListsOnlyIt() throws Exception {
        ConfigInfo config = new ConfigInfo();
        config.setHasPosters("1");
        config.setLabels("");
        Conference conference = SyncedEvent.open(config);
        assertTrue(new ConferenceSyncTask(2, conference).run());
        Dao<PosterData, String> dao = PosterSyncRepository.Companion.getPosterDao();
        for (PosterData p : dao.queryForAll()) {
            // An older copy, so the stand-in sends every poster again.
            p.setPosterModified(0);
            // Exactly one poster, 81001, is bookmarked before the resync; every other poster is
            // cleared to "0".
            p.setBookmarked("81001".equals(p.getPosterID()) ? "1" : "0");
            dao.update(p);
        }
        assertTrue(new ConferenceSyncTask(2, conference).run());

        PosterSearchActivity screen = Robolectric.buildActivity(PosterSearchActivity.class).setup().get();
        SyncedEvent.settle(() -> screen.displayedPosters != null);
        screen.filterBookmarked = true;
        // Clearing the list first makes the wait below hold until `filterList` delivers its new
        // result, instead of passing at once on the old unfiltered list.
        screen.displayedPosters = null;
        screen.filterList("");
        SyncedEvent.settle(() -> screen.displayedPosters != null);
        // One row means the bookmark survived the resync and the filter left out the poster that
        // was not bookmarked.
        assertEquals(1, screen.displayedPosters.size());
        assertEquals("Remote Monitoring After Heart Failure Discharge", ((PosterData) screen.displayedPosters.get(0)).getTitle());
    }
}
