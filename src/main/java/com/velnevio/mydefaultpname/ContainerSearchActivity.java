/*
 * Shows the events of one container, or first a list of years, topics or audiences that narrows
 * them down, depending on the chosen footer filter. onCreate looks up the container and reads the
 * bucket, filter code and current event from the intent. It then builds one footer radio button
 * per filter map entry, and the checked button's tag becomes orderingState. loadItems returns
 * either distinct strings or event records, and showItems picks a plain text adapter or the event
 * row adapter to match. Tapping a string stores it as the matching filter and searches again,
 * tapping an event opens it, and back returns from filtered events to the string list.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.EntityDatabaseHelper;
import imaging.DisplayOptions;
import app.images.ImageLoaderHelper;
import launcher.EventLauncher;
import app.navigation.ActivityLauncher;
import toolbar.ToolbarConfig;
import app.slideshow.ContainerSearchClickListener;
import app.slideshow.ContainerSettingsClickListener;
import app.sorting.SortComparator;
import app.sync.ItemFactory;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Lists the events of a container, optionally grouped by year, topic or audience
 */
public class ContainerSearchActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
	/**
	 * Holds the adapter that showItems last built; onItemClick reads rows from it, so its items
	 * are either Strings or AppInfo records.
	 */
	public ArrayAdapter adapter = null;
	
	/**
	 * Order code taken from a footer button tag: 1 lists events, 2 groups by year, 3 by topic, 4
	 * by audience, and 5 lists events with the loggedIn flag; any other value falls through to the
	 * event list in loadItems.
	 */
	public int orderingState = 1;
	public static final int DEFAULT_ORDER_CODE = 0;
	
	public ContainerInfo containerInfo = null;
	public LinkedHashMap filterMap = null;
	
	/**
	 * Set only by onItemClick from the tapped string and cleared again in showItems, so each value
	 * applies only to the one search it starts.
	 */
	public String yearFilter = null;
	public String topicFilter = null;
	public String audienceFilter = null;
	
	/**
	 * Set by showItems when it shows a string list, and it stays set while the filtered events are
	 * shown, which makes the next showItems use the event row adapter.
	 */
	public boolean showEventsState = false;
	/**
	 * Cleared when a string is tapped; while it is false and showEventsState is true, back returns
	 * to the string list instead of leaving.
	 */
	public boolean allowBackState = true;

	public DisplayOptions imageOptions = null;
	
	public String bucket = null;
	
	public final ItemFactory rowStyle = new ItemFactory(null, 0, 2);
	
	public EntityDatabaseHelper containerSource = null;
	public EntityDatabaseHelper eventSource = null;	
	
	public String eventFilterCode = null;
	public String containerEventId;
	
	@Override
	public final boolean isSearchEnabled() {
		return false;
	}

	@Override
	public final boolean isRefreshEnabled() {
		return false;
	}

	@Override
	public final boolean isFooterEnabled() {
		return false;
	}

	@Override
	public final void onBackPressed() {
		// Example with orderingState 2: after a year is tapped the events are shown with
		// allowBackState false, so back clears the filters and searches again, listing the years;
		// from the year list allowBackState is true and back leaves the screen.
		if (showEventsState && allowBackState == false) {
			yearFilter = null;
			audienceFilter = null;
			topicFilter = null;
			allowBackState = true;
			
			// Reset so the next showItems treats the result as a string list again rather than as
			// events.
			showEventsState = false;
			
			runSearch(searchQuery);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		View radioButton = group.findViewById(checkedId);

		String checkedTag = (String) radioButton.getTag();

		// The tag is the filter map key set on the button in onCreate and must parse as an
		// integer, else Integer.valueOf throws NumberFormatException.
		orderingState = Integer.valueOf(checkedTag);
		
		// Cleared so showItems picks the adapter from the new order code instead of keeping the
		// event row layout.
		showEventsState = false;			
		
		runSearch(searchQuery);
	}

	@Override
	public final int getLayoutId() {
		return com.velnevio.hmpevents.R.layout.container_search;
	}
	
	@Override
	public final void setupViews() {
		// Initialize action bar menu tools
		optionsMenuHelper = new ToolbarConfig(4, getConference2());
		// onCreate turns the bucket "Other Events" into an empty string, so that bucket falls back
		// to the container title here.
		if (StringUtils.isNotEmpty(bucket)) {
			optionsMenuHelper.title = bucket;
		} else {
			optionsMenuHelper.title = containerInfo.getTitle();
		}

		// Initialize banner
		HeaderBannerBuilder bDb = new HeaderBannerBuilder(BelraRoApplication.getContainerInfo(), appCacheHelper);
		bannerLoader = bDb.build("Event");
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt("orderingState", orderingState);
		outState.putString("yearFilterState", yearFilter);
		outState.putString("topicFilterState", topicFilter);
		outState.putString("audienceFilterState", audienceFilter);
		outState.putBoolean("allowBackState", allowBackState);
		outState.putBoolean("showEventsState", showEventsState);
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		if (savedInstanceState != null) {
			// Only the order code and the back flag come back from the bundle; filters and
			// showEventsState restart empty, so a recreated screen begins at the top level of the
			// chosen order.
			orderingState = savedInstanceState.getInt("orderingState");
			allowBackState = savedInstanceState.getBoolean("allowBackState");
			
			yearFilter = null;
			topicFilter = null;
			audienceFilter = null;
			
			showEventsState = false;
		}
	}
	

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		resetAppState();
		containerSource = new EntityDatabaseHelper((Context) this, 9);
		PresentationSearchCriteria criteria = new PresentationSearchCriteria();
		// The current event ID narrows the container lookup, and loadItems uses it both to filter
		// the event query and to drop that event from the results.
		containerEventId = getIntent().getStringExtra("containerEventIdExtra");
		if(StringUtils.isNotEmpty(containerEventId)){
			criteria.putParam("containerEventId", containerEventId);
		}
		// The container found here supplies the filter map and the title, and the code below uses
		// it without a null check.
		containerInfo = (ContainerInfo) containerSource.findFirst(criteria);
		
		bucket = getIntent().getStringExtra("bucketExtra");
		eventFilterCode = getIntent().getStringExtra("eventFilterCodeExtra");
		// The title shows the bucket name as it was passed in
		String bucketTitle = bucket;
		// Example: bucket "Other Events" is searched as an empty eventBucket value in loadItems,
		// while bucketTitle keeps "Other Events" for the on-screen title.
		if (bucket != null && bucket.equals("Other Events")) {
			bucket = "";
		}
		// bucket and containerInfo are assigned before this call; setupViews reads both.
		super.onCreate(savedInstanceState);

		// Same rule as onRestoreInstanceState: filters and showEventsState are not taken from the
		// bundle, even though onSaveInstanceState stores them.
		if (savedInstanceState != null) {
			orderingState = savedInstanceState.getInt("orderingState");
			yearFilter = null;
			
			topicFilter = null;
			
			audienceFilter = null;
			
			showEventsState = false;
			
			allowBackState = savedInstanceState.getBoolean("allowBackState");
		}
		
		eventSource = new EntityDatabaseHelper((Context) this, 23);
		
		// Image options for event rows: images are cached on disk and in memory, the view is
		// cleared before each load, and EXIF orientation is applied.
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.resetViewBeforeLoading(true);
		builder.considerExifParams(true);
		DisplayOptions inChargeOptions = new DisplayOptions();
		inChargeOptions.options = builder.build();
		imageOptions = inChargeOptions;
		
		// The footer is built only when the container has filter entries; with an empty map,
		// orderingState keeps its default or restored value.
		if (filterMap == null) {
			filterMap = containerInfo.getFilterMap();
		}
		if (filterMap.size() > 0) {
			LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View footerView = li.inflate(com.velnevio.hmpevents.R.layout.filter_footer_group, null);
			RadioGroup radioFooter = (RadioGroup) footerView.findViewById(com.velnevio.hmpevents.R.id.footer_filter_group);
			
			ViewGroup searchLayout = (ViewGroup) findViewById(com.velnevio.hmpevents.R.id.default_search_layout);
			RelativeLayout.LayoutParams hlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			hlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			searchLayout.addView(footerView, hlp);
			// The list holder is laid out above the footer so the footer sits below the rows
			// instead of over them.
			View mainContent = (RelativeLayout) findViewById(com.velnevio.hmpevents.R.id.holder);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mainContent.getLayoutParams();
			
			layoutParams.addRule(RelativeLayout.ABOVE, footerView.getId());	
			mainContent.setLayoutParams(layoutParams);
			
			
			boolean firstItem = true;
			Iterator iter = containerInfo.getFilterMap().entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry pair = (Map.Entry)iter.next(); 
	
				// One radio button per entry, with the value as its label and the key as its tag,
				// added in the map's iteration order.
				RadioButton button = (RadioButton)li.inflate(com.velnevio.hmpevents.R.layout.filter_footer_radio_button, radioFooter, false);
	
				button.setText((String)pair.getValue());
				button.setTag((String)pair.getKey());
				// The listener is attached before the first button is checked, so that check
				// already calls onCheckedChanged and sets orderingState from the first key.
				radioFooter.setOnCheckedChangeListener(this);
				radioFooter.addView(button);
				if(firstItem){
					radioFooter.check(button.getId());
					firstItem = false;
				}
			}
		}
		
		View b = findViewById(com.velnevio.hmpevents.R.id.manage_content);
		b.setOnClickListener(new ContainerSearchClickListener(this));

		b = findViewById(com.velnevio.hmpevents.R.id.settings);
		b.setOnClickListener(new ContainerSettingsClickListener(this));

	    
	    // Uses the bucket as passed in, so "Other Events" is still shown even though bucket was
	    // emptied.
	    if (StringUtils.isNotEmpty(bucketTitle)) {
	    	((TextView)findViewById(butterknife.R.id.title)).setText(bucketTitle);
	    } else {
			((TextView)findViewById(butterknife.R.id.title)).setText(containerInfo.getTitle());
	    }
	}

	@Override
	public final void onResume() {
		resetAppState();

		super.onResume();
	}

	@Override
	public final List loadItems(CharSequence constraint) {

		PresentationSearchCriteria psc = new PresentationSearchCriteria();
		// Criteria shared by every branch: event ID, bucket (an empty bucket is still sent) and
		// filter code.
		if(StringUtils.isNotEmpty(containerEventId)){
			psc.putParam("janusEventId", containerEventId);
		}
		if(bucket != null){
			psc.putParam("eventBucket", bucket);
		}
		if (StringUtils.isNotEmpty(eventFilterCode)) {
			psc.putParam("eventFilterCode", eventFilterCode);
		}
		
		// Year grouping: distinct years of the events' start times, in the order first met in a
		// query that asks for descending start time; unlike topics and audiences, they are not
		// sorted afterwards.
		if (orderingState == 2 && yearFilter == null) {
			showEventsState = false;
			
			psc.addScheduleCodes("startUnixTimeStamp");
			psc.addFieldValue("startUnixTimeStamp DESC");
			
			List<AppInfo> logs = eventSource.query(psc);
			
			Calendar cal = Calendar.getInstance();
			ArrayList<String> years = new ArrayList<String>();
			for (AppInfo log : logs) {
				// Start times are in seconds, and appending "000" turns them into milliseconds,
				// e.g. 1600000000 becomes 1600000000000; the year is read in the device's default
				// time zone.
				cal.setTimeInMillis(Long.valueOf(log.getStartUnixTimeStamp()+"000"));
				String curYear = cal.get(Calendar.YEAR)+"";
				if (!years.contains(curYear)) {
					years.add(curYear);
				}
			}
			
			return years;
		} else if (orderingState == 4 && audienceFilter == null) {
			showEventsState = false;
			
			psc.addScheduleCodes("eventAudience");
			List<AppInfo> logs = eventSource.query(psc);
			
			ArrayList<String> classes = new ArrayList<String>();
			for (AppInfo log : logs) {
				// Audiences are stored joined by "@@@": "A@@@B@@@ " gives A and B, blank parts and
				// repeats are skipped, and the result is then sorted in natural String order.
				String[] curClasses = log.getEventAudience().split("@@@");
				for (String tempClass : curClasses) {
					if (!classes.contains(tempClass) && !"".equals(tempClass.trim())) {
						classes.add(tempClass);
					}
				}
			}
			
			Collections.sort(classes);	
			
			return classes;
		} else if (orderingState == 3 && topicFilter == null) {
			showEventsState = false;
			
			psc.addScheduleCodes("eventTopic");
			List<AppInfo> logs = eventSource.query(psc);
			
			ArrayList<String> topics = new ArrayList<String>();
			for (AppInfo log : logs) {
				// Topics follow the same split, skip and sort rule as audiences.
				String[] curTopics = log.getEventTopic().split("@@@");
				for (String tempTopic : curTopics) {
					if (!topics.contains(tempTopic) && !"".equals(tempTopic.trim())) {
						topics.add(tempTopic);
					}
				}
			}
			
			Collections.sort(topics);
			
			return topics;
		} else {
			// Event list branch, reached for orders 1 and 5, for any other code, or for a group
			// order once its filter is set.
			psc.putParam("skipEvent", "0");
			if(orderingState == 5){
				psc.putFlag("loggedIn");
			}
			
			if (yearFilter != null) {
				// Each filter is wrapped in % wildcards on both sides, so topic X becomes %X%.
				psc.putHiddenParam("eventDate", "%" + yearFilter + "%");
			}
			
			if (topicFilter != null) {
				psc.putHiddenParam("eventTopic", "%" + topicFilter + "%");
			}
			
			if (audienceFilter != null) {
				psc.putHiddenParam("eventAudience", "%" + audienceFilter + "%");
			}
			
			psc.addFieldValue("startUnixTimeStamp DESC");
			
			List logsNonRole = eventSource.query(psc);
			Collections.sort(logsNonRole, new SortComparator(28));
			
			// Drops the event this screen was opened for; when the extra is absent nothing is
			// dropped, since equals with null is false.
			String currentEvent = getIntent().getStringExtra("containerEventIdExtra");
			
			List<Object> strs = new LinkedList<Object>();
			Iterator it = logsNonRole.iterator();
			while (it.hasNext()) {
				Object el = it.next();
				if (!((AppInfo)el).getEventID().equals(currentEvent)) {
					strs.add(el);
				}
			}
			
			return strs;
		}
	}

	@Override
	public final void showItems(List filteredItems) {
		// Filters are cleared once their search has been shown, so a later refresh or order change
		// starts unfiltered.
		yearFilter = null;
		topicFilter = null;
		audienceFilter = null;		
		
		// Event rows use ListableAdapter; a string list from a group order uses a plain
		// ArrayAdapter and sets showEventsState, so the search after a tap shows its events with
		// ListableAdapter.
		if (orderingState == 1 || orderingState == 5 || showEventsState) {	
			ImageLoaderHelper appCacheHelper = this.appCacheHelper;
			adapter = new ListableAdapter(this, com.velnevio.hmpevents.R.layout.listable_container_row, filteredItems, rowStyle, appCacheHelper, imageOptions);
			
			filteredItems.size();
		} else {
			showEventsState = true;
			
			adapter = new ArrayAdapter(this, com.velnevio.hmpevents.R.layout.menu_list_row, com.velnevio.hmpevents.R.id.list_content, filteredItems);
		}

		applyAdapter(adapter);
	}

	@Override
	public final void onItemClick(AdapterView l, View v, int position, long id) {

		yearFilter = null;
		topicFilter = null;
		audienceFilter = null;		
		
		// Strings come only from the group branches of loadItems; the tapped value becomes the
		// filter for orders 2, 4 and 3, and allowBackState false lets back return to the list.
		if (adapter.getItem(position) instanceof String) {
			if (orderingState == 2) {
				allowBackState = false;
				
				yearFilter = ((String)adapter.getItem(position));
				
				runSearch(searchQuery);
			} else if (orderingState == 4) {
				allowBackState = false;
				
				audienceFilter = ((String)adapter.getItem(position));
				
				runSearch(searchQuery);			
			} else if (orderingState == 3) {
				allowBackState = false;
				
				topicFilter = ((String)adapter.getItem(position));
				
				runSearch(searchQuery);
			}
		} else {
			// Any non-string row is an AppInfo event and is opened through EventLauncher.
			AppInfo logNonRole = (AppInfo)adapter.getItem(position);			
			
			EventLauncher pHelper = new EventLauncher(this);
			pHelper.appInfo = logNonRole;
			pHelper.launch();
		}
	}

	public void gotoSettings(View button) {
		ActivityLauncher.openSettings(this, 1);
	}
}
