/*
 * Stores SyncData rows for one conference through an ORMLite Dao. Before each insert, the row is
 * tagged with that conference's client and event IDs and its synced flag is set to "0".
 */
package app.bridge;

import android.content.Context;

import presenter.BaseConferencePresenter;
import app.database2.EventDatabaseHelper;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;

public final class SyncDataStore extends BaseConferencePresenter {
    @Override
    public final String getIdColumnName() {
        return "id";
    }

    public final void saveSyncData(SyncData syncData) {
        try {
            // Mutates the passed object, so its IDs and synced flag change even when the insert
            // fails.
            syncData.setAppClientID(super.conference.getClientId());
            syncData.setAppEventID(super.conference.getEventId());
            syncData.setSynced("0");
            this.dao.create(syncData);
        } catch (SQLException e) {
            // A failed insert is passed to ErrorLoggerKt.recordException and not rethrown, so the caller cannot tell that
            // the row was not saved.
            ErrorLoggerKt.recordException(e);
        }

    }

    @Override
    public final Dao getDao() {
        return this.dao;
    }

    public Dao dao = null;

    public SyncDataStore(Context context, Conference conference) {
        super(context, conference);
        // The inherited databaseHelper is cast to EventDatabaseHelper, and a helper of another
        // type makes construction throw ClassCastException.
        this.dao = ((EventDatabaseHelper) databaseHelper).daoFor(SyncData.class);
    }
}
