/*
 * Lists attendees through a replaceable search mode, an ExhibitorActions built by
 * SearchModeFactory from a mode code. Searching, result adapters and item clicks all delegate to
 * currentSearch, which is given this activity as its listener. When the app config enables any of
 * city, country, organization, state or specialty, onCreate adds a footer of mode options, and
 * checking one rebuilds the mode in onCheckedChanged. onSearchFilterChanged switches to a mode
 * supplied by the current one and remembers the old one. onBackPressed returns to that remembered
 * mode before it leaves the screen.
 */
package com.velnevio.mydefaultpname.attendees;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.appcompat.view.menu.OptionsMenuHelper;

import app.filter.ui.FilterFooterBuilder;
import app.filter.ui.FilterFooterRenderer;
import app.routing.ExhibitorActions;
import app.routing.SearchFilterListener;
import app.search.SearchModeFactory;
import app.sync.AttendeeTable;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that shows a list of attendees and ways to search the list.
 */
public class AttendeeSearchActivity
extends BaseActivity
implements SearchFilterListener,
RadioGroup.OnCheckedChangeListener {

	public AttendeeTable bookmarkStore = null;
	/**
	 * The active search mode. Whichever mode is active has this activity as its listener; the
	 * outgoing one is detached or refreshed when replaced.
	 */
	public ExhibitorActions currentSearch = null;
	/**
	 * One level of back history. Only onSearchFilterChanged sets it; back press consumes it, and
	 * switching to mode "0" clears it.
	 */
	public ExhibitorActions previousSearch = null;
	// Set on each resume; BaseActivity.onResume already reruns the search, so nothing else reads it.
	public boolean shouldRefresh = false;
	
    @Override
    public final int getLayoutId() {
        return R.layout.p4_poster_speaker_search;
    }

    @Override
    public final void onCreate(Bundle b) {
        // Both fields are assigned before super.onCreate. That way the overrides below find them
        // non-null if the base class calls back during creation.
        bookmarkStore = new AttendeeTable(getApplicationContext());
        // The screen starts in mode "0", the same code the footer uses for its name option.
        currentSearch = SearchModeFactory.create(getConference2(), "0", getConference2().getEventId());
		super.onCreate(b);
		// Each test re-reads the config into the inherited configInfo field. The footer is built
		// only if at least one of the five attendee fields is enabled.
		if ((configInfo = BelraRoApplication.getConfigInfo()).showAttendeeCity()
			|| (configInfo = BelraRoApplication.getConfigInfo()).showAttendeeCountry()
			|| (configInfo = BelraRoApplication.getConfigInfo()).showAttendeeOrg()
			|| (configInfo = BelraRoApplication.getConfigInfo()).showAttendeeState()
			|| (configInfo = BelraRoApplication.getConfigInfo()).showAttendeeSpecialty()) {
			
			final FilterFooterBuilder ffb = new FilterFooterBuilder(this);
			ffb.buttonStyle = (configInfo = BelraRoApplication.getConfigInfo()).getHomeScreenVersion();
			ffb.setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor());
			ffb.setBackgroundColor((configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor());
			ffb.checkListener = this;
			ffb.anchorView = findViewById(R.id.holder);
			ffb.container = (ViewGroup) findViewById(R.id.default_search_layout);
			
			final Map<String, String> filterOptions = new LinkedHashMap<String, String>();
			
			// Flat list alternating mode code then label. For example, with only org and city
			// enabled it holds "0", name label, "8", org label, "4", city label.
			final List<String> dropdownOptions = new ArrayList<String>(6);
			dropdownOptions.add("0");
			dropdownOptions.add(getString(R.string.nameaz));
			
			if ((configInfo = BelraRoApplication.getConfigInfo()).showAttendeeOrg()) {
				dropdownOptions.add("8");
				dropdownOptions.add(getString(R.string.orgaz));
			}
			
			if ((configInfo = BelraRoApplication.getConfigInfo()).showAttendeeCity()) {
				dropdownOptions.add("4");
				dropdownOptions.add(getString(R.string.city));
			}
			
			if ((configInfo = BelraRoApplication.getConfigInfo()).showAttendeeState()) {
				dropdownOptions.add("2");
				dropdownOptions.add(getString(R.string.state));
			}
			
			if ((configInfo = BelraRoApplication.getConfigInfo()).showAttendeeCountry()) {
				dropdownOptions.add("1");
				dropdownOptions.add(getString(R.string.country));
			}
			
			if ((configInfo = BelraRoApplication.getConfigInfo()).showAttendeeSpecialty()) {
				dropdownOptions.add("16");
				dropdownOptions.add(getString(R.string.specialty));
			}
			
			// Even indices become keys and the following entry becomes the value. Entries are
			// always added in pairs, so i+1 stays in range. LinkedHashMap keeps the options in the
			// order they were added.
			try {
				for(int i = 0; i < dropdownOptions.size(); i++) {
					if(i % 2 == 0) {
						filterOptions.put(dropdownOptions.get(i).trim(), dropdownOptions.get(i+1).trim());
					}
				}
			} catch (ArrayIndexOutOfBoundsException e) {}
			ffb.options = filterOptions;
			// Because checkListener is this activity, checking a footer option calls
			// onCheckedChanged.
			new FilterFooterRenderer(ffb).addFooter();
			}
	}

	@Override
	public final void initViews() {
		// The labels string is split on "@@@" and entry 16 is the title. If there are fewer than
		// 17 entries, the caught exception leaves the title empty.
		String[] titles = (configInfo = BelraRoApplication.getConfigInfo()).getLabels().split("@@@");
		OptionsMenuHelper menuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference2());
		optionsMenuHelper = menuHelper;
		String text = "";
		try {
			text = titles[16].trim();
		} catch (Exception e) {}
		menuHelper.title = text;
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("People");
    }

	@Override
	public final boolean isSearchable() {return true;}
    @Override
    public final boolean isFilterable() {return true;}
    @Override
    public final boolean isSortable() {return false;}
    @Override
	public final boolean isCollapsible() {return true;}

	/**
	 * The results list is not used; the adapter comes from the current mode, which holds its own
	 * items.
	 */
	@Override
	public final void showResults(List results) {
		setResultsAdapter(currentSearch.createAdapter(this));
	}

	/**
	 * The old mode is detached before the swap so it no longer calls back into this activity.
	 */
	@Override public final void onSearchFilterChanged(ExhibitorActions action) {
		currentSearch.setListener(null);
		previousSearch = currentSearch;
		currentSearch = action;
		currentSearch.setListener(this);
		if (currentSearch.hasBookmark()) {
			showBookmarkFilter();
		} else {
			hideBookmarkFilter();
		}
		resetList();
		runSearch(searchQuery);
	}
	
	@Override
	public final void onBackPressed() {
		// Back press undoes one filter change when the current mode reports enabled and a previous
		// mode exists. Otherwise it falls through to normal back handling.
		if (currentSearch.isEnabled() && previousSearch != null) {
			currentSearch = previousSearch;
			previousSearch = null;
			currentSearch.setListener(this);
			runSearch(searchQuery);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final List searchAttendees(CharSequence search) {
		// Filtering is delegated to the current mode together with the bookmark table and the
		// inherited bookmarkState.
		return currentSearch.filterItems(search, bookmarkStore, bookmarkState);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		currentSearch.bindItem(this, position);
	}


	@Override
	public final void onResume() {
		super.onResume();
		shouldRefresh = true;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The outgoing mode is refreshed before being replaced. previousSearch is kept unless the
		// new mode is "0".
		currentSearch.refresh();
		// Every footer button must carry a String tag holding its mode code. A missing tag gives
		// null, and mode.equals then throws.
		String mode = (String) group.findViewById(checkedId).getTag();
		currentSearch = SearchModeFactory.create(getConference2(), mode, getConference2().getEventId());
		if (mode.equals("0")) {
			previousSearch = null;
		}
		currentSearch.setListener(this);
		if (currentSearch.hasBookmark()) {
			showBookmarkFilter();
		} else {
			hideBookmarkFilter();
		}
		resetList();
		runSearch(searchQuery);
	}
}
