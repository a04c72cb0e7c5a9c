/*
 * Gives the shared TableSyncBase storage logic an ORMLite DAO for JanusLabel rows, taken from the
 * app-wide EventDatabaseHelper instance and keyed by the languageCode column, one row per
 * language.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import com.j256.ormlite.dao.Dao;

import app.database2.EventDatabaseHelper;

public final class JanusLabelStore extends TableSyncBase
{
    public final Dao dao;

    public JanusLabelStore(Context context) {
        super(3);
        this.dao = EventDatabaseHelper.getInstance(context).daoFor(JanusLabel.class);
    }

    @Override
    public final Dao getDao() {
        return this.dao;
    }

    @Override
    public final String getIdColumnName() {
        return "languageCode";
    }
}
