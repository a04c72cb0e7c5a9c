/*
 * Lists the super-sessions of the single date passed in the "dateExtra" intent extra, which also
 * titles the action bar. filterItems queries that date's sessions through a new DAO on each call.
 * showResults stores the list, binds it to a new SessionAdapter with name, time-range and image
 * binders, and rebuilds the label section headers. Tapping a row opens the presentation search
 * with the session id and the same date. There is no search bar or text filter.
 */
package com.velnevio.mydefaultpname.sessions;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.SearchableDao;
import app.navigation.ActivityLauncher;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;
import com.twitter.sdk.android.tweetui.StringUtils;
import imaging.DisplayOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import recycler.binding.RowConfig;
import recycler.binding.SectionEntry;
import recycler.binding.SectionHeaderDecoration;

public class SuperSessionMenuActivity extends BaseRecyclerActivity<SessionData> {

	/**
	 * The list last shown. onItemClick indexes it by row position, so showResults must have set it
	 * before any tap.
	 */
	public List<SessionData> sessions = null;
	public RowConfig rowAdapterConfig;
	public SessionTimeRangeBinder timeBinder;
	public SessionNameBinder nameBinder;
	public SessionImageBinder imageBinder;
	public SectionHeaderDecoration sectionHeaders;

	public final DisplayOptions imageOptions;

	/**
	 * Images are cached in memory and on disk, views are reset before loading, and EXIF
	 * orientation is taken into account.
	 */
	public SuperSessionMenuActivity() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.resetViewBeforeLoading(true);
		builder.considerExifParams(true);
		DisplayOptions options = new DisplayOptions();
		options.options = builder.build();
		imageOptions = options;
	}

	@Override
	public final void initViews() {
		optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference());
		optionsMenuHelper.title = getIntent().getStringExtra("dateExtra");
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Presentations");
	}

	@Override
	public final boolean hasSearchBar() {
		return false;
	}

	@Override
	public final boolean usesTextFilter() {
		return false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getConference();

		setLayoutManager(new LinearLayoutManager(this));

		PresentationSettings presentationSettings = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getPresentationSettings();

		nameBinder = new SessionNameBinder(presentationSettings.getNumberOfSuperSessionLines());
		imageBinder = new SessionImageBinder(appCacheHelper, imageOptions);
		timeBinder = new SessionTimeRangeBinder();

		rowAdapterConfig = new RowConfig();
		rowAdapterConfig.layoutId = R.layout.super_session_recycler_row;
		rowAdapterConfig.itemClickListener = this;
		rowAdapterConfig.titleBinder = nameBinder;
		rowAdapterConfig.badgeBinder = timeBinder;
		rowAdapterConfig.actionBinder = imageBinder;

		// Unlike the by-date screen, this decoration is built from the header height alone, with
		// no style.
		sectionHeaders = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
		getRecyclerView().addItemDecoration(sectionHeaders);
	}

	@Override
	public final List<SessionData> filterItems(CharSequence filter) {
		// A fresh DAO is built on every call rather than kept in a field.
		SearchableDao SearchableDao = new SearchableDao(SuperSessionMenuActivity.this, getConference(), 1);

		PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();
		searchCriteria.putParam("appEventID", getConference().getEventId());
		// Here the date is a query parameter, so no in-memory date filtering follows.
		searchCriteria.putParam("date", getIntent().getStringExtra("dateExtra"));
		searchCriteria.addFieldValue("ssOrder");
		searchCriteria.addFieldValue("sessionTimeStartUnixTime");
		searchCriteria.addFieldValue("sessionName");

		return SearchableDao.query(searchCriteria);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, final View view, int position, long rowId) {
		// Example: tapping row 0 sends searchOption 9, the id of the first session, and a date
		// equal to dateExtra.
		SessionData session = sessions.get(position);

		HashMap<String, String> extras = new HashMap<>();
		extras.put("sessionId", session.getSessionID());
		extras.put("date", getIntent().getStringExtra("dateExtra"));
		ActivityLauncher.openPresentationSearchWithParams(this, 9, extras);
	}

	@Override
	public final void showResults(List<SessionData> sessions) {
		this.sessions = sessions;
		RecyclerView recyclerView = getRecyclerView();
		rowAdapterConfig.items = sessions;
		recyclerView.setAdapter(new SessionAdapter(this, rowAdapterConfig));

		// Uses the same rule as the by-date screen: one entry per row, flagged when the label
		// changes. In the empty branch the flag compares lastLabel with the raw ssLabel. A null
		// label never matches, so its flag is true, while "" after an unlabelled row gives false.
		List<SectionEntry> sections = new ArrayList<>(this.sessions.size());
		String lastLabel = "";
		for (int i = 0; i < this.sessions.size(); i++) {
			String ssLabel = this.sessions.get(i).getSsLabel();
			if (StringUtils.isNotEmpty(ssLabel)) {
				sections.add(new SectionEntry(ssLabel, !lastLabel.equals(ssLabel)));
				lastLabel = ssLabel;
			} else {
				sections.add(new SectionEntry("", !lastLabel.equals(ssLabel)));
				lastLabel = "";
			}
		}
		sectionHeaders.sections = sections;
	}
}
