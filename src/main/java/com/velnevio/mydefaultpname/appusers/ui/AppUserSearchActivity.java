package com.velnevio.mydefaultpname.appusers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserAdapter;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import imaging.DisplayOptions;
import labels.LabelProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the event's app users (name, organization, bookmark) with a search box and a bookmark
 * filter; a tap opens the user's AppUserDetailsActivity.
 */
public class AppUserSearchActivity extends BaseActivity {

	public AppUserDao appUserDao = null;
	public List appUsers = new ArrayList();
	public final DisplayOptions displayOptions;

	public AppUserSearchActivity() {
		// Row photos are cached in memory and cleared before a recycled row loads its own.
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.resetViewBeforeLoading(true);
		DisplayOptions displayOptions = new DisplayOptions();
		displayOptions.options = optionsBuilder.build();
		this.displayOptions = displayOptions;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.p4_poster_speaker_search;
	}

	@Override
	public final void initialize() {
		// The title is the app-users label (entry 5), the one the menu shows for this screen.
		configInfo = BelraRoApplication.getConfigInfo();
		optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference2());
		optionsMenuHelper.title = new LabelProvider(configInfo.getLabels()).getLabel(5);
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper,
				appCacheHelper, getEventDataHelper()).build("People");
	}

	@Override
	public final void onCreate(Bundle b) {
		appUserDao = new AppUserDao(getApplicationContext());
		super.onCreate(b);
		// The bookmark icon switches between all users and the bookmarked ones.
		View bookmarkFilter = findViewById(R.id.bookmark_filter);
		if (bookmarkFilter != null) {
			bookmarkFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshList(!bookmarkState);
				}
			});
		}
	}

	@Override
	public final boolean isSearchable() {return true;}

	/**
	 * The current event's users, bookmarked ones only when the filter is on; a search text matches
	 * anywhere in the last name, first name or organization. Ordered by last, then first name.
	 */
	@Override
	public final List searchAttendees(CharSequence search) {
		PresentationSearchCriteria criteria = new PresentationSearchCriteria();
		criteria.putParam("appEventID", getConference2().getEventId());
		if (bookmarkState) {
			criteria.putParam("bookmarked", "1");
		}
		String text = search == null ? "" : search.toString().trim();
		if (StringUtils.isNotEmpty(text)) {
			criteria.addLike("lastName", text);
			criteria.addLike("firstName", text);
			criteria.addLike("organization", text);
		}
		criteria.orderBy("lastName COLLATE NOCASE, firstName COLLATE NOCASE");
		return appUserDao.query(criteria);
	}

	@Override
	public final void showResults(List results) {
		appUsers = results;
		AppUserAdapter adapter = new AppUserAdapter(this, R.layout.app_user_search_row);
		adapter.conference = getConference2();
		adapter.configInfo = BelraRoApplication.getConfigInfo();
		adapter.imageLoader = appCacheHelper;
		adapter.photoLoader = displayOptions;
		adapter.users = results;
		setResultsAdapter(adapter);
	}

	/** Opens the tapped user's details; AppUserDetailsActivity looks the user up by account ID. */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppUser appUser = (AppUser) appUsers.get(position);
		Intent intent = new Intent(this, AppUserDetailsActivity.class);
		intent.putExtra("appUserId", appUser.getAccountID());
		startActivity(intent);
	}
}
