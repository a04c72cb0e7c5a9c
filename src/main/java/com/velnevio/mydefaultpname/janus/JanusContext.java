package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import com.j256.ormlite.dao.Dao;

import app.database2.EventDatabaseHelper;

/**
 * The stored row of the event finder's configuration (JanusJsonTable), which JanusRepository
 * saves from the downloaded JSON and reads back; the table helper beside JanusLabelStore.
 */
public final class JanusContext extends TableSyncBase {

    public final Dao dao;

    public JanusContext(Context context) {
        super(3);
        this.dao = EventDatabaseHelper.getInstance(context).daoFor(JanusJsonTable.class);
    }

    /**
     * Gives the DAO for the JanusJsonTable row built in the constructor.
     */
    @Override
    public final Dao getDao() {
        return this.dao;
    }
}
