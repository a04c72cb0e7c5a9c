/*
 * Sets or clears the bookmark flag in bulk for one event, with the table chosen by kind. Kind 0 is
 * poster speaker rows, kind 1 is presenter rows, and any other value is the WhoDatabase rows.
 * track marks the rows whose ids are given with "1", and trackEvent marks every row of the event
 * with "0". For kinds 0 and 1, rows are read through an ORMLite Dao and wrapped in a
 * BookmarkedList, so each one is seen as a PosterBookmarkItem or a Presenter. Each row is then
 * written back on its own, and a failed update is logged while the loop goes on.
 */
package app.async;

import androidx.core.view.TableSyncBase;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import app.database2.EventDatabaseHelper;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import services.registry.EventLogSink;
import com.velnevio.mydefaultpname.whoswho.WhoDatabase;

import java.sql.SQLException;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.List;

public final class BookmarkUpdater implements EventLogSink {
    /**
     * Picks the branch in both methods. It is set once at construction, so one instance always
     * works on the same table.
     */
    public final int kind;

    public BookmarkUpdater(int kind) {
        this.kind = kind;
    }

    /**
     * Looks up the Conference for eventId and sets the flag to "1" on each row whose id is in ids
     * and which belongs to that conference's event and client. Ids are matched on
     * posterPresenterID for kind 0, presenterID for kind 1 and id for the rest.
     */
    @Override
    public final void track(String eventId, String[] ids) {
        Conference conf;
        switch (kind) {
            case 0:
                conf = Conference.getConference(eventId);

                Dao<PosterData, String> posterDao =
                        EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(PosterData.class);
                AbstractCollection<PosterBookmarkItem> collection;
                try {
                    QueryBuilder<PosterData, String> builder = posterDao.queryBuilder();
                    // The cast to Object[] passes ids as the varargs array of in(), one value per
                    // id, rather than as one argument. The two eq clauses leave alone rows of
                    // other events or clients that have the same id.
                    builder.where().in("posterPresenterID", (Object[]) ids).and().eq(
                            "appEventID",
                            conf.getEventId()).and().eq("appClientID", conf.getClientId());
                    List<PosterData> items = posterDao.query(builder.prepare());
                    // Kind 0 makes the list return PosterBookmarkItem wrappers whose poster field
                    // is the same PosterData object read here. Changing it below therefore changes
                    // the row that posterDao updates.
                    collection = new BookmarkedList(items, conf, 0);
                } catch (SQLException e) {
                    ErrorLoggerKt.recordException(e);
                    collection = null;
                }

                for (PosterBookmarkItem item : collection) {
                    PosterData poster = item.poster;
                    // The flag is stored as the string "1" or "0"; PosterBookmarkItem.isBookmarked
                    // reads this same field.
                    poster.setSpeakerBookmarked("1");
                    try {
                        posterDao.update(poster);
                    } catch (SQLException e) {
                        ErrorLoggerKt.recordException(e);
                    }
                }
                break;
            case 1:
                conf = Conference.getConference(eventId);

                Dao<PresenterData, String> dao =
                        EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(
                                PresenterData.class);
                AbstractCollection<Presenter> presenters;
                try {
                    QueryBuilder<PresenterData, String> builder = dao.queryBuilder();
                    builder.where().in("presenterID", (Object[]) ids).and().eq(
                            "appEventID",
                            conf.getEventId()).and().eq("appClientID", conf.getClientId());
                    List<PresenterData> items = dao.query(builder.prepare());
                    // Kind 1 makes the list return a Presenter for each PresenterData row.
                    // getPresenterData is what gets written back in the loop below.
                    presenters = new BookmarkedList(items, conf, 1);
                } catch (SQLException e) {
                    ErrorLoggerKt.recordException(e);
                    presenters = null;
                }

                for (Presenter presenteritem : presenters) {
                    presenteritem.setBookmarked("1");
                    try {
                        dao.update(presenteritem.getPresenterData());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                conf = Conference.getConference(eventId);

                TableSyncBase dbhelper =
                        new WhoDatabase(BelraRoApplication.instance, conf);
                // This branch filters by event id and the list of ids only; no client clause is
                // added, unlike the two ORMLite branches.
                PresentationSearchCriteria criterias = new PresentationSearchCriteria();
                criterias.putParam("appEventID", conf.getEventId());
                criterias.putParamList("id", Arrays.asList(ids));

                List<WhoData> items = (List<WhoData>) dbhelper.query(criterias);
                for (WhoData item : items){
                    item.setBookmarked("1");
                    // Each row is written back through the same helper right after its flag
                    // changes, one call per row.
                    dbhelper.L(item);
                }
                break;
        }
    }

    /**
     * Clears the bookmark for a whole event. It uses the same three branches as track but has no
     * id filter, so every matching row gets "0".
     */
    @Override
    public final void trackEvent(String eventId) {
        Conference conf;
        switch (kind) {
            case 0:
                conf = Conference.getConference(eventId);
                Dao<PosterData, String> dao =
                        EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(
                                PosterData.class);
                AbstractCollection<PosterBookmarkItem> posters;
                try {
                    QueryBuilder<PosterData, String> builder = dao.queryBuilder();
                    // Only the event and client clauses remain, so every poster row of this
                    // conference is reset, whether bookmarked or not.
                    builder.where().eq("appEventID", conf.getEventId()).and().eq(
                            "appClientID",
                            conf.getClientId());
                    List<PosterData> items = dao.query(builder.prepare());
                    posters = new BookmarkedList(items, conf, 0);
                } catch (SQLException e) {
                    ErrorLoggerKt.recordException(e);
                    posters = null;
                }

                for (PosterBookmarkItem item : posters) {
                    PosterData poster = item.poster;
                    poster.setSpeakerBookmarked("0");
                    try {
                        dao.update(poster);
                    } catch (SQLException e) {
                        ErrorLoggerKt.recordException(e);
                    }
                }
                break;
            case 1:
                conf = Conference.getConference(eventId);
                Dao<PresenterData, String> presenterDao =
                        EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(
                                PresenterData.class);
                AbstractCollection<Presenter> presenters;
                try {
                    QueryBuilder<PresenterData, String> builder = presenterDao.queryBuilder();
                    builder.where().eq("appEventID", conf.getEventId()).and().eq(
                            "appClientID",
                            conf.getClientId());
                    List<PresenterData> items = presenterDao.query(builder.prepare());
                    presenters = new BookmarkedList(items, conf, 1);
                } catch (SQLException e) {
                    ErrorLoggerKt.recordException(e);
                    presenters = null;
                }

                for (Presenter presenteritem : presenters) {
                    presenteritem.setBookmarked("0");
                    try {
                        presenterDao.update(presenteritem.getPresenterData());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                conf = Conference.getConference(eventId);
                TableSyncBase dbhelper =
                        new WhoDatabase(BelraRoApplication.instance, conf);
                // allRows takes no criteria, so unlike track this branch passes no event filter.
                // The helper used is the one built with conf.
                List<WhoData> list = (List<WhoData>) dbhelper.allRows();
                for (WhoData item : list) {
                    item.setBookmarked("0");
                    dbhelper.L(item);
                }
                break;
        }
    }
}
