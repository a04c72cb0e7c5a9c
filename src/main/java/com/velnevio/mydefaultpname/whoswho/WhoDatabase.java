package com.velnevio.mydefaultpname.whoswho;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.conference.Conference;

import java.sql.SQLException;

import app.database2.EventDatabaseHelper;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

/**
 * Table helper of the who's-who rows (WhoData) of an event's database, keyed by "id".
 */
public final class WhoDatabase extends TableSyncBase {

    public final Conference conference;
    public Dao<WhoData, String> dao;

    @SuppressWarnings("unchecked")
    public WhoDatabase(Context context, Conference conference) {
        super(context, 3);
        this.conference = conference;
        this.dao = ((EventDatabaseHelper) databaseOrTimer).daoFor(WhoData.class);
    }

    @Override
    public final Dao getDao() {
        return dao;
    }

    @Override
    public final String getIdColumnName() {
        return "id";
    }

    /** Saves the changed row; a failure is reported and the row stays as stored. */
    public final void update(WhoData who) {
        try {
            dao.update(who);
        } catch (SQLException e) {
            ErrorLoggerKt.recordException(e);
        }
    }
}
