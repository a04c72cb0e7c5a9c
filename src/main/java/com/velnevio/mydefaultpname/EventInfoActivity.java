/*
 * Lists the information pages stored for the client and event of the current account details, and
 * opens each one by its type. loadItems queries the pages and wraps each in a PageItem. showItems
 * keeps that list and shows it through ContentAdapter, and onItemClick reads the tapped page from
 * the kept list by position.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cache.ImageCache;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import db.CalendarUtils;

import io.getstream.chat.android.offline.repository.domain.threads.internal.MultiRoleCallback;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.navigation.ActivityLauncher;

import app.slideshow.ContentAdapter;
import app.slideshow.PageItem;

import validation.UrlValidator;

/**
 * Lists the information pages of the current event
 */
public class EventInfoActivity extends BaseActivity
{
	public static final int DEFAULT_INDEX = 0;
	
	public ImageCache pageService = null;
	/**
	 * Set by showItems; onItemClick indexes it with the adapter position, so it must be the same
	 * list the adapter shows.
	 */
	public ArrayList pageItems = null;

	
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
	public final String getTitleLabel() {
		// Labels are joined by "@@@" and entry 13 is the title; with fewer than 14 entries the
		// index throws and the empty string is returned.
		String[] orderList = (configInfo = BelraRoApplication.getConfigInfo()).getLabels().split("@@@");
		
		try {
			return orderList[13].trim();
		} catch (Exception e) {
			return "";
		}
	}


	@Override
	public final void setupViews() {
		// Initialize action bar menu tools
		optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(16, getConference2());
		optionsMenuHelper.title = "Event Info";
		
		// Initialize banner
		io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder bdb = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper());
		bannerLoader = bdb.build("More Info");
	}
	
	

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getConference2();
		// Created after super.onCreate; loadItems queries the pages through it.
		pageService = new ImageCache(this);
	}

	@Override
	public final List loadItems(CharSequence constraint) {
		ArrayList list = new ArrayList();

		PresentationSearchCriteria psc = new PresentationSearchCriteria();
		// Pages are limited to the client and event IDs of the current account details.
		psc.putParam("appClientID", BelraRoApplication.getAccountDetails().getAppClientID());
		psc.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
		
		Iterator it = pageService.query(psc).iterator();
		while(it.hasNext()){
			PageItem item = new PageItem();
			item.page = (PageData)it.next();
			list.add(item);
		}		
		
		return list;
	}

	@Override
	public final void showItems(List filteredItems) {
		// The cast holds because loadItems returns an ArrayList.
		pageItems = (ArrayList)filteredItems;
		
		ContentAdapter adapter = new ContentAdapter(this, filteredItems);
		
		applyAdapter(adapter);
	}

	@Override
	public final void onItemClick(AdapterView l, View v, int position, long id) {
		
		// Type "0" shows the page HTML in AboutEventActivity, "2" is a link and "1" opens the
		// sponsor list; any other type does nothing.
		if (((PageItem)pageItems.get(position)).page.getType().equals("0")) {
			Intent detailsView = new Intent(EventInfoActivity.this, AboutEventActivity.class);
			detailsView.putExtra("about_event_html", ((PageItem)pageItems.get(position)).page.getInfo());
			startActivity(detailsView);
		} else if (((PageItem)pageItems.get(position)).page.getType().equals("2")) {  
			String url = ((PageItem)pageItems.get(position)).page.getInfo();
			// File URLs first request CalendarUtils.PERMISSIONS with a MultiRoleCallback holding
			// the URL; other URLs are opened as links directly.
			if (UrlValidator.isFileUrl(url)) {						
				MultiRoleCallback sEntry = new MultiRoleCallback(this, 7, url, false);
				requestPermissions(CalendarUtils.PERMISSIONS, sEntry);
			} else {
				ActivityLauncher.openLink(this, url);
			}
		} else if (((PageItem)pageItems.get(position)).page.getType().equals("1")) {
			Intent sponsorView = new Intent(EventInfoActivity.this, BoothSponsorSearchActivity.class);
			sponsorView.putExtra("isSponsors", true);
			startActivity(sponsorView);					
		}	
		
		
	}
}
