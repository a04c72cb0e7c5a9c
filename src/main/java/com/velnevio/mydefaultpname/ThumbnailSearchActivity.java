/*
 * Lists the current event's presentations, or its posters when the "posters" extra is true, in a
 * thumbnail grid. onCreate builds display options that show the noslides drawable for empty or
 * failed images and cache in memory and on disk. It then fills items from one of two queries and
 * hands them to a ContentAdapter, with clicks going to a SearchItemClickListener with argument 0.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.database.EntityDatabaseHelper;
import app.slideshow.ContentAdapter;
import app.slideshow.SearchItemClickListener;

import java.util.List;

import imaging.DisplayOptions;

public class ThumbnailSearchActivity extends EventBaseActivity {

	public static final int DEFAULT_STATE = 0;
	/** The same initial state under the name the thumbnail adapter reads. */
	public static final int INITIAL = DEFAULT_STATE;

	/**
	 * True only when the posters extra was set, recording which query filled items.
	 */
	public boolean showPosters = false;
	public DisplayOptions displayOptions;

	/**
	 * Null until onCreate runs a query.
	 */
	public List items = null;

	@Override
	public final void initViews() {
		
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.thumbnail_search);

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		builder.showImageForEmptyUri(R.drawable.noslides);
		builder.showImageOnFail(R.drawable.noslides);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);

		displayOptions = new DisplayOptions();
		displayOptions.options = builder.build();

		if (getIntent().getBooleanExtra("posters", false)) {
			showPosters = true;
			// Posters come from EntityDatabaseHelper with argument 12 rather than from
			// PresentationDao.
			EntityDatabaseHelper pDao = new EntityDatabaseHelper((Context) this, 12);
			PresentationSearchCriteria search = new PresentationSearchCriteria();
			search.putParam("appEventID", getConference2().getEventId());
			search.putSessionParam("posterExists", "0");
			search.addFieldValue("posterTitleSorting");
			items = pDao.query(search);
		} else {
			showPosters = false;
			PresentationDao pDao = new PresentationDao(this, getConference2());
			PresentationSearchCriteria search = new PresentationSearchCriteria();
			// Both calls use the key presentationSlidesCount; whether the second call replaces or
			// adds to the first depends on PresentationSearchCriteria.
			search.putSessionParam("presentationSlidesCount", "0");
			search.putSessionParam("presentationSlidesCount", "");
			search.putParam("appEventID", getConference2().getEventId());
			search.addFieldValue("PresentationTitleSorting");
			items = pDao.query(search);
		}

		GridView gridView = (GridView) findViewById(R.id.thumbnail_grid);

		ContentAdapter gridContentAdapter = new ContentAdapter(this, items);
		SearchItemClickListener itemListener = new SearchItemClickListener(this, 0);

		gridView.setAdapter(gridContentAdapter);
		gridView.setOnItemClickListener(itemListener);

	}

}
