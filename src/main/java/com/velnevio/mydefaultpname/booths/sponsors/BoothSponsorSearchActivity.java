/*
 * Lists the current event's sponsor booths under headers and opens a booth's website when its row
 * is tapped. loadResults queries the booth repository for the event's sponsor rows and stores them
 * in sponsorResults. onItemsLoaded then builds the adapter from that field, so the query must run
 * before the list is built. onCreate creates the labels and the repository that these steps read.
 */
package com.velnevio.mydefaultpname.booths.sponsors;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.booth.CompanyKeywordProvider;
import imaging.DisplayOptions;
import labels.LabelProvider;
import app.navigation.ActivityLauncher;
import app.sync.ItemFactory;

import listitems.ListHeaderAdapter;

import java.util.List;

public class BoothSponsorSearchActivity extends BaseActivity {

    /**
     * Labels configured for the event.
     */
    public LabelProvider labels;
    
    /**
     * Adapter to show booth info.
     */
    public ListHeaderAdapter adapter = null;
    
    public List sponsorResults = null;

	/**
	 * Repository for {@link BoothData} objects.
	 */
    public CompanyKeywordProvider repository = null;
    
	/**
	 * Image display options.
	 */
	public final DisplayOptions imageOptions;

	/**
	 * Images are cached on disk and in memory. resetViewBeforeLoading clears each image view
	 * before its new image loads, so a reused view doesn't keep an old picture while loading.
	 */
	public BoothSponsorSearchActivity() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.resetViewBeforeLoading(true);
		DisplayOptions displayOptions = new DisplayOptions();
		displayOptions.options = optionsBuilder.build();
		imageOptions = displayOptions;
	}
    
    @Override
    public final int getLayoutResId() {
    	return R.layout.sponsor_search;
    }
	@Override
	public final boolean isSearchEnabled() {
		return false;
	}
	
	@Override
	public final boolean isFilterEnabled() {
		return false;
	}
	
	@Override
	public final boolean isSortEnabled() {
		return false;
	}
    
    @Override
    public final void initViews() {
		optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference());
		// The title is chosen by valueOrDefault from event label 45, with the sponsors string
		// resource as the fallback.
		optionsMenuHelper.title = StringUtils.valueOrDefault(labels.getLabel(45), getString(R.string.sponsors));
		
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(),
				imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Default");
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
		// configInfo and labels are set before super.onCreate because initViews reads labels, and
		// labels must not be null when it does.
		configInfo = BelraRoApplication.getConfigInfo();
		labels = new LabelProvider(configInfo.getLabels());

		super.onCreate(savedInstanceState);
		
		// Initialize the repository
		repository = new CompanyKeywordProvider(getApplicationContext());
	}
    
	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The booth is read from the adapter field built in onItemsLoaded, not from the
		// AdapterView argument. A booth whose website is null or "" does nothing on tap.
		BoothData booth = (BoothData) this.adapter.getItem(position);
		
		if (booth.getCompanyWebsite() != null && !booth.getCompanyWebsite().equals("")) {
			ActivityLauncher.openLink(this, booth.getCompanyWebsite());
		}
	}    
	
	@Override
	public final void onItemsLoaded(List results) {
		// Item flag for hiding exhibitor logos
		int flags = getConference().getConfig().hideExLogos()
				? 67108864 : 0;
		
		ItemFactory provider = new ItemFactory(getConference(), flags, 3);

		// The adapter is built from sponsorResults, the list that loadResults stored, not from the
		// results argument.
		ListHeaderAdapter adapter = new ListHeaderAdapter();
		adapter.populate(
				BoothSponsorSearchActivity.this,
				R.layout.booth_sponsor_list_header,
				R.layout.listable_booth_sponsor_search_list,
				sponsorResults,
				provider,
				appCacheHelper,
				imageOptions);
		
		this.adapter = adapter;
		setListAdapter(adapter);
	}	
	@Override
	public final List loadResults(CharSequence search) {    
        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
		criteria.putParam("appEventID", getConference().getEventId());
		criteria.putParam("isSponsor", "1");
		// Casting sponsorLevel to REAL sorts it numerically, so a level of "10" comes after "9"
		// rather than before it as text order would put it.
		criteria.orderBy = "CAST(sponsorLevel AS REAL)";
		sponsorResults = repository.query(criteria);
		
		return sponsorResults;
	}    
}
