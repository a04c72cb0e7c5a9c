/*
 * Writes sessions to the database when called. Each session is stamped with the client and event
 * ids of the DAO's conference, then created or updated through the DAO, in iteration order. It
 * returns null. An SQLException from any write stops the loop and reaches the caller, and sessions
 * written before it stay written.
 */
package com.velnevio.mydefaultpname.sessions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.async.SearchableDao;

public final class SessionSaveTask implements Callable<Object> {

	public final SearchableDao loader;
	public final Iterable<SessionData> sessions;

	public SessionSaveTask(SearchableDao loader, ArrayList<SessionData> sessions) {
		this.loader = loader;
		this.sessions = sessions;
	}

	@Override
	public final Object call() throws SQLException {
		for (SessionData session : sessions) {
			session.setAppClientID(loader.conference.getClientId());
			session.setAppEventID(loader.conference.getEventId());
			loader.dao.createOrUpdate(session);
		}
		return null;
	}
}
