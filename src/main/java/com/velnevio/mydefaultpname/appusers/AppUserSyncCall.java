package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores received app users for one conference, then deletes that event's stored users that were
 * not received.
 */
public final class AppUserSyncCall implements Callable {

	/** the sync handler */
	public final SyncXmlHandler sync;
	
	/**
	 * Constructor
	 * @param sync	the sync handler
	 */
	public AppUserSyncCall(SyncXmlHandler sync) {
		this.sync = sync;
	}
	
	@Override
	public Object call() throws SQLException {
		
		// ids of the app users being saved
		final ArrayList<String> appUserIds = new ArrayList<String>();
		final ArrayList<AppUser> appUsers = this.sync.items;
		final Conference conference = this.sync.conference;

		// loop through all received App Users
		for (AppUser au : appUsers) {
			appUserIds.add(au.getAccountID());
			// Local-only state (contacts, bookmark) is copied from the stored row so the server
			// copy does not overwrite it.
			AppUser cachedAppUser = (AppUser) ((Dao)this.sync.loader).queryForSameId(au);
			if (cachedAppUser != null) {
				au.setAddedToContacts(cachedAppUser.getAddedToContacts());
				au.setBookmarked(cachedAppUser.getBookmarked());
				// Share status is only ever raised to "1" here, never cleared: either the sender's
				// permission or an earlier share keeps it.
				if ("1".equals(au.getSharedByPermission()) || "1".equals(cachedAppUser.getShareStatus())) {
					au.setShareStatus("1");
				}
			}
			// Client and event ids are stamped before saving so the orphan query below matches
			// these rows.
			au.setAppClientID(conference.getClientId());
			au.setAppEventID(conference.getEventId());
			((Dao)this.sync.loader).createOrUpdate(au);
		}

		// query to find orphaned app users (users of this event not in the received list)
		QueryBuilder<AppUser,String> queryBuilder = ((Dao)this.sync.loader).queryBuilder();
		// With an empty received list, notIn matches every row, so all users of this event are
		// deleted.
		queryBuilder.where().eq("appClientID", conference.getClientId())
		     .and().eq("appEventID", conference.getEventId())
		     .and().notIn("accountID", appUserIds);

		// retrieve and delete the orphans
		List<AppUser> orphans = ((Dao)this.sync.loader).query(queryBuilder.prepare());
		((Dao)this.sync.loader).delete(orphans);
			
		return null;
	}

}
