package com.velnevio.mydefaultpname.todos;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.FilterCheckedListener;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.twitter.sdk.android.tweetui.StringUtils;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.database.EntityDatabaseHelper;
import recycler.binding.RowConfig;
import recycler.binding.SectionEntry;
import recycler.binding.SectionHeaderDecoration;
import app.filter.ui.FilterFooterBuilder;
import app.filter.ui.FilterFooterRenderer;

import ld.PresenterDatabase;
import ld.PresenterSaveTask;
import ld.ProviderFactory_Ordinal;

import matching.ListFilter;
import com.velnevio.mydefaultpname.base.SearchFilter;

import imaging.DisplayOptions;

public class TodoSearchActivity extends BaseRecyclerActivity<TodoData> {

	public EntityDatabaseHelper repository;
	public String currentFilter;
	public static final DisplayOptions DISPLAY_OPTIONS;

	static {
		// Built once for the class: images are cached in memory and on disk, and views are reset
		// before each load; showResults passes these options to the subtitle binder.
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.cacheInMemory(true);
		options.cacheOnDisk(true);
		options.resetViewBeforeLoading(true);
		DisplayOptions displayOptions = new DisplayOptions();
		displayOptions.options = options.build();
		DISPLAY_OPTIONS = displayOptions;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.todo_search;
	}

	@Override
	public final boolean usesTextFilter() {
		return true;
	}

	@Override
	public final boolean hasSearchBar() {
		return false;
	}

	/**
	 * Filter labels loaded from resources by the view binding; they are both the footer option
	 * texts and the values currentFilter is compared against.
	 */
	@BindString(R.string.all)
	String all;
	@BindString(R.string.open)
	String open;
	@BindString(R.string.closed)
	String closed;

	@BindView(R.id.add_todo_tv)
	TextView addTodo = null;
	@BindView(R.id.filter_footer)
	RelativeLayout filterFooter = null;
	@BindView(R.id.footer_filter_group)
	RadioGroup filterRadioGroup = null;
	public SessionAdapter adapter = null;
	public SectionHeaderDecoration headerDecoration = null;

	/**
	 * Rows last passed to showResults; onItemClick indexes into this list by position.
	 */
	public List<TodoData> todos = null;

	@Override
	public final List<TodoData> filterItems(CharSequence filterText) {
		PresentationSearchCriteria crit = new PresentationSearchCriteria();
		crit.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
		// Sort order is added as a field value, higher importance first and then by time, which
		// keeps rows of the same priority together for the section headers.
		crit.addFieldValue("importance desc, timeUnix");
		if (currentFilter.equals(closed)) {
			crit.putParam("originatorAccountId", BelraRoApplication.getAccountDetails().getAccountID());
			crit.putParam("status", "1");
		} else if (currentFilter.equals(open)) {
			crit.putParam("originatorAccountId", BelraRoApplication.getAccountDetails().getAccountID());
			crit.putParam("status", "0");
		}
		List<TodoData> items = repository.query(crit);
		// Text narrowing happens in memory on the queried rows rather than in the query.
		return searchHelper.filter(items, filterText);
	}

	public final SearchFilter searchHelper = new ListFilter(27, false);
	public final LinkedHashMap<String, String> filterMap = new LinkedHashMap<>(3);
	public final FilterCheckedListener filterListener = new FilterCheckedListener(this, 6);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before filterItems runs, since that method calls equals on currentFilter.
		currentFilter = open;
		repository = new EntityDatabaseHelper(getApplicationContext(), 24);

		addTodo.setOnClickListener(new PresenterSaveTask(this));

		setLayoutManager(new LinearLayoutManager(this));
		getRecyclerView().setLayoutManager(layoutManager);

		//add recyclerview header decoration
		headerDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
		getRecyclerView().addItemDecoration(headerDecoration);

		//filter setup
		filterMap.put(open, open);
		filterMap.put(closed, closed);
		filterMap.put(all, all);

		FilterFooterBuilder builder = new FilterFooterBuilder(this);
		// Button style, text color and background come from the app config; each read also
		// refreshes the inherited configInfo field.
		builder.buttonStyle = (configInfo = BelraRoApplication.getConfigInfo()).getHomeScreenVersion();
		builder.setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor());
		builder.setBackgroundColor((configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor());
		builder.checkListener = filterListener;
		builder.options = filterMap;
		new FilterFooterRenderer(builder).populateButtons(filterFooter, filterRadioGroup);

		int colorActive = (configInfo = BelraRoApplication.getConfigInfo()).getNavigationForegroundColor();
		int colorInactive = (configInfo = BelraRoApplication.getConfigInfo()).getNavigationBackgroundColor();
		int[] color = { colorInactive, colorActive };
		int[][] state = { new int[] { android.R.attr.state_checked }, new int[] { -android.R.attr.state_checked } };
		Drawable bg = new ColorDrawable(colorInactive);
		ColorStateList tabCSL = new ColorStateList(state, color);

		addTodo.setTextColor(colorActive);
	}

	@Override
	public final void initViews() {
		optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(16, getConference2());
		optionsMenuHelper.title = getString(R.string.todo_list);
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(),
				imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Default");
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String guid = todos.get(position).getGuid();
		Intent i = new Intent(this, TodoDetailActivity.class);
		i.putExtra("todo", guid);
		startActivity(i);
	}

	@Override
	public final void showResults(List<TodoData> todos) {

		this.todos = todos;

		PresenterDatabase titleBinder = new PresenterDatabase();
		ProviderFactory_Ordinal subtitleBinder = new ProviderFactory_Ordinal(appCacheHelper, DISPLAY_OPTIONS);
		RowConfig conf = new RowConfig();
		conf.items = todos;
		conf.titleBinder = titleBinder;
		conf.itemClickListener = this;
		conf.subtitleBinder = subtitleBinder;
		conf.layoutId = R.layout.todo_search_row;

		adapter = new SessionAdapter(this, conf);
		getRecyclerView().setAdapter(adapter);

		ArrayList<SectionEntry> sections = new ArrayList<>(todos.size());
		String oldSection = "";
		// For importances 2, 2, 1, 0 the entries are high with header, high without, medium with
		// header and low with header; oldSection starts empty, so a first row with a non-empty
		// title always gets a header.
		for (int i = 0, count = todos.size(); i < count; i++) {
			TodoData entry = todos.get(i);
			String importance = entry.getImportance();
			String sectionTitle;
			// Importance 2 maps to high, 1 to medium and any other value to low priority.
			switch (importance) {
				case "2":
					sectionTitle = getString(R.string.high_priority);
					break;
				case "1":
					sectionTitle = getString(R.string.medium_priority);
					break;
				default:
					sectionTitle = getString(R.string.low_priority);
					break;
			}

			if (StringUtils.isNotEmpty(sectionTitle)) {
				// a header is shown where the section title changes
				boolean addSectionHeader = !oldSection.equals(sectionTitle);
				sections.add(new SectionEntry(sectionTitle, addSectionHeader));
				oldSection = sectionTitle;
			} else {
				boolean addSectionHeader = !oldSection.equals(sectionTitle);
				sections.add(new SectionEntry("", addSectionHeader));
				oldSection = "";
			}
		}
		// The decoration reads these entries to draw headers; each showResults call replaces them.
		headerDecoration.sections = sections;
	}

}
