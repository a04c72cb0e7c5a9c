/*
 * Wraps one AppUser as a ListItem so generic list code can show and act on it: the author text is
 * the formatted name, the status text the organization, and the footer text the photo value. Icon
 * visibility and isAttendeeItem both depend on flag bit 33554432 being set and on the photo
 * passing StringUtils.isNotEmpty. onBookmarkToggled reloads the record, flips its bookmark, stores
 * it, queues a bookmark sync and requests fresh conference info.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;
import app.bridge.SyncDataStore;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import listitems.ListItem;

import java.sql.SQLException;

public final class AppUserItem extends ListItem {
	public final AppUser appUser;

	public AppUserItem(AppUser appUser, Conference conference, int flags) {
		super(flags, conference);
		this.appUser = appUser;
	}

	@Override
	public ListItem wrap(Object result) {
		// Builds the wrapper for a query result with this item's conference and flags, so every
		// wrapped item shares them.
		return new AppUserItem((AppUser) result, conference, flags);
	}

	@Override
	public String getHeaderText() {
		return "";
	}

	@Override
	public String getAuthorText() {
		AppUser user = appUser;
		// Same name rule as the adapter: last "Lee" and first "" give "Lee", while "Lee" and "Ann"
		// give "Lee, Ann".
		if (user.getLastName().equals("") || user.getFirstName().equals("")) {
			return (user.getLastName() + user.getFirstName());
		}
		return(user.getLastName() + ", " + user.getFirstName());
	}

	@Override
	public CharSequence getSpannableTitle() {
		return null;
	}

	@Override
	public String getFooterText() {
		return appUser.getPhoto();
	}

	@Override
	public String getStatusText() {
		return appUser.getOrganization();
	}

	@Override
	public int getIconVisibilityFlag() {
		// GONE unless both the flag bit and a photo are present; with both, INVISIBLE is returned.
		if (!hasFlag(33554432) || !StringUtils.isNotEmpty(appUser.getPhoto())) {
			return View.GONE;
		} else {
			return View.INVISIBLE;
		}
	}

	@Override
	public void onBookmarkToggled() {
		Context context = BelraRoApplication.instance;
		Dao dao = EventDatabaseHelper.getInstance(context).daoFor(AppUser.class);
		AppUser item = appUser;
		try {
			// Refreshing first makes the toggle start from the stored value; if the refresh fails
			// the error is only logged and the toggle works on the in-memory value.
			dao.refresh(item);
		} catch (SQLException e) {
			ErrorLoggerKt.recordException(e);
		}
		if (StringUtils.isTrue(item.getBookmarked())) {
			item.setBookmarked("0");
		} else {
			item.setBookmarked("1");
		}
		try {
			// An update failure is only logged, and the sync below is still queued with the
			// flipped value.
			dao.update(item);
		} catch (SQLException e) {
			ErrorLoggerKt.recordException(e);
		}
		Conference conference = this.conference;
		SyncDataStore syncContext = new SyncDataStore(BelraRoApplication.instance, conference);
		new AppUserBookmarkSync(syncContext, item, conference.getAccount()).queue();
		ActivityLauncher.retrieveConferenceInfo(context, conference);
	}

	@Override
	public boolean isSelectable() {
		// True only while the user is bookmarked.
		return StringUtils.isTrue(appUser.getBookmarked());
	}

	@Override
	public boolean isAttendeeItem() {
		return hasFlag(33554432) && StringUtils.isNotEmpty(appUser.getPhoto());
	}

	@Override
	public boolean isAttendeeType() {
		return StringUtils.isNotEmpty(appUser.getOrganization());
	}

}
