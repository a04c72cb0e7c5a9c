/*
 * Syncs the task feed for event 5101 and reads the stored tasks back through EntityDatabaseHelper
 * with an appEventID criterion. It then sorts them with SortComparator and checks the count, the
 * order and one task's instructions.
 */
package com.velnevio.mydefaultpname.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.database.EntityDatabaseHelper;
import app.database2.EventDatabaseHelper;
import app.sorting.SortComparator;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The scavenger-hunt tasks of event 5101, downloaded from the stand-in by the app's own sync task
 * (type 7, DataSyncXmlHandler kind 1) and listed as TaskSearchActivity.loadItems lists them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskFeedSyncTest {

    @Test
    public void taskFeedIsStoredAndListedInTaskOrder() throws Exception {
        ConfigInfo config = new ConfigInfo();
        // Tasks are enabled in the config before open, so the opened conference carries that
        // setting.
        config.setHasTasks("1");
        Conference conference = SyncedEvent.open(config);
        BelraRoApplication app = BelraRoApplication.instance;
        // Called only for its side effect; the returned helper is discarded.
        EventDatabaseHelper.getInstance(app);

        assertTrue(new ConferenceSyncTask(7, conference).run());

        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        criteria.add("appEventID", "5101");
        // Only tasks stored for 5101 are selected; the sort on the next line fixes their order for
        // the assertions.
        List<TaskData> tasks = new EntityDatabaseHelper(app, 14).query(criteria);
        tasks.sort(new SortComparator(27));
        // Orders compare as numbers: "2" before "10".
        assertEquals(2, tasks.size());
        assertEquals("Rate the opening keynote", tasks.get(0).getTitle());
        assertEquals("Visit the imaging lab", tasks.get(1).getTitle());
        // The second task's instructions are stored along with its title.
        assertEquals("Scan the code at the imaging lab door.", tasks.get(1).getInstructions());
    }
}
