/*
 * Shows the event's presenters in a searchable list with letter section headers and a side index,
 * and opens a presentation search for the tapped presenter. onCreate builds the repository, row
 * configuration, header decoration and role checker from the launching intent's schedule codes.
 * filterItems picks the presenters and hands them to showResults, which stores the list.
 * getSideIndexItems, onItemClick and makeAdapterItems all index that stored list, so they assume
 * showResults has run and that positions match the adapter rows. When any schedule code is
 * present, presenters are limited to those on presentations carrying the matching codes.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import recycler.binding.LabeledItem;
import recycler.binding.RowConfig;
import recycler.binding.SectionEntry;
import recycler.binding.SectionHeaderDecoration;
import app.util3.ProtocolTextHelper;
import imaging.DisplayOptions;
import matching.ListFilter;
import app.navigation.ActivityLauncher;

public class PresenterSearchActivity extends BaseRecyclerActivity<PresenterData> {

	public SessionAdapter adapter = null;
	public PresenterListPresenter presenterRepository = null;
	/**
	 * Built once in the constructor with disk and memory caching and view reset before loading,
	 * and passed to the row loader in onCreate.
	 */
	public final DisplayOptions displayOptions;
	/**
	 * Each code may hold several values joined by "@@@", which addScheduleCodeFilter splits apart.
	 */
	public String scheduleCode2 = null;
	public String scheduleCode3 = null;
	public String scheduleCodeApp = null;
	public io.getstream.chat.android.offline.repository.domain.syncState.internal.PeopleListLoader syncStateLoader = null;
	public List<PresenterData> presenters = null;
	public SectionHeaderDecoration headerDecoration = null;
	public BoostRoleChecker boostAccess = null;
	
	public PresenterSearchActivity() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.resetViewBeforeLoading(true);
		DisplayOptions displayOptions = new DisplayOptions();
		displayOptions.options = builder.build();
		
		this.displayOptions = displayOptions;
	}

	@Override
	public void initViews() {
		optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference2());
		configInfo = BelraRoApplication.getConfigInfo();
		optionsMenuHelper.title = configInfo.getLabelSearchBySpeaker();
		
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Presentations");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		presenterRepository = new PresenterListPresenter(getApplicationContext(), getConference2());

		scheduleCode2 = getIntent().getStringExtra("scheduleCode2");
		scheduleCode3 = getIntent().getStringExtra("scheduleCode3");
		scheduleCodeApp = getIntent().getStringExtra("scheduleCodeApp");

		// configInfo is also reassigned inside the argument expressions, so the field ends up
		// refreshed from the application.
		syncStateLoader = new io.getstream.chat.android.offline.repository.domain.syncState.internal.PeopleListLoader(configInfo = BelraRoApplication.getConfigInfo(), new BoostRoleChecker(BelraRoApplication.getAccountDetails().getRole(), (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getBoostSettings()), appCacheHelper, displayOptions, getConference2());

		setLayoutManager(new LinearLayoutManager(this));
		
		headerDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
		getRecyclerView().addItemDecoration(headerDecoration);
		
		// Consulted in filterItems to decide whether a "vip" query uses the special filter.
		boostAccess = new BoostRoleChecker(BelraRoApplication.getAccountDetails().getRole(), (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getBoostSettings());
	}

	@Override
	public List<LabeledItem> getSideIndexItems() {
		ArrayList<LabeledItem> items = new ArrayList<>();

		int pos = 0;
		String currentLetter = "";
		String nextLeter = "";
		
		for (PresenterData presenter : this.presenters) {
		   nextLeter = presenter.getLn().substring(0, 1).toUpperCase();
		   if (!currentLetter.equalsIgnoreCase(nextLeter)) {
			   currentLetter = nextLeter;
			   items.add(new LabeledItem(currentLetter, pos));
		   }
		   pos++;
		}
		
		return items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only non-empty schedule codes are forwarded, so the presentation search keeps the same
		// schedule restriction as this list.
		Bundle b = new Bundle();
		if (StringUtils.isNotEmpty(scheduleCode2))
			b.putString("scheduleCode2", scheduleCode2);
		if (StringUtils.isNotEmpty(scheduleCode3))
			b.putString("scheduleCode3", scheduleCode3);
		if (StringUtils.isNotEmpty(scheduleCodeApp))
			b.putString("scheduleCodeApp", scheduleCodeApp);
		
		// The click position indexes the list stored by showResults, which is the same list the
		// adapter shows.
		PresenterData presenter = this.presenters.get(position);
		b.putString("presenterId", presenter.getId());
		b.putInt("searchOption", 8);
		ActivityLauncher.openPresentationSearch(this, b);
	}

	@Override
	public boolean hasSearchBar() {
		return true;
	}
	
	@Override
	public boolean isPosterSearch() {
		return true;
	}

	@Override
	public void showResults(List<PresenterData> items) {
		// Kept so the side index, header sections and clicks all use the exact order shown.
		this.presenters = items;
		
		RowConfig rowConfig = syncStateLoader.presenterRowConfig();
		rowConfig.items = items;
		rowConfig.itemClickListener = this;
		adapter = new SessionAdapter(this, rowConfig);
		getRecyclerView().setAdapter(adapter);

		sideIndexVisible = true;
		// Builds one section entry per row, in parallel with the adapter items.
		headerDecoration.sections = makeAdapterItems(items);
	}

	@Override
	public List filterItems(CharSequence filter) {
		PresentationSearchCriteria presentationListCriteria = new PresentationSearchCriteria();
		presentationListCriteria.putParam("appEventID", getConference2().getEventId());

		// The bookmark restriction is applied in both query paths below.
		if (filterBookmarked) { // restrict results to just bookmarks
			presentationListCriteria.putParam("bookmarked", "1");
		}

		presentationListCriteria.putSessionParam("presenterLastName", null);
		presentationListCriteria.putSessionParam("presenterLastName", "");
		// Passes the case-insensitive last-name expression to the criteria.
		presentationListCriteria.addFieldValue("presenterLastName COLLATE NOCASE");

		List<PresenterData> presenters;
		// With no schedule code at all, every presenter of the event is queried directly through
		// the criteria.
		if (!StringUtils.isNotEmpty(scheduleCode2) && !StringUtils.isNotEmpty(scheduleCodeApp) && !StringUtils.isNotEmpty(scheduleCode3)) {
			presenters = presenterRepository.query(presentationListCriteria);
		} else {
			// The event id is added first because it fills the single placeholder already in the
			// base query; each code placeholder added later takes its argument in the same order.
			List<String> queryArgs = new ArrayList<>();
			queryArgs.add(getConference2().getEventId());
			// Finds distinct IDs of presenters with a non-empty last name who are scheduled on a
			// presentation of this event.
			String query = "SELECT distinct PresenterData.PresenterID FROM PresentationData, ScheduleData, PresenterData WHERE PresenterData.PresenterID = ScheduleData.SchedulePresenterID AND PresenterData.presenterLastName <> '' AND ScheduleData.SchedulePresentationID = PresentationData.PresentationID AND PresentationData.appEventId = ?";
			query = addScheduleCodeFilter(query, "PresentationData.scheduleCode2", scheduleCode2, queryArgs);
			query = addScheduleCodeFilter(query, "PresentationData.scheduleCode3", scheduleCode3, queryArgs);
			query = addScheduleCodeFilter(query, "PresentationData.scheduleCodeApp", scheduleCodeApp, queryArgs);

			List rows = null;
			try {
				rows = presenterRepository.getDao().queryRaw(query, queryArgs.toArray(new String[0])).getResults();
			} catch (SQLException e) {}
			// Each raw result row is a String array whose first column is the presenter ID.
			List<String> selectArgs = new ArrayList<>(rows.size());
			for (int i = 0; i < rows.size(); i++) {
				selectArgs.add(((String[]) rows.get(i))[0]);
			}

			presentationListCriteria = new PresentationSearchCriteria();
			// The second query fetches full presenter records for just the IDs found above.
			presentationListCriteria.putParamList("presenterID", selectArgs);

			if (filterBookmarked) { // restrict results to just bookmarks
				presentationListCriteria.putParam("bookmarked", "1");
			}

			presentationListCriteria.date =  ("PresenterLastName") + " COLLATE NOCASE ";

			presenters = presenterRepository.query(presentationListCriteria);
		}
		
		// The special filter is used only when the text is "vip" in any letter case and the role
		// checker grants the speaker role; any other text goes to the ordinary list filter.
		boolean vipSearch = filter != null && "vip".equalsIgnoreCase(filter.toString()) && boostAccess.hasSpeakerRole();
		return (vipSearch ? new ProtocolTextHelper(8) : new ListFilter(8, false)).filter(presenters, filter);

	}

	// Adds a condition on the given column; several codes are separated by "@@@"
	private static String addScheduleCodeFilter(String query, String column, String codes, List<String> queryArgs) {
		if (StringUtils.isNotEmpty(codes)) {
			String[] values = codes.split("@@@");
			if (values.length == 1) {
				query = query.concat(" and " + column + " = ?");
				queryArgs.add(codes);
			} else {
				query = query.concat(" and " + column + " in (" + TextUtils.join(", ", Collections.nCopies(values.length, "?")) + ") ");
				queryArgs.addAll(Arrays.asList(values));
			}
		}
		return query;
	}
	
	/**
	 * Produces one SectionEntry per presenter, flagged as a header when its letter differs from
	 * the previous row, e.g. Adams, Allen, Brown gives (A, true), (A, false), (B, true).
	 */
	private List<SectionEntry> makeAdapterItems(List<PresenterData> presenters) {
		String letter = "";
		List<SectionEntry> headers = new ArrayList<>(presenters.size());
		
		for (PresenterData presenter : presenters) {
			String nextLetter = presenter.getLn().substring(0, 1).toUpperCase();
			if (StringUtils.isNotEmpty(nextLetter)) {
				headers.add(new SectionEntry(nextLetter, !letter.equals(nextLetter)));
				letter = nextLetter;
			} else {
				headers.add(new SectionEntry("", !letter.equals(nextLetter)));
				// An empty letter resets the tracker, so the next lettered row always starts a new
				// section.
				letter = "";
			}
		}
		
		return headers;
	}

	@Override
	public boolean usesTextFilter() {
		return true;
	}
}
