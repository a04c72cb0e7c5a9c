package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Saves every presenter of a sync feed in one call, so the caller can run it inside a DAO batch
 * (DataSyncXmlHandler).
 */
public final class PresenterSaveTask implements Callable {
	public final PresenterListPresenter helper;
	public final Iterable items;

	public PresenterSaveTask(PresenterListPresenter helper, ArrayList items) {
		this.helper = helper;
		this.items = items;
	}

	@Override
	public final Object call() throws SQLException {
		Dao dao = helper.dao;
		for (PresenterData item : (Iterable<PresenterData>) this.items) {
			// Create-or-update overwrites a row stored under the same id instead of duplicating it.
			dao.createOrUpdate(item);
		}
		return null;
	}
}
