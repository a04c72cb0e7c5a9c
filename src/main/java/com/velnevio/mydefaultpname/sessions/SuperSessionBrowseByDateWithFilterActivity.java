/*
 * Lists super-sessions one day at a time, with a footer of date buttons and a name filter.
 * filterItems loads all of the event's sessions once into allSessions, keeps those whose date
 * equals selectedDate, then keeps those whose name contains the filter text. showResults hands the
 * result to a new SessionAdapter and rebuilds both header decorations. The first showResults also
 * builds the footer from the dates in allSessions and preselects a date. Tapping a row opens the
 * presentation search with the checked footer index, and the index returned from that screen
 * checks the matching button again.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.async.SearchableDao;
import app.solbedor.DateFormats;
import app.solbedor.TimeOffset;
import app.filter.ui.FilterFooterBuilder;
import app.filter.ui.FilterFooterRenderer;
import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.account.FilterCheckedListener;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;
import com.twitter.sdk.android.tweetui.StringUtils;
import imaging.DisplayOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import recycler.binding.ItemSection;
import recycler.binding.RowConfig;
import recycler.binding.SectionEntry;
import recycler.binding.SectionHeaderDecoration;
import recycler.binding.SectionStyle;
import recycler.binding.ViewBinder;

public class SuperSessionBrowseByDateWithFilterActivity extends BaseRecyclerActivity<SessionData> {

	/**
	 * Holds every session of the event. It is filled on the first filterItems call and reused
	 * after that. The footer loop in showResults reads it, so filterItems must have run first.
	 */
	public volatile List<SessionData> allSessions;

	/**
	 * The date key that filterItems matches against session dates. Null or empty turns the date
	 * pass off.
	 */
	public volatile String selectedDate;

	/**
	 * sectionHeaders draws sticky headers from ssLabel. timeHeaders draws non-sticky headers from
	 * start times and only receives sections in time display mode 2.
	 */
	public SectionHeaderDecoration sectionHeaders = null;
	public SectionHeaderDecoration timeHeaders = null;
	public PresentationSettings presentationSettings;

	@Override
	public final void initViews() {
		optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference());
		optionsMenuHelper.title = (configInfo = BelraRoApplication.getConfigInfo()).getLabelSearchByDay();
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Presentations");
	}

	@Override
	public final int getLayoutId() {
		return R.layout.top_filter_recycler_search;
	}

	/**
	 * Filters in two passes: by exact date, then by a case-insensitive substring of the session
	 * name. Example: sessions A (date d1, "Opening Keynote"), B (d1, "Lunch") and C (d2, "Keynote
	 * Q&A"), with selectedDate d1 and filter "key", give [A].
	 */
	@Override
	public final List<SessionData> filterItems(CharSequence filter) {
		if (allSessions == null) {
			fetchAllSessions();
		}

		List<SessionData> first = new ArrayList<>(allSessions.size());
		if (StringUtils.isNotEmpty(selectedDate)) {
			for (int i = 0; i < allSessions.size(); i++) {
				SessionData session = allSessions.get(i);
				if (StringUtils.isNotEmpty(selectedDate) && selectedDate.equals(session.getDate())) {
					first.add(session);
				}
			}
		} else {
			first.addAll(allSessions);
		}

		// An empty filter returns the date-pass list itself; a non-empty one builds a new list.
		if (StringUtils.isNotEmpty(filter)) {
			List<SessionData> filteredList = new ArrayList<>(first.size());
			for(int i = 0; i < first.size(); i++) {
				final SessionData item = first.get(i);
				if(item.getSessionName().toLowerCase().contains(filter.toString().toLowerCase())) {
					filteredList.add(item);
				}
			}
			return filteredList;
		}
		return first;
	}

	/**
	 * Stores the result in allSessions instead of returning it. Unlike the single-day menu screen,
	 * the date goes in as an empty session parameter, and days are split later in memory.
	 */
	private void fetchAllSessions() {
		PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();

		searchCriteria.putParam("appEventID", getConference().getEventId());
		searchCriteria.putSessionParam("date", "");
		searchCriteria.addFieldValue("ssOrder");
		searchCriteria.addFieldValue("sessionTimeStartUnixTime");
		searchCriteria.addFieldValue("sessionName");

		allSessions = searchableDao.query(searchCriteria);
	}

	public RowConfig rowAdapterConfig;
	public ViewBinder timeBinder;
	public SessionNameBinder nameBinder;
	public SessionImageBinder imageBinder;

	/**
	 * Makes sure the footer is built and a date preselected only on the first showResults.
	 */
	public boolean firstLoad = true;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presentationSettings = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getPresentationSettings();

		setLayoutManager(new LinearLayoutManager(this));
		int px = getResources().getDimensionPixelSize(R.dimen.recycler_header_height);

		// One header height in pixels serves as both the size and the left inset of both
		// decorations.
		SectionStyle style = new SectionStyle(px);
		style.sticky = true;
		style.left = px;
		sectionHeaders = new SectionHeaderDecoration(style);

		SectionStyle timeHeaderStyle = new SectionStyle(px);
		timeHeaderStyle.sticky = false;
		// Both colours go through Color.parseColor, which throws IllegalArgumentException on a
		// malformed colour string.
		timeHeaderStyle.size = Color.parseColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor());
		timeHeaderStyle.color = Color.parseColor((configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor());
		timeHeaderStyle.left = px;
		timeHeaders = new SectionHeaderDecoration(timeHeaderStyle);

		// Decorations are drawn in the order they were added, so section headers are painted over
		// time headers.
		getRecyclerView().addItemDecoration(timeHeaders);
		getRecyclerView().addItemDecoration(sectionHeaders);

		// filterItems and fetchAllSessions query through this DAO, so it must exist before the
		// first filter pass.
		searchableDao = new SearchableDao(getApplicationContext(), getConference(), 1);
		nameBinder = new SessionNameBinder(presentationSettings.getNumberOfSuperSessionLines());

		// modes 0 and 2 show no time range in the row; mode 2 uses time section headers instead
		if (presentationSettings.getSuperSessionTimeDisplayMode() != 0 && 2 != (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getPresentationSettings().getSuperSessionTimeDisplayMode()) {
			timeBinder = new SessionTimeRangeBinder();
		} else {
			timeBinder = new ItemSection();
		}

		// Each row's action slot gets the fixed session image, using the imageOptions built in the
		// constructor.
		imageBinder = new SessionImageBinder(appCacheHelper, imageOptions);
		rowAdapterConfig = new RowConfig();
		rowAdapterConfig.titleBinder = nameBinder;
		rowAdapterConfig.itemClickListener = this;
		rowAdapterConfig.badgeBinder = timeBinder;
		rowAdapterConfig.actionBinder = imageBinder;
		rowAdapterConfig.layoutId = R.layout.super_session_recycler_row;
		// onItemClick writes into and forwards this same Bundle instance, so keys set on one tap
		// remain for the next.
		extras = getIntent().getBundleExtra("bundle");

		new PresentationSearchCriteria(extras).readFromBundle();
	}

	public Bundle extras;

	/**
	 * position indexes displayedSessions, the list last given to the adapter. Example: tapping row
	 * 3 while the third footer button is checked sends that session's id and name, searchOption 9,
	 * all footer labels, and DATE 2.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, final View view, int position, long rowId) {
		SessionData session = displayedSessions.get(position);

		extras.putInt("searchOption", 9);
		extras.putString("sessionId", session.getSessionID());
		extras.putString("sessionName", session.getSessionName());
		// footerDatesExtra carries the button labels, which are the itemMap values, not the date
		// keys.
		extras.putStringArray("footerDatesExtra", itemMap.values().toArray(new String[0]));
		// With no button checked, findViewById(-1) returns null and indexOfChild(null) returns -1.
		extras.putInt("DATE", filterRadioGroup.indexOfChild(findViewById(filterRadioGroup.getCheckedRadioButtonId())));

		Intent intent = new Intent(view.getContext(), PresentationSearchActivity.class);
		intent.putExtra("bundle", extras);
		startActivityForResult(intent, 1);
	}

	public SessionAdapter adapter = null;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the startActivityForResult in onItemClick. A missing DATE extra
		// falls back to index 0, the first button.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			int index = data.getIntExtra("DATE", 0);
			RadioButton button = (RadioButton) filterRadioGroup.getChildAt(index);
			button.setChecked(true);
		}
	}

	public final DisplayOptions imageOptions;

	/**
	 * imageOptions is built here because it is final. Images are cached in memory, and the view is
	 * reset before each load.
	 */
	public SuperSessionBrowseByDateWithFilterActivity() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.resetViewBeforeLoading(true);
		DisplayOptions options = new DisplayOptions();
		options.options = builder.build();
		imageOptions = options;
	}


	public SearchableDao searchableDao;
	public List<SessionData> displayedSessions;

	@BindView(R.id.filter_footer)
	RelativeLayout filterFooter = null;

	@BindView(R.id.footer_filter_group)
	RadioGroup filterRadioGroup = null;

	/**
	 * Passed to the footer builder as the buttons' check listener.
	 */
	public final FilterCheckedListener filterListener = new FilterCheckedListener(this, 3);

	@Override
	public final void showResults(List<SessionData> sessions) {
		// This is the filterItems output. On the first load it is narrowed further below.
		displayedSessions = sessions;

		if (firstLoad) {
			firstLoad = false;

			SimpleDateFormat dateFormat;
			PresentationSettings presentationSettings = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getPresentationSettings();

			// Integer.parseInt throws NumberFormatException if the configured offset is not an
			// integer.
			TimeOffset offset = new TimeOffset(Integer.parseInt((configInfo = BelraRoApplication.getConfigInfo()).getUto()));
			// Large screens use the tablet day-button format, and others use the phone format.
			if (getResources().getBoolean(R.bool.islarge)) {
				dateFormat = new SimpleDateFormat(presentationSettings.getPresentationDayButtonFormat(), Locale.getDefault());

			} else {
				dateFormat = new SimpleDateFormat(presentationSettings.getPresentationDayButtonPhoneFormat(), Locale.getDefault());
			}

			// one footer button per session date, labelled with the day button format
			Calendar calendar = Calendar.getInstance();
			for (int i = 0; i < allSessions.size(); i++) {
				SessionData session = allSessions.get(i);
				// Each start time is parsed with Long.parseLong and passed through the TimeOffset
				// before formatting. Sessions with the same date write to the same key, so each
				// date gets one entry, labelled from the last such session.
				calendar.setTimeInMillis(offset.toOffsetMillis(Long.parseLong(session.getSessionTimeStartUnixTime())));
				if (StringUtils.isNotEmpty(session.getDate())) {
					itemMap.put(session.getDate(), dateFormat.format(calendar.getTime()));
				}
			}

			FilterFooterBuilder footerBuilder = new FilterFooterBuilder(this);
			footerBuilder.buttonStyle = (configInfo = BelraRoApplication.getConfigInfo()).getHomeScreenVersion();
			footerBuilder.setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor());
			footerBuilder.setBackgroundColor((configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor());
			footerBuilder.checkListener = filterListener;
			// Map keys are the date values that sessions are filtered by, and map values are the
			// button labels.
			footerBuilder.options = itemMap;

			// preselect today when it has sessions, otherwise the first date
			String today = DateFormats.fullDateFormat.format(Calendar.getInstance().getTime());
			if (StringUtils.isNotEmpty(today) && itemMap.keySet().contains(today)) {
				// selectedDate gets today rendered with the US pattern "EEEE, MMMM d, yyyy", while
				// the footer gets the fullDateFormat text.
				selectedDate = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(new Date());
				footerBuilder.selectedValue = today;
			} else if (!itemMap.isEmpty()) {
				// Otherwise the first date is preselected; with no dated sessions nothing is.
				footerBuilder.selectedValue = (String) itemMap.values().toArray()[0];
				selectedDate = (String) itemMap.keySet().toArray()[0];
			}
			// Buttons are created inside filterFooter and filterRadioGroup, which the view binding
			// has already set.
			new FilterFooterRenderer(footerBuilder).populateButtons(filterFooter, filterRadioGroup);

			// If neither branch above set selectedDate, the first session's date is used. Example:
			// 10 sessions give an initial capacity of 10 / 5 = 2, and the list grows as matches
			// are added.
			if (sessions.size() > 0) {
				if (!StringUtils.isNotEmpty(selectedDate)) {
					selectedDate = sessions.get(0).getDate();
				}

				List<SessionData> first = new ArrayList<>(sessions.size() / 5);
				for (int i = 0; i < sessions.size(); i++) {
					SessionData sessionData = sessions.get(i);
					if (Objects.equals(selectedDate, sessionData.getDate())) {
						first.add(sessionData);
					}
				}
				displayedSessions = first;
			}
		}

		// A new adapter is made on every call, so all rows are bound again.
		rowAdapterConfig.items = displayedSessions;
		adapter = new SessionAdapter(this, rowAdapterConfig);
		getRecyclerView().setAdapter(adapter);

		// Adds one entry per row. Its label is ssLabel or "", and its flag is true when the label
		// differs from the previous row's. Example: labels A, A, none, B give (A,true), (A,false),
		// ("",true), (B,true). A first row with no label gives ("",false), because lastLabel
		// starts empty.
		List<SectionEntry> sections = new ArrayList<>(displayedSessions.size());
		String lastLabel = "";
		for (int i = 0; i < displayedSessions.size(); i++) {
			String ssLabel = displayedSessions.get(i).getSsLabel();
			if (StringUtils.isNotEmpty(ssLabel)) {
				sections.add(new SectionEntry(ssLabel, !lastLabel.equals(ssLabel)));
				lastLabel = ssLabel;
			} else {
				sections.add(new SectionEntry("", !lastLabel.equals("")));
				lastLabel = "";
			}
		}
		sectionHeaders.sections = sections;

		// Time headers are rebuilt only in mode 2; in other modes timeHeaders keeps whatever
		// sections it had. Example rows (9:00,A), (9:00,A), (9:00,B), (10:00,B) give flags true,
		// false, true, true.
		if (2 == (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getPresentationSettings().getSuperSessionTimeDisplayMode()) {
			List<SectionEntry> timeSections = new ArrayList<>(displayedSessions.size());
			String lastStart = "";
			String lastTimeLabel = "";
			for (int i = 0; i < displayedSessions.size(); i++) {
				SessionData item = displayedSessions.get(i);
				String start = StringUtils.isNotEmpty(item.getSessionTimeStart()) ? item.getSessionTimeStart() : "";
				// A missing start time or label counts as empty, so every row gets one entry.
				String ssLabel = StringUtils.isNotEmpty(item.getSsLabel()) ? item.getSsLabel() : "";
				boolean changed = !lastStart.equals(start) || !lastTimeLabel.equals(ssLabel);
				timeSections.add(new SectionEntry(start, changed));
				lastTimeLabel = ssLabel;
				lastStart = start;
			}
			timeHeaders.sections = timeSections;
		}
	}

	@Override
	public final boolean hasSearchBar() {
		return false;
	}

	@Override
	public final boolean usesTextFilter() {
		return true;
	}
}
