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

/**
 * Log sink that sets or clears bookmarks in bulk: kind 0 posters, kind 1 presenters, anything else
 * who's-who entries.
 */
public final class BookmarkUpdater implements EventLogSink {
    public final int kind;

    public BookmarkUpdater(int kind) {
        this.kind = kind;
    }

    @Override
    public final void track(String param1, String[] param2) {
        Conference conf;
        switch (kind) {
            case 0:
                conf = Conference.getConference(param1);

                Dao<PosterData, String> posterDao =
                        EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(PosterData.class);
                AbstractCollection<PosterBookmarkItem> collection;
                try {
                    QueryBuilder<PosterData, String> builder = posterDao.queryBuilder();
                    // Matches by presenter id, so every poster of a listed presenter gets marked.
                    builder.where().in("posterPresenterID", (Object[]) param2).and().eq(
                            "appEventID",
                            conf.getEventId()).and().eq("appClientID", conf.getClientId());
                    List<PosterData> items = posterDao.query(builder.prepare());
                    collection = new BookmarkedList(items, conf, 0);
                } catch (SQLException e) {
                    ErrorLoggerKt.recordException(e);
                    // After a failed query the collection is null and the loop below throws a
                    // NullPointerException.
                    collection = null;
                }

                // Each get wraps a fresh item around the same PosterData, so changing item.poster
                // changes the queried row.
                for (PosterBookmarkItem item : collection) {
                    PosterData poster = item.poster;
                    poster.setSpeakerBookmarked("1");
                    try {
                        // Each row is updated on its own; a failure is logged and the remaining
                        // rows continue.
                        posterDao.update(poster);
                    } catch (SQLException e) {
                        ErrorLoggerKt.recordException(e);
                    }
                }
                break;
            case 1:
                conf = Conference.getConference(param1);

                Dao<PresenterData, String> dao =
                        EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(
                                PresenterData.class);
                AbstractCollection<Presenter> list1;
                try {
                    QueryBuilder<PresenterData, String> builder = dao.queryBuilder();
                    builder.where().in("presenterID", (Object[]) param2).and().eq(
                            "appEventID",
                            conf.getEventId()).and().eq("appClientID", conf.getClientId());
                    List<PresenterData> items = dao.query(builder.prepare());
                    list1 = new BookmarkedList(items, conf, 1);
                } catch (SQLException e) {
                    ErrorLoggerKt.recordException(e);
                    list1 = null;
                }

                for (Presenter presenteritem : list1) {
                    presenteritem.setBookmarked("1");
                    try {
                        dao.update(presenteritem.getPresenterData());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                conf = Conference.getConference(param1);

                TableSyncBase dbhelper =
                        new WhoDatabase(BelraRoApplication.instance, conf);
                PresentationSearchCriteria criterias = new PresentationSearchCriteria();
                criterias.putParam("appEventID", conf.getEventId());
                // Matches on event only, with no client filter, unlike the two branches above.
                criterias.putParamList("id", Arrays.asList(param2));

                List<WhoData> items = (List<WhoData>) dbhelper.query(criterias);
                for (WhoData item : items){
                    item.setBookmarked("1");
                    dbhelper.L(item);
                }
                break;
        }
    }

    @Override
    public final void trackEvent(String param1) {
        Conference conf;
        switch (kind) {
            case 0:
                conf = Conference.getConference(param1);
                Dao<PosterData, String> dao =
                        EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(
                                PosterData.class);
                AbstractCollection<PosterBookmarkItem> list1;
                try {
                    QueryBuilder<PosterData, String> builder = dao.queryBuilder();
                    builder.where().eq("appEventID", conf.getEventId()).and().eq(
                            "appClientID",
                            conf.getClientId());
                    List<PosterData> items = dao.query(builder.prepare());
                    list1 = new BookmarkedList(items, conf, 0);
                } catch (SQLException e) {
                    ErrorLoggerKt.recordException(e);
                    // Same null case as in track: the loop then throws.
                    list1 = null;
                }

                for (PosterBookmarkItem item : list1) {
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
                conf = Conference.getConference(param1);
                Dao<PresenterData, String> dao2 =
                        EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(
                                PresenterData.class);
                AbstractCollection<Presenter> list2;
                try {
                    QueryBuilder<PresenterData, String> builder = dao2.queryBuilder();
                    builder.where().eq("appEventID", conf.getEventId()).and().eq(
                            "appClientID",
                            conf.getClientId());
                    List<PresenterData> items = dao2.query(builder.prepare());
                    list2 = new BookmarkedList(items, conf, 1);
                } catch (SQLException e) {
                    ErrorLoggerKt.recordException(e);
                    list2 = null;
                }

                for (Presenter presenteritem : list2) {
                    presenteritem.setBookmarked("0");
                    try {
                        dao2.update(presenteritem.getPresenterData());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                conf = Conference.getConference(param1);
                TableSyncBase dbhelper =
                        new WhoDatabase(BelraRoApplication.instance, conf);
                // Loads all who's-who rows with no event filter.
                List<WhoData> list = (List<WhoData>) dbhelper.allRows();
                for (WhoData item : list) {
                    item.setBookmarked("0");
                    dbhelper.L(item);
                }
                break;
        }
    }
}
