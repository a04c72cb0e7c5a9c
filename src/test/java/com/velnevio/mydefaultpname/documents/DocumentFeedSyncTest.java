/*
 * Runs the app's conference sync for a config with document data switched on, then reads the
 * stored documents back through DocumentDataManager. The first test queries the conference's
 * active documents, sorts them, and then narrows the same criteria with a one-word search over
 * three fields. The second test toggles one document's bookmark twice through
 * BookmarkClickListener and re-reads the row after each click. Each test opens and syncs its own
 * conference, so neither relies on the other having run.
 */
package com.velnevio.mydefaultpname.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import app.imageloader.ImageLoaderFactory;
import app.sorting.SortComparator;
import bookmark.BookmarkClickListener;
import imaging.DisplayOptions;
import tasks.ManagerTask;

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
 * The documents of event 5101, downloaded from the stand-in by the app's own sync task (type 1,
 * DocumentXmlHandler) and queried as DocumentSearchActivity.filterItems queries them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DocumentFeedSyncTest {

    @Test
    public void activeDocumentsAreListedByGroupAndOrderAndFoundByTitle() throws Exception {
        ConfigInfo config = new ConfigInfo();
        // The flag is set before the conference is opened, so the config the sync task runs
        // against has document data enabled.
        config.setHasDocumentData("1");
        Conference conference = SyncedEvent.open(config);
        BelraRoApplication app = BelraRoApplication.instance;

        // run() returning true is the sync's success, and every query below reads only the rows
        // this pass stored.
        assertTrue(new ConferenceSyncTask(1, conference).run());

        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        criteria.putParam("appClientID", conference.getClientId());
        criteria.putParam("appEventID", conference.getEventId());
        // Only rows whose status is Active are kept, and the expected count of two depends on this
        // filter.
        criteria.putParam("status", "Active");
        List<DocumentData> found = new DocumentDataManager(app).query(criteria);
        // The sort happens in memory after the query, so which document sits at index 0 or 1 comes
        // from comparator mode 6, not from the database's row order.
        found.sort(new SortComparator(6));
        assertEquals(2, found.size());
        assertEquals("Abstract book", found.get(0).getShortTitle());
        assertEquals("Travel", found.get(1).getGroup());

        // The search box: one term matched against title, details and group.
        criteria.putFieldParam("title", "shuttles");
        criteria.putFieldParam("details", "shuttles");
        criteria.putFieldParam("group", "shuttles");
        // The same criteria object is reused, so the client, event and Active filters still apply
        // alongside the three field terms. Only document 6402 matches "shuttles".
        found = new DocumentDataManager(app).query(criteria);
        assertEquals(1, found.size());
        assertEquals("6402", found.get(0).getId());
    }

    @Test
    public void aDocumentRowsBookmarkIconBookmarksItAndTakesItOff() throws Exception {
        ConfigInfo config = new ConfigInfo();
        config.setHasDocumentData("1");
        assertTrue(new ConferenceSyncTask(1, SyncedEvent.open(config)).run());
        DocumentDataManager manager = new DocumentDataManager(BelraRoApplication.instance);
        ImageView icon = new ImageView(BelraRoApplication.instance);
        // The row fetched by id becomes the icon's tag, the only thing tying the clicked view to a
        // document when onClick runs.
        icon.setTag(manager.getDao().queryForId("6402"));
        BookmarkClickListener listener = new BookmarkClickListener(new ManagerTask(manager, 14), ImageLoaderFactory.create(0), new DisplayOptions(), null);

        // The first click should store "1" and the second "0". Each check queries by id again, so
        // it reads the stored row rather than the tagged object.
        listener.onClick(icon);
        assertEquals("1", ((DocumentData) manager.getDao().queryForId("6402")).getBookmarked());
        listener.onClick(icon);
        assertEquals("0", ((DocumentData) manager.getDao().queryForId("6402")).getBookmarked());
    }
}
