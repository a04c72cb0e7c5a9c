/*
 * Finds content that one conference has downloaded and lets the user delete it. onCreate resolves
 * the conference from the intent and reads the poster label. For each content type the config
 * enables, it creates a loader and a LabelInfo group. loadItems fills groupTitles and
 * childrenByGroup with only the items that have files on disk and sums their sizes into the group
 * labels. showResults hands those same collections to a ContentExpandableAdapter, with a
 * ContentChildClickListener for deletion.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.database.EntityDatabaseHelper;
import app.dispatch.DispatchTask;
import imaging.DisplayOptions;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import app.dialog.ListTouchListener;
import ui.view.LabelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Locates content that has been downloaded locally and offers
 * users the ability to delete it if needed.
 */
public class SearchContentActivity extends BaseActivity {

	public static final int DEFAULT_FLAGS = 0;
	
	@Override
	public final void setupToolbar() {
	}
	
	@Override
	public final String getTitleText() {
		return getString(R.string.content_manager);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.manage_content_search;
	}

	/**
	 * These are created in onCreate only when the config enables presentations or posters;
	 * loadItems uses them under the same config checks.
	 */
	public PresentationDao presentationLoader = null;
	public EntityDatabaseHelper posterLoader = null;
	
	/**
	 * The %s receives the formatted total file size.
	 */
	public final String presentationsTitleFormat = "Presentations %s";
	public String postersTitleFormat = null;
	public LabelInfo presentationsGroup = null;
	public LabelInfo postersGroup = null;
	/**
	 * Running totals in bytes; DeleteItemClickListener subtracts from them as files are removed.
	 */
	public long presentationsTotalSize = 0;
	public long postersTotalSize = 0;
	public Conference conference = null;
	
	@Override
	public final boolean allowsRefresh() {
		return false;
	}

	@Override
	public final boolean allowsPaging() {
		return false;
	}

    @Override
    public final boolean allowsFilter() {
        return false;
    }
	
    /**
     * Shared by reference with the adapter and the delete listener: group keys in display order,
     * and each key's list of children.
     */
    public ArrayList groupTitles;
    public HashMap childrenByGroup;
    
	@Override
	public final List loadItems(CharSequence filter) {
		// The returned list holds the raw per-type lists; showResults does not read it and uses
		// groupTitles and childrenByGroup instead.
		List list = new ArrayList();

		// Both are recreated on each load, so groups from an earlier load do not linger.
		groupTitles = new ArrayList();
		childrenByGroup = new HashMap();
		
		boolean hasAnything = false;
		
		if (conference.getConfig().hasPresentations()) {
			PresentationSearchCriteria psc = new PresentationSearchCriteria();
			psc.putParam("appEventID", conference.getEventId());
			
			List presentationList = presentationLoader.query(psc);
			ArrayList downloadedPresentations = new ArrayList(presentationList.size());
			
			Presentation p;
			
			for (int i=0; i < presentationList.size(); i++) {
				p = new Presentation((PresentationData) presentationList.get(i), conference);
				
				// A presentation counts if hasDownloadedFiles is true for either argument and its
				// calculated size is positive; items whose size is 0 are left out.
				if (p.hasDownloadedFiles(false) || p.hasDownloadedFiles(true)) {
					p.calculateDownloadedFiles();
					
					if (p.getFilesize() > 0) {
						presentationsTotalSize += p.getFilesize();
						
						downloadedPresentations.add((PresentationData) presentationList.get(i));
					}
				}
			}
			
			// hasAnything is set here, then cleared below if no presentation had files on disk.
			hasAnything = true;
			list.add(downloadedPresentations);
			
			presentationsGroup.label = String.format(presentationsTitleFormat, Formatter.formatShortFileSize(this, presentationsTotalSize));
			
			// An empty group is not added, so no header appears for a type with nothing
			// downloaded.
			if (downloadedPresentations.size() > 0) {
				groupTitles.add(presentationsGroup);
				childrenByGroup.put(presentationsGroup, downloadedPresentations);
			} else {
				hasAnything = false;
			}
		}
		
		if (conference.getConfig().hasPosters()) {
			PresentationSearchCriteria psc = new PresentationSearchCriteria();
			psc.putParam("appEventID", this.conference.getEventId());
			// Posters are sorted by title case-insensitively, which fixes their order in the list.
			psc.orderBy = "posterTitleSorting COLLATE NOCASE";
			
			List posterList = posterLoader.query(psc);
			// Unlike presentations, the full poster list goes into the returned list, not just the
			// downloaded posters.
			list.add(posterList);
			
			PosterData poster;
			
			ArrayList downloadedPosters = new ArrayList(posterList.size());
			
			String posterQuality = conference.getAccount().getPosterQuality();
			
			for (int i=0; i < posterList.size(); i++) {
				poster = (PosterData) posterList.get(i);
				
				// A poster counts if it is downloaded at the account's poster quality, or if it
				// has audio whose MP3 is downloaded.
				if (poster.posterDownloaded(conference.getConfig(), posterQuality) || (poster.hasAudio() && poster.isMp3Downloaded())) {
					poster.calculateDownloadedFiles(conference.getConfig(), posterQuality);
					
					if (poster.getFilesize() > 0) {
						postersTotalSize += poster.getFilesize();
						
						downloadedPosters.add(poster);
						
						hasAnything = true;
					}
					
				}
			}
			
			// A poster label of Posters and a 3 MB total give a header of roughly "Posters 3 MB".
			postersGroup.label = String.format(postersTitleFormat, Formatter.formatShortFileSize(this, postersTotalSize));
			
			if (downloadedPosters.size() > 0) {
				groupTitles.add(postersGroup);
				childrenByGroup.put(postersGroup, downloadedPosters);
			}
		}
		
		// When neither type has a downloaded item, a DispatchTask is posted through runOnUiThread.
		if (!hasAnything) {
			this.runOnUiThread(new DispatchTask(this, 6));
		}
		
		return list;
	}
	
	/**
	 * This is left empty; row taps arrive through the ContentChildClickListener set in
	 * showResults.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	// expandable list of downloaded content, grouped by type
	@SuppressWarnings("unchecked")
	@Override
	public final void showResults(List results) {
		// Images are cached on disk and in memory, and each view is reset before a new load.
		ImageLoaderHelper imageLoader = ImageLoaderFactory.create(0);

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.resetViewBeforeLoading(true);
		DisplayOptions imageOptions = new DisplayOptions();
		imageOptions.options = builder.build();

		// The adapter gets the activity's own collections rather than copies, so deletions change
		// what it shows.
		ContentExpandableAdapter adapter = new ContentExpandableAdapter();
		adapter.activity = this;
		adapter.groups = groupTitles;
		adapter.childrenMap = childrenByGroup;
		adapter.imageLoader = imageLoader;
		adapter.conference = conference;
		adapter.imageOptions = imageOptions;

		((ExpandableListView) getListView()).setAdapter(adapter);
		
		ListTouchListener lTouchListener = new ListTouchListener();
		getListView().setOnTouchListener(lTouchListener);
		
		((ExpandableListView) getListView()).setOnChildClickListener(new ContentChildClickListener(this, adapter));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// conference is assigned before super.onCreate, so it is already set while the base
		// class's onCreate runs.
		Intent i = getIntent();
		String eventId = i.getStringExtra("eventIdExtra");
		this.conference = Conference.getConference(eventId);
		super.onCreate(savedInstanceState);
		
		// The labels arrive as one string split on "@@@", and entry 12 is the poster label. With
		// fewer than 13 entries the catch leaves it empty, and the format becomes " %s".
		String[] labels = conference.getConfig().getLabels().split("@@@");
		
		String posterLabel = "";
		
		try {
			posterLabel = labels[12].trim();
		} catch (Exception e) {}
		
		postersTitleFormat = posterLabel + " %s";
		
		if (conference.getConfig().hasPresentations()) {
			presentationLoader = new PresentationDao(this.getApplicationContext(), this.conference);
			
			// Type 1 is what the adapter and the delete listener treat as presentations; the last
			// argument gains 2048 when the config has presentation numbers.
			presentationsGroup = new LabelInfo(presentationsTitleFormat, 1, R.layout.content_presentation_row, 0x70000000
					| (conference.getConfig().hasPresentationNumbers() ? 2048 : 0));
		}
		
		//grab poster loader
		if (conference.getConfig().hasPosters()) {
			posterLoader = new EntityDatabaseHelper(this.getApplicationContext(), 12);
			
			// Type 3 marks poster rows for the adapter and the delete listener.
			postersGroup = new LabelInfo(postersTitleFormat, 3, R.layout.content_poster_row, 805339136);
		}
	}
}
