/*
 * Handles a tap on a row's bookmark icon: it flips the user's bookmark between "1" and "0", swaps
 * the icon at once, stores the record, queues a bookmark sync for the conference account and
 * requests fresh conference info. Unlike AppUserItem's toggle, it flips the in-memory copy without
 * first refreshing it from the database.
 */
package com.velnevio.mydefaultpname.appusers;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;
import app.bridge.SyncDataStore;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;

public final class BookmarkClickListener implements View.OnClickListener {
	public final AppUserAdapter adapter;
	public final AppUser appUser;

	public BookmarkClickListener(AppUserAdapter adapter, AppUser appUser) {
		this.adapter = adapter;
		this.appUser = appUser;
	}

	@Override
	public void onClick(View view) {
		AppUser selectedUser = appUser;
		// The current value decides the direction, and the icon is swapped before the database
		// write, so it changes even if that write fails.
		boolean availUser = StringUtils.isTrue(selectedUser.getBookmarked());
		AppUserAdapter adapter = this.adapter;
		if (availUser) {
			adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231049");
			selectedUser.setBookmarked("0");
		} else {
			adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231050");
			selectedUser.setBookmarked("1");
		}
		Dao dao = EventDatabaseHelper.getInstance(adapter.getContext()).daoFor(AppUser.class);
		try {
			dao.update(selectedUser);
		} catch (SQLException e) {
			// A failed update is only logged, and the sync and the conference refresh below still
			// run with the new value.
			ErrorLoggerKt.recordException(e);
		}
		Conference conference = adapter.conference;
		SyncDataStore syncContext = new SyncDataStore(BelraRoApplication.instance, conference);
		new AppUserBookmarkSync(syncContext, selectedUser, conference.getAccount()).queue();
		ActivityLauncher.retrieveConferenceInfo(adapter.getContext(), adapter.conference);
	}
}
