/*
 * Gives a conference presenter one ORMLite Dao chosen by kind: kind 1 gets sessions, and any other
 * kind gets posters. Lookups filter by the given id plus the conference's event and client, then
 * wrap the first match. Each helper casts the Dao to the entity type it expects, so it only works
 * on an instance of the matching kind.
 */
package app.async;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import app.database2.EventDatabaseHelper;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;
import java.util.List;

public final class SearchableDao extends presenter.BaseConferencePresenter {
    public final int kind;

    public final Dao dao;

    public SearchableDao(Context context, Conference conferenceIn, int kind) {
        super(context, conferenceIn);
        this.kind = kind;

        // Kind 1 gets the session Dao; every other kind gets the poster Dao.
        switch (kind) {
            case 1:
                dao = ((EventDatabaseHelper)databaseHelper).daoFor(SessionData.class);
                break;
            default:
                dao = ((EventDatabaseHelper)databaseHelper).daoFor(PosterData.class);
                break;
        }
    }

    @Override
    public final Dao getDao() {
        switch (kind) {
            case 0: return dao;
            default: return dao;
        }
    }

    /**
     * The key column reported for the base class: posterID for kind 0, sessionID for any other
     * kind.
     */
    @Override
    public final String getIdColumnName() {
        switch (kind) {
            case 0: return "posterID";
            default: return "sessionID";
        }
    }

    /**
     * Returns the first poster row for that presenter id in this event and client, wrapped with
     * this conference, or null if there is none. A database error is logged and rethrown as an
     * unchecked exception, so callers see a failure rather than null.
     */
    public PosterBookmarkItem findPosterByPresenterId(String presenterId) {
        Dao<PosterData, String> dao = this.dao;
        Conference conf = this.conference;
        try {
            QueryBuilder<PosterData, String> builder = dao.queryBuilder();
            builder.where().eq("posterPresenterID", presenterId).and().eq("appEventID", conf.getEventId()).and().eq("appClientID", conf.getClientId());
            List<PosterData> list = dao.query(builder.prepare());
            if (list.isEmpty()) return null;
            return new PosterBookmarkItem(list.get(0), conf);
        } catch (SQLException e) {
            e.printStackTrace();
            ErrorLoggerKt.recordException(e);
            throw new RuntimeException();
        }
    }

    /**
     * Unlike the poster lookup, a database error here is logged and returns null. Null therefore
     * means either no match or a failed query.
     */
    public Session findSessionById(String sessionId) {
        Dao<SessionData, String> dao = this.dao;
        Conference conf = this.conference;
        try {
            QueryBuilder<SessionData, String> builder = dao.queryBuilder();
            builder.where()
                    .eq("sessionID", sessionId)
                    .and()
                    .eq("appEventID", conf.getEventId())
                    .and()
                    .eq("appClientID", conf.getClientId());

            List<SessionData> list = dao.query(builder.prepare());
            return list.size() == 0 ? null : new Session(list.get(0), conf);
        } catch (SQLException e) {
            ErrorLoggerKt.recordException(e);
            return null;
        }
    }
    /** Writes the session row back (insert or update by its id); only for a session-kind instance. */
    public void saveSessionData(SessionData data) {
        Dao<SessionData, String> dao = this.dao;
        try {
            dao.createOrUpdate(data);
        } catch (SQLException e) {
            ErrorLoggerKt.recordException(e);
        }
    }
}
