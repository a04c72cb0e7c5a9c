/*
 * Shows a conference's speakers as a sectioned, searchable recycler list. The list content comes
 * from a SectionAdapterDelegate built by PresenterControllerFactory. onCreate assembles the
 * config, role checker, people loader and factory, then creates the default controller for tag
 * "0". When speaker filters are configured, it also adds a radio-button footer whose changes swap
 * in a new controller. Every override reads listController for filtering, search-bar and
 * side-index data, and switchController parks the outgoing controller in previousController so
 * back can return to it. The checked footer tag survives recreation through the saved-instance
 * bundle.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.filter.ui.FilterFooterBuilder;
import app.filter.ui.FilterFooterRenderer;
import imaging.DisplayOptions;
import labels.LabelProvider;
import app.presenters.filter.PresenterControllerFactory;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.util.List;

import recycler.binding.SectionAdapterDelegate;
import recycler.binding.SectionHeaderDecoration;

public class BrowsePresentationSpeakersActivity<T> extends BaseRecyclerActivity<T> implements RadioGroup.OnCheckedChangeListener {
	public PresenterListPresenter presenterSource = null;
	public LabelProvider labelHelper = null;
	/**
	 * Current controller; every list callback delegates to it, so it must be non-null from
	 * onCreate onward.
	 */
	public SectionAdapterDelegate listController = null;
	/**
	 * Controller to restore on back; only switchController sets it, and choosing the "0" footer
	 * tag clears it.
	 */
	public SectionAdapterDelegate previousController = null;

	public final DisplayOptions imageOptions;
	public PresenterControllerFactory presenterFilterFactory = null;
	public SectionHeaderDecoration sectionHeaderDecoration = null;
	/**
	 * Tag of the checked footer button, saved under "selectedFooter" and handed back to the footer
	 * so the same button is checked after recreation.
	 */
	public String selectedTag = null;

	/**
	 * Image options cache on disk and in memory and reset the view before each load; they are
	 * built once per activity and passed to the people loader.
	 */
	public BrowsePresentationSpeakersActivity() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.resetViewBeforeLoading(true);
		DisplayOptions options = new DisplayOptions();
		options.options = optionsBuilder.build();
		imageOptions = options;
	}

	@Override
	public final void onCreate(Bundle savedInstance) {
		// labelHelper is assigned before super.onCreate so it already exists for anything the base
		// class runs during its own creation; each BelraRoApplication.h() call here also refreshes
		// the inherited configInfo field.
		labelHelper = new LabelProvider((configInfo = BelraRoApplication.h()).getLabels());
		super.onCreate(savedInstance);

		if (savedInstance != null) {
			// Restores the tag written by onSaveInstanceState; on a first launch it stays null and
			// no footer button is preselected.
			selectedTag = savedInstance.getString("selectedFooter");
		}

		presenterSource = new PresenterListPresenter(getApplicationContext(), getConference2());
		BoostRoleChecker boostSettings = new BoostRoleChecker(
				BelraRoApplication.d().getRole(),
				(configInfo = BelraRoApplication.h()).getEventJson().getBoostSettings());
		io.getstream.chat.android.offline.repository.domain.syncState.internal.PeopleListLoader listLoader = new io.getstream.chat.android.offline.repository.domain.syncState.internal.PeopleListLoader(
				configInfo = BelraRoApplication.h(), boostSettings, appCacheHelper,
				imageOptions, getConference2());
		presenterFilterFactory = new PresenterControllerFactory(listLoader,
				18, boostSettings, getIntent()
						.getStringExtra("sortFilter"));

		// "0" is the unfiltered default list; onCheckedChanged treats the same tag as a return to
		// the start and drops previousController.
		listController = presenterFilterFactory.createController("0", getConference2().getEventId());

		// set up the filter footer for speakers
		if (StringUtils.isNotEmpty((configInfo = BelraRoApplication.h()).getSpeakerFilters())) {
			// The footer is built only when the speaker filter string is non-empty; its buttons
			// come from the speaker filter map, and checks are reported to onCheckedChanged on
			// this activity.
			FilterFooterBuilder footerBuilder = new FilterFooterBuilder(this);
			footerBuilder.buttonStyle = (configInfo = BelraRoApplication.h()).getHomeScreenVersion();
			footerBuilder.setTextColor((configInfo = BelraRoApplication.h()).getNavFgColor());
			footerBuilder.setBackgroundColor((configInfo = BelraRoApplication.h()).getNavBgColor());
			footerBuilder.checkListener = this;
			footerBuilder.anchorView = findViewById(R.id.holder);
			footerBuilder.container = (ViewGroup) findViewById(R.id.default_search_layout);
			footerBuilder.options = (configInfo = BelraRoApplication.h()).getSpeakerFilterMap();
			footerBuilder.selectedValue = selectedTag;
			new FilterFooterRenderer(footerBuilder).addFooter();
		}

		setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		// Headers use the fixed recycler_header_height; showResults gives the decoration fresh
		// section data before each new adapter is set.
		sectionHeaderDecoration = new SectionHeaderDecoration(
				getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
		getRecyclerView().addItemDecoration(sectionHeaderDecoration);
	}

	@Override
	public final void initViews() {
		optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(
				16, getConference2());
		optionsMenuHelper.title = labelHelper.getLabel(3);

		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
				getAppInfo(), imageCacheHelper, appCacheHelper,
				getEventDataHelper()).build("People");
	}

	@Override
	public final boolean usesTextFilter() {
		return true;
	}

	@Override
	public final List filterItems(CharSequence chars) {
		return listController.filter(chars, presenterSource, filterBookmarked);
	}

	@Override
	public final boolean hasSearchBar() {
		return listController.hasBookmark();
	}

	@Override
	public final List getSideIndexItems() {
		return listController.getSectionList();
	}

	@Override
	public final boolean isPosterSearch() {
		return true;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The side index is made visible again on every resume.
		sideIndexVisible = true;
	}
	
	@Override
	public final void onItemClick(AdapterView av, View v, int position, long id) {
		listController.selectSection(this, position);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("selectedFooter", selectedTag);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Clears the current controller's content when the activity is destroyed.
		listController.clear();
	}

	@Override
	public final void onBackPressed() {
		// Back first undoes a drill-down: when a previous controller exists and the current one is
		// filterable, the previous list is reloaded and the saved filter text reapplied instead of
		// leaving the activity.
		if (previousController != null && listController.isFilterable()) {
			listController = previousController;
			listController.loadSections(this);

			filterList(savedFilterText);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The outgoing controller is cleared before being replaced by one built for the checked
		// button's tag.
		listController.clear();

		// Each footer button must carry a non-null String tag, since the tag is cast here and
		// compared with "0" below.
		String tag = (String) group.findViewById(checkedId).getTag();

		listController = presenterFilterFactory.createController(tag, getConference2().getEventId());
		selectedTag = tag;

		if (tag.equals("0")) {
			previousController = null;
		}
		listController.loadSections(this);

		// The search bar follows the new controller, then the current filter text is reapplied so
		// the new list starts already filtered.
		if (listController.hasBookmark()) {
			showBookmark();
		} else {
			hideBookmark();	
		}
		
		filterList(savedFilterText);
	}
	
	/**
	 * Swaps in a drill-down controller; the outgoing one gets loadSections(null) and is kept in
	 * previousController so onBackPressed can restore and reload it.
	 */
	public final void switchController(SectionAdapterDelegate controller) {
		listController.loadSections(null);
		previousController = listController;
		listController = controller;
		// Dereferences controller so a null argument throws NullPointerException here, before the
		// search bar is touched.
		controller.getClass();

		if (listController.hasBookmark()) {
			showBookmark();
		} else {
			hideBookmark();	
		}
		
		filterList(savedFilterText);
	}

	// Shows the loaded items with their section headers.
	@Override
	public final void showResults(List items) {
		// Sections go to the header decoration before the adapter is set, so headers line up with
		// the new items.
		sectionHeaderDecoration.sections = listController.getSections();
		getRecyclerView().setAdapter(listController.createAdapter(this, items, this));
		sideIndexVisible = true;
	}
}
