/*
 * Shows the configured "more info" entries for the menu id passed in the intent, styled with
 * colours from the app configuration. onCreate looks up that menu's MoreInfoData, parses its
 * colour strings into the colour fields, paints the search bar, list background and divider, and
 * keeps the raw element list. buildRows turns the filtered elements into collapsed MoreInfoRow
 * objects. setItems hands those rows to a MoreInfoAdapter carrying the colour fields, so the
 * colours must already be set when the rows arrive. onItemClick either toggles a row open, opens
 * the element in WebviewActivity, or passes it to WidgetClickHandler, depending on its type.
 */
package com.velnevio.mydefaultpname;

import app.shared.ActionHolder;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util4.ColorUtils;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.config.MoreInfo;
import com.velnevio.mydefaultpname.config.MoreInfoData;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.twitter.sdk.android.tweetui.StringUtils;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.util.ArrayList;
import java.util.List;

import moreinfo.MoreInfoAdapter;
import moreinfo.MoreInfoRow;

import app.database.EntityDatabaseHelper;

import app.homescreen.WidgetClickHandler;

public class MoreInfoActivity extends BaseActivity {
	/**
	 * Raw element list from the looked-up MoreInfoData; onItemClick reads the tapped element from
	 * it by list position, and it stays null when the lookup in onCreate fails.
	 */
	public ArrayList elements = null;
	public ArrayList listItems = null;
	/**
	 * 0 when the intent has no MENUID extra, and -1 if reading the extra threw.
	 */
	public int menuId;
	public MoreInfo moreInfo = null;
	
	public MoreInfoData moreInfoData = null;
	public MoreInfoAdapter adapter = null;
	public String title = "";
	
	public int backgroundColor;
	public int foregroundColor;
	public int bucketBackgroundColor;
	public int bucketForegroundColor;
	public int bucketDividerColor;
	/** The search bar's holder (R.id.search_holder), coloured with the screen. */
	public LinearLayout searchHolder = null;
	
	@Override
	public final String getScreenTitle() {
		return title;	
	}

	@Override
	public final void initViews() {
		optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(25, getConference2());
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("More Info");
	}
	
	@Override
	public final boolean isSearchEnabled() {
		return false;
	}
	
	@Override
	public final boolean isFilterable() {
		return true;
	}
	
	@Override
	public final boolean isEmptyViewShown() {
		return false;
	}
	
	@Override
	public final List buildRows(CharSequence constraint) {
		ArrayList items = new ArrayList();
		// Without loaded config data the list is empty rather than null, and a null constraint is
		// treated as the empty filter string.
		if (moreInfo != null && moreInfoData != null) {
			String searchFilter = "";
			if (constraint != null) {
				searchFilter = constraint.toString();
			}
			ArrayList<MoreInfoElement> filterInfo = moreInfo.getAllElementsFiltered(searchFilter, menuId);
			for (MoreInfoElement info : filterInfo) {
				
				MoreInfoRow aRow = new MoreInfoRow();
				// Every build starts its rows collapsed, so re-filtering drops any expansion the
				// user made.
				aRow.expanded = false;
				aRow.element = info;
				items.add(aRow);
			}
		}
		return items;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		try {
			// getIntExtra returns the default 0 when the extra is missing; the catch covers any
			// failure reading the intent.
			menuId = getIntent().getIntExtra("MENUID", 0);
		} catch (Exception e) {
			menuId = -1;
		}
		
		configInfo = BelraRoApplication.getConfigInfo();
		
		moreInfo = configInfo.getMoreInfo();
		
		// The same lookup runs twice: once to test for null and once to keep the result.
		if (moreInfo != null && moreInfo.getInfoForId(menuId) != null) {
				
				moreInfoData = moreInfo.getInfoForId(menuId);
		
				// Each colour string goes to StringUtils.parseColor with a black or white constant
				// passed first; if this branch is skipped, the colour fields keep their int
				// default of 0.
				backgroundColor = StringUtils.parseColor(Color.BLACK, moreInfoData.getBackGroundColor());
		
				foregroundColor = StringUtils.parseColor(Color.WHITE, moreInfoData.getForegroundColor());
	
				bucketBackgroundColor = StringUtils.parseColor(Color.WHITE, moreInfoData.getBucketBackgroundColor());
		
				bucketForegroundColor = StringUtils.parseColor(Color.BLACK, moreInfoData.getBucketForegroundColor());
				
				bucketDividerColor = StringUtils.parseColor(Color.BLACK, moreInfoData.getBucketDividerColor());
	 	
	    		title = moreInfoData.getTitle();
	    		
	    		if (searchHolder == null) {
	    			searchHolder = ((LinearLayout)findViewById(R.id.search_holder));
	    		}
	    		searchHolder.setBackgroundColor(backgroundColor);
				if (searchBox == null) {
					searchBox = ((EditText)findViewById(R.id.search_box));
				}
				// Index 0 of getCompoundDrawables is the start/left drawable, tinted with the
				// foreground colour to match the text; this call needs the search box to have such
				// a drawable.
				searchBox.getCompoundDrawables()[0].setTint(foregroundColor);
				if (searchBox == null) {
					searchBox = ((EditText)findViewById(R.id.search_box));
				}
				searchBox.setTextColor(foregroundColor);
				searchHolder.setPadding(5, 10, 5, 10);
	    		
	    		((RelativeLayout)findViewById(R.id.default_search_layout)).setBackgroundColor(bucketBackgroundColor);
	    		
	    		// The list is set to fill its RelativeLayout parent in both directions.
	    		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    		
	    		getItemList().setLayoutParams(rp);
	    		
	    		Drawable dividerDrawable = getDrawable(R.drawable.vertical_divider);
	    		if (dividerDrawable != null) {
	    			// OVERLAY blends the bucket divider colour into the shared divider drawable,
	    			// and the list then uses it with a height of 3 pixels.
	    			dividerDrawable.setColorFilter(bucketDividerColor, PorterDuff.Mode.OVERLAY);
	    		}
	    		getItemList().setDivider(dividerDrawable);
	    		getItemList().setDividerHeight(3);
	    				    			
				elements = moreInfoData.getElements();
		} else {
			// On a missing menu id or missing config, only a toast is shown, and the title stays
			// "" and the colours stay 0.
			ColorUtils.showToast(this, getString(R.string.data_load_error));
        }
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, final int position, long id) {
		// The element is taken from the unfiltered element list at the tapped position, then
		// handled according to its type.
		MoreInfoElement element = (MoreInfoElement)elements.get(position);

		switch (element.getInfoElementType()) {
			case HTML:
				// expand or collapse the tapped row
				MoreInfoAdapter rowAdapter = adapter;
				ArrayList rows = rowAdapter.items;
				((MoreInfoRow) rows.get(position)).expanded = !((MoreInfoRow) rows.get(position)).expanded;
				rowAdapter.notifyDataSetChanged();
				break;
	
			case Link:
	        case PDF:
		        // Link and PDF elements both open the element's text in WebviewActivity.
		        this.startActivity(WebviewActivity.createIntent(this, element.getText(), true, false));
				break;
	
			case Action:
				ActionHolder ah = new ActionHolder(15, new EntityDatabaseHelper(getApplicationContext(), 21), getConference2().getEventId());
		        // The assignment inside the argument list also refreshes the activity's configInfo
		        // field before the handler receives it.
		        WidgetClickHandler handler = new WidgetClickHandler(this, getConference2(), BelraRoApplication.getAccountDetails(), ah, configInfo = BelraRoApplication.getConfigInfo());
		        handler.handleWidgetClick(element);
				break;
		}
	}

	@Override
	public final void setItems(List items) {
		// The cast needs buildRows to return an ArrayList, which it does.
		listItems = (ArrayList) items;
		
		MoreInfoAdapter rowAdapter = new MoreInfoAdapter(this, R.layout.event_more_info_row);
		rowAdapter.items = listItems;
		rowAdapter.backgroundColor = backgroundColor;
		rowAdapter.foregroundColor = foregroundColor;
		rowAdapter.bucketBackgroundColor = bucketBackgroundColor;
		rowAdapter.bucketForegroundColor = bucketForegroundColor;
		// Kept in a field so onItemClick can reach the current rows to toggle them.
		adapter = rowAdapter;
		
		applyAdapter(rowAdapter);
	}
}
