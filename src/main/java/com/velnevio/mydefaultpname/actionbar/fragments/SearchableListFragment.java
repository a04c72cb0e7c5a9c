package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.account.SwitchingTextWatcher;

import java.util.List;

import app.async.ActionTask;

/**
 * A list fragment implementing search behavior and state management.
 *
 */
public abstract class SearchableListFragment extends BaseConferenceFragment
	implements AdapterView.OnItemClickListener{

	/* Fragment state */
	public boolean bookmarkFilterOn = false;
	public ImageView bookmarkButton = null;
	public ListView listView;
	public CharSequence searchQuery = null;
	public EditText searchBox = null;
	public ActionTask searchTask = null;
	public Parcelable savedListState = null;
	public View emptyView = null;
	
	public final SwitchingTextWatcher searchWatcher = new SwitchingTextWatcher(this,1);
	public volatile boolean loading = false;
	
	/** Returns a reference to the ListAdapter associated with this fragment's ListView. */
	public ListAdapter getDataAdapter() {
		// Unwraps a header-wrapped adapter so callers see the adapter holding the data.
		ListAdapter adapter = getListView().getAdapter();
		if(adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
		}
		return adapter;
	}
	
	/** Returns a reference to this fragment's ListView. */
	public ListView getListView() {
		if(listView == null) {
			listView = (ListView)findViewInRoot(android.R.id.list);
		}
		
		// setup default listener
		if(listView != null && listView.getOnItemClickListener() == null) {
			listView.setOnItemClickListener((AdapterView.OnItemClickListener)this);
		}
		return listView;
	}
	
	
	/** Whether this fragment is a category list, which gets a side index. */
  	public boolean isCategoryList() {
	    return false;
	}
	  	
	public abstract List getSearchResults(CharSequence query);

	public abstract void showResults(List results);
	
	/** Template method used to determine if the fragment is using Bookmark search behavior. */
    public abstract boolean supportsBookmarks();
    
    /** Template method used to determine if the fragment is using the search box to filter its ListView  */
    public abstract boolean usesSearchBox();
	
	/** Start the background search task.
      * 
	  * @param query The name used to perform the search.
	 */
	public final void startSearch(CharSequence query) {
		// Only one search runs at a time; the previous one is interrupted before a new one starts.
		if(searchTask != null && !searchTask.isCancelled()) {
			searchTask.cancel(true);
		}

		searchTask = new ActionTask(this,2);
		searchTask.execute(new CharSequence[]{query});
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(savedInstanceState != null && savedInstanceState.getParcelable("savedListState") != null) {
			savedListState = savedInstanceState.getParcelable("savedListState");
		}		
		if (usesSearchBox()) {
			searchBox = (EditText) findViewInRoot(R.id.search_box);
			// Throws if a fragment using the search box has a layout without search_box.
			searchBox.addTextChangedListener(searchWatcher);
		} else {
			searchBox = (EditText) findViewInRoot(R.id.search_box);
			if (searchBox != null && supportsBookmarks())
				searchBox.setVisibility(View.INVISIBLE);
			else if (searchBox != null)
				searchBox.setVisibility(View.GONE);
		}						
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		
		if (supportsBookmarks()) {
			if (bookmarkButton == null)
				bookmarkButton = (ImageView) findViewInRoot(R.id.bookmark_filter);
			// Throws if a bookmark-capable layout lacks bookmark_filter; the filter always starts
			// off when the view is created.
			bookmarkButton.setVisibility(View.VISIBLE);
			bookmarkFilterOn = false;
			dataSource.displaySync(bookmarkButton, "drawable://2131231049");
			bookmarkButton.setOnClickListener(new BookmarkClickListener(this));		
		} else {
			if (bookmarkButton == null)
				bookmarkButton = (ImageView) findViewInRoot(R.id.bookmark_filter);
			if (bookmarkButton != null)
				bookmarkButton.setVisibility(View.GONE);
		}

		if (isCategoryList()) { 
			// Gesture detection
			gestureDetector = new GestureDetector(getActivity(), new MultiModeGestureListener(this,0));

			// Throws if a category list layout has no sideIndex view.
			final View sideIndex = findViewInRoot(R.id.sideIndex);
			sideIndex.setOnTouchListener(new SideIndexTouchListener(this,0));
		}			

		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(searchTask != null) { searchTask.cancel(true); }
		searchTask = null;
	}

    public static float dragStartX;
	public static float dragStartY;
	public int sideIndexHeight;
	/** Number of sections in the side index (set when the search results' index is built). */
	public int sectionCount;

	/**
	 * How many sections the side index is divided into (the adapter's sections), so that a drag
	 * over the index maps to a section.
	 */
	public double getSectionScale() {
		ListAdapter adapter = getDataAdapter();
		if (adapter instanceof android.widget.SectionIndexer) {
			Object[] sections = ((android.widget.SectionIndexer) adapter).getSections();
			if (sections != null && sections.length > 0) {
				return sections.length;
			}
		}
		return 1;
	}
	public GestureDetector gestureDetector;
	
	@Override
	public void onPause() {
		super.onPause();
		// save the current ListView position and selection number
		savedListState = getListView().onSaveInstanceState();
	}

	
	public void onResume() {
		super.onResume();
		
	    // Rerun the search with the current query.
	    startSearch(searchQuery);
	    
		if (usesSearchBox()) {
			searchBox = (EditText) findViewInRoot(R.id.search_box);
			// The watcher is added again on every resume as well as in onActivityCreated, so it
			// can end up registered more than once.
			searchBox.addTextChangedListener(searchWatcher);
		} else {
			searchBox = (EditText) findViewInRoot(R.id.search_box);
			if (searchBox != null && supportsBookmarks())
				searchBox.setVisibility(View.INVISIBLE);
			else if (searchBox != null)
				searchBox.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The bundle only receives the list position; the superclass is not called here.
		setUserVisibleHint(true);
		if(getListView() != null) {
			// Save ListView selection state.
			outState.putParcelable("savedListState", getListView().onSaveInstanceState());
		}
	}
	

	public void toggleBookmarkFilter(View view) {
		if (bookmarkFilterOn == false){
			dataSource.displaySync(bookmarkButton, "drawable://2131231050");
			bookmarkFilterOn = true;
		}
		else{
			dataSource.displaySync(bookmarkButton, "drawable://2131231049");
			bookmarkFilterOn = false;
		}

		// Rerun the search with the current query.
		startSearch(searchQuery);
	}

}
