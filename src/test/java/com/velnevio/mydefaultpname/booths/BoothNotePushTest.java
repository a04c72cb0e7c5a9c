/*
 * Syncs the exhibitor feed (type 17) so booth 91001 exists, opens ExhibitorNoteTakingActivity with
 * that booth, types and saves a note, then waits until the queued ExhibitorNotesData row is marked
 * synced. A type 20 sync brings the note back with an id. Last, BoothSyncer queues a bookmark and
 * SyncRunnable pushes it at once. The order matters: the booth comes from the first sync, and the
 * bookmark row is read from the same SyncData queue the note used.
 */
package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import app.bridge.SyncDataStore;
import app.database.EntityDatabaseHelper;
import app.database2.EventDatabaseHelper;
import app.navigation.SyncRunnable;
import app.sync2.BoothSyncer;

import com.j256.ormlite.dao.Dao;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Booth notes and marks of event 5101: a note saved on the booth's note screen is queued and pushed
 * (PushSender type 17) and comes back in the server's notes feed (type 20); a booth bookmark queued by
 * BoothSyncer is taken by the server's FavPushEx (PushSender type 14).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BoothNotePushTest {

    @Test
    public void savedBoothNoteIsPushedAndComesBackAndABookmarkIsTaken() throws Exception {
        ConfigInfo config = new ConfigInfo();
        config.setHasExhibitors("1");
        config.setExZip("");
        Conference conference = SyncedEvent.open(config);
        assertTrue(new ConferenceSyncTask(17, conference).run());
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(BelraRoApplication.instance);
        // daoFor gives an untyped DAO, hence the cast; get(0) needs the feed to have held booth
        // 91001.
        BoothData booth = (BoothData) db.daoFor(BoothData.class).queryForEq("boothID", "91001").get(0);

        // The booth reaches the screen as the "boothExtra" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExhibitorNoteTakingActivity.class).putExtra("boothExtra", booth);
        ExhibitorNoteTakingActivity screen = Robolectric.buildActivity(ExhibitorNoteTakingActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.note_text)).setText("Ask about the valve trial");
        // Saving queues a SyncData row; its push finishes in the background, so settle polls until
        // pushed holds.
        screen.findViewById(R.id.note_save).performClick();
        Dao<SyncData, ?> queue = db.daoFor(SyncData.class);
        SyncedEvent.settle(() -> pushed(queue, "ExhibitorNotesData"));
        assertTrue(pushed(queue, "ExhibitorNotesData"));

        // Type 20 downloads the notes feed; the saved note must come back for the same booth,
        // once, with its text and a non-empty notes id.
        assertTrue(new ConferenceSyncTask(20, conference).run());
        List<ExhibitorNotesData> notes = db.daoFor(ExhibitorNotesData.class).queryForEq("notesBoothID", "91001");
        assertEquals(1, notes.size());
        assertEquals("Ask about the valve trial", notes.get(0).getNotesText());
        assertTrue(notes.get(0).getNotesID() != null && !notes.get(0).getNotesID().isEmpty());

        booth.setBookmarked("1");
        // syncBooth queues a BoothSyncable row for the bookmark in the same SyncData table.
        new BoothSyncer(new SyncDataStore(BelraRoApplication.instance, conference),
                new EntityDatabaseHelper(BelraRoApplication.instance, 5), conference.getAccount()).syncBooth(booth);
        SyncData mark = queue.queryForEq("dataType", "BoothSyncable").get(0);
        // The runnable is run on the test thread, so the synced flag is already set on this same
        // mark object when it returns.
        new SyncRunnable(BelraRoApplication.instance, mark, null, null).run();
        assertEquals("1", mark.getSynced());
    }

    /**
     * True only if exactly one row of the type exists and it is marked "1"; SQL errors become
     * unchecked so the check fits a lambda.
     */
    private static boolean pushed(Dao<SyncData, ?> queue, String type) {
        try {
            List<SyncData> rows = queue.queryForEq("dataType", type);
            return rows.size() == 1 && "1".equals(rows.get(0).getSynced());
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
