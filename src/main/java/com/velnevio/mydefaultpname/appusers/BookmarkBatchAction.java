/*
 * Applies bookmark batches to local tables, and the mode picks the table: 0 works on app users
 * through AppUserDao, and any other mode works on posters through EntityDatabaseHelper. trackEvent
 * clears bookmarks: for app users only those of the event found from the code, for posters every
 * row that allRows returns. track sets bookmarks on the given ids within the event. target must be
 * set to the DAO that matches the mode before either call, and each changed row is then handed to
 * the target's L method.
 */
package com.velnevio.mydefaultpname.appusers;

import androidx.core.view.TableSyncBase;

import app.database.EntityDatabaseHelper;
import services.registry.EventLogSink;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import java.util.Arrays;
import java.util.List;

/**
 * Class that can apply all bookmark changes received from
 * a bookmark batch action.
 */
public final class BookmarkBatchAction implements EventLogSink {

	public final int mode;
	/**
	 * Must be an AppUserDao when mode is 0 and an EntityDatabaseHelper otherwise, or the casts
	 * below throw ClassCastException.
	 */
	public TableSyncBase target;
	
	public BookmarkBatchAction(int mode) {
		this.mode = mode;
	}

	@Override
	public void trackEvent(final String eventCode) {
		switch(mode) {
		case 0: {
			final Conference conference = Conference.getConference(eventCode);
			PresentationSearchCriteria criteria = new PresentationSearchCriteria();
			// The event id from the conference limits the clear to this event's app users.
			criteria.putParam("appEventID", conference.getEventId());
			AppUserDao dao = (AppUserDao) target;
			for (AppUser item : (List<AppUser>) dao.query(criteria)) {
				item.setBookmarked("0");
				dao.L(item);
			}
			break;
		}
		default: {
			final Conference conference = Conference.getConference(eventCode);
			EntityDatabaseHelper dao = (EntityDatabaseHelper) target;
			// This branch reads allRows with no event criterion, unlike the app-user branch, and
			// clears each poster's bookmark for this conference's account.
			for (PosterData item : (List<PosterData>) dao.allRows()) {
				item.toggleBookmark(conference.getAccount(), false);
				dao.L(item);
			}
			break;
		}
		}
	}
	@Override
	public void track(final String eventCode, final String[] itemIds) {
		switch(mode) {
		case 0: {
			final Conference conference = Conference.getConference(eventCode);
			PresentationSearchCriteria criteria = new PresentationSearchCriteria();
			criteria.putParam("appEventID", conference.getEventId());
			// Only rows that are in this event and in the id list are returned, so ids with no
			// stored row are skipped, and an empty array matches nothing.
			criteria.putParamList("accountID", Arrays.asList(itemIds));
			AppUserDao dao = (AppUserDao) target;
			for (AppUser item : (List<AppUser>) dao.query(criteria)) {
				item.setBookmarked("1");
				dao.L(item);
			}
			break;
		}
		default: {
			final Conference conference = Conference.getConference(eventCode);
			PresentationSearchCriteria criteria = new PresentationSearchCriteria();
			criteria.putParam("appEventID", conference.getEventId());
			criteria.putParamList("posterID", Arrays.asList(itemIds));
			EntityDatabaseHelper dao = (EntityDatabaseHelper) target;
			for (PosterData item : (List<PosterData>) dao.query(criteria)) {
				// Passing true bookmarks the poster for this conference's account, mirroring the
				// false used in trackEvent.
				item.toggleBookmark(conference.getAccount(), true);
				dao.L(item);
			}
			break;
		}
		}
		
	}

}
