/*
 * Gives the sync base class the ORMLite DAO for DocumentData, taken from the shared
 * EventDatabaseHelper, and names id as its key column.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import com.j256.ormlite.dao.Dao;

import app.database2.EventDatabaseHelper;

public final class DocumentDataManager extends TableSyncBase {

	public final Dao dao;

	@SuppressWarnings("unchecked")
	public DocumentDataManager(final Context context) {
		super(3);
		EventDatabaseHelper dbHelper = EventDatabaseHelper.getInstance(context);
		// The DAO is raw-typed, which is why the constructor suppresses unchecked warnings.
		this.dao = dbHelper.daoFor(DocumentData.class);
	}

	@Override
	public final String getIdColumnName() {
		return "id";
	}

	@Override
	public final Dao getDao() {
		return this.dao;
	}

}
