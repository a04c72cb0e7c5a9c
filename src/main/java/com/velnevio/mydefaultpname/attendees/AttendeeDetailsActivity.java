/*
 * Shows one attendee passed in the launching intent and lets the user bookmark them. onCreate
 * reads the AttendeeData extra, fills the name, position, biography, company, city/state, country
 * and expertise views, and picks a bookmark icon from the attendee's bookmark flag. toggleBookmark
 * flips that flag between "1" and "0", swaps the icon and passes the attendee to the
 * AttendeeTable. That table, the attendee and the icon view are all assigned in onCreate, so
 * toggleBookmark depends on onCreate having run first.
 */
package com.velnevio.mydefaultpname.attendees;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.sync.AttendeeTable;
import app.util2.ChatUtils;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.twitter.sdk.android.tweetui.StringUtils;

/**
 * Activity to view and bookmark an attendee.
 */
public class AttendeeDetailsActivity
extends EventBaseActivity {

	public ImageView bookmarkView = null;
	public AttendeeData attendee = null;
	public AttendeeTable bookmarkStore = null;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendee_view);

	    // Precondition: the intent must carry an AttendeeData under "attendeeData". Every later
	    // line in onCreate dereferences attendee without a null check.
	    attendee = (AttendeeData)getIntent().getSerializableExtra("attendeeData");
	    
	    ((TextView) this.findViewById(R.id.name_txt)).setText(attendee.getFirstName() + " " + attendee.getLastName());

	    final TextView positionTxt = (TextView) this.findViewById(R.id.position_tv);
	    final String position = attendee.getPosition();
	    io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(positionTxt, position, position, View.GONE);
	    final TextView bioTxt = (TextView) this.findViewById(R.id.bio_txt);
	    final String biography = attendee.getBiography();
	    io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(bioTxt, biography, biography, View.GONE);
	    final TextView orgTxt = (TextView) this.findViewById(R.id.org_txt);
	    final String company = attendee.getCompany();
	    io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(orgTxt, company, company, View.GONE);
		final TextView cityStateTxt = (TextView) this.findViewById(R.id.city_state_txt);
	    // City and state are joined into one string before being handed to the helper, so a single
	    // view shows both.
	    final String cityState = ChatUtils.joinNonEmpty(attendee.getCity(), attendee.getState());
	    io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(cityStateTxt, cityState, cityState, View.GONE);
		
		// The country view is filled only when the country is non-empty and is not exactly "United
		// States". Otherwise the view keeps whatever its layout sets.
		if(StringUtils.isNotEmpty(attendee.getCountry())) {
			if(!attendee.getCountry().equals("United States")) {
				final TextView countryTxt = (TextView) this.findViewById(R.id.country_txt);
				final String country = attendee.getCountry();
				io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(countryTxt, country, country, View.GONE);
			}
		}
		
		final TextView expTxt = (TextView) this.findViewById(R.id.expertize_txt);
	    final String expertizeArea = attendee.getExpertizeArea();
	    // The expertise text is parsed as HTML. Both the raw string and the parsed Spanned go to
	    // the helper.
	    final Spanned ex = Html.fromHtml(expertizeArea);
	    io.getstream.chat.android.ui.utils.ErrorLoggerKt.setSpannedTextOrHide(expTxt, expertizeArea, ex);
	    
	    bookmarkStore = new AttendeeTable(getApplicationContext());
	    bookmarkView = (ImageView) findViewById(R.id.bookmark_iv);
	    	    
	    // The flag is stored as a string and tested with StringUtils.isTrue. toggleBookmark uses
	    // the same two drawable URIs, so the pair must change together in both places.
	    if(StringUtils.isTrue(attendee.getBookmarked())) {
	    	appCacheHelper.displayImage(bookmarkView, "drawable://2131231050");
	    } else {
	    	appCacheHelper.displayImage(bookmarkView, "drawable://2131231049");
	    }
	}

	@Override
	public final void initViews() {
		optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference2());
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("People");
	}
	/**
	 * Flips the stored flag, shows the matching icon, then passes the updated attendee to
	 * bookmarkStore.
	 */
	public void toggleBookmark(View v) {
		if(StringUtils.isTrue(attendee.getBookmarked())) {
			attendee.setBookmarked("0");
			appCacheHelper.displayImage(bookmarkView, "drawable://2131231049");
		} else {
			attendee.setBookmarked("1");
			appCacheHelper.displayImage(bookmarkView, "drawable://2131231050");
		}
		bookmarkStore.L(attendee);
	}
}
