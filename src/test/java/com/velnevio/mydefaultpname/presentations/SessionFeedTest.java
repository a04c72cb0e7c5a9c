/*
 * Checks the session search screen against an event filled in by a real ConferenceSyncTask run.
 * syncedEvent sets the application's cached account, config and event through SyncedEvent.open,
 * then runs one sync and fails the test if it reports false. open starts
 * PresentationSearchActivity with the arguments under the "bundle" extra and waits for its list
 * adapter, and titles reads the screen's presentationData list rather than its row views. Each
 * test syncs before opening the screen, because every expected title comes from the synced rows.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import app.presentations.PresentationRepository;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sessions of event 5101, synced from the stand-in (type 3, PresentationRepository) and listed by the session search screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionFeedTest {

    /**
     * settle polls at most 200 times at 25 ms each, about 5 s, and does not assert, so a screen
     * that never gets its adapter is still returned and the failure shows up in the later title
     * comparison.
     */
    private static PresentationSearchActivity open(Bundle args) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresentationSearchActivity.class).putExtra("bundle", args);
        PresentationSearchActivity screen = Robolectric.buildActivity(PresentationSearchActivity.class, intent).setup().get();
        SyncedEvent.settle(() -> screen.getListView().getAdapter() != null);
        return screen;
    }

    private static List<String> shown(Bundle args) throws InterruptedException {
        return titles(open(args));
    }

    /**
     * Reads the data behind the list in its order, so comparing the toString of this list checks
     * order as well as membership.
     */
    private static List<String> titles(PresentationSearchActivity screen) {
        List<String> titles = new ArrayList<>();
        for (PresentationData p : screen.presentations.presentationData) titles.add(p.getTitle());
        return titles;
    }

    private static Conference syncedEvent() throws Exception {
        ConfigInfo config = new ConfigInfo();
        config.setHasPresentations("1");
        config.setSlideFmt("3");
        Conference conference = SyncedEvent.open(config);
        // run() returns whether the sync succeeded; a false here stops the test before any screen
        // opens.
        assertTrue(new ConferenceSyncTask(3, conference).run());
        return conference;
    }

    @Test
    public void sessionScreenListsTheSyncedSessionsByTitleAndByTrack() throws Exception {
        syncedEvent();
        assertEquals("[Atrial Fibrillation Ablation: Who Benefits Most, Cardiac MRI for the General Cardiologist, "
                + "Guideline Update: Heart Failure with Preserved EF]", shown(new Bundle()).toString());
        // With a "trackName" argument only that track's sessions are listed; of the three synced
        // sessions only the MRI one is under "Imaging".
        Bundle track = new Bundle();
        track.putString("trackName", "Imaging");
        assertEquals("[Cardiac MRI for the General Cardiologist]", shown(track).toString());
    }

    @Test
    public void aBookmarkSurvivesAResyncAndTheBookmarkFilterListsOnlyIt() throws Exception {
        Conference conference = syncedEvent();
        // Unchecked cast: the repository's DAO is used here as a PresentationData DAO so rows can
        // be changed in place.
        Dao<PresentationData, ?> dao = (Dao<PresentationData, ?>) PresentationRepository.INSTANCE.getObjectDao();
        for (PresentationData p : dao.queryForAll()) {
            // An older copy, so the stand-in sends every session again.
            p.setPresentationModified(0);
            // Session 61002 is the one the final assertion expects, "Cardiac MRI for the General
            // Cardiologist"; the bookmark flag is stored as the string "1".
            if ("61002".equals(p.getId())) p.setBookmarked("1");
            dao.update(p);
        }
        // The second sync gets every session again, so the assertion below shows the stored
        // bookmark was kept through that update.
        assertTrue(new ConferenceSyncTask(3, conference).run());

        PresentationSearchActivity screen = open(new Bundle());
        // settle then waits until exactly one title remains, because the refreshed list is filled
        // in the background and the first check may still see all three.
        screen.refreshList(true);
        SyncedEvent.settle(() -> titles(screen).size() == 1);
        assertEquals("[Cardiac MRI for the General Cardiologist]", titles(screen).toString());
    }
}
