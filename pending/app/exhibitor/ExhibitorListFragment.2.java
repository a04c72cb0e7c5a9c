package app.exhibitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.actionbar.fragments.SearchableListFragment;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import app.adapters.BoothSectionAdapter;
import app.adapters.CategoryListAdapter;
import app.adapters.ListAdapterBase;
import app.booth.CompanyKeywordProvider;
import app.sorting.SortComparator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists exhibitor booths in one of three orderings held in orderingState: 1 keeps only numbered
 * booths, 2 is the default, and 3 lists categories instead of booths.
 */
public class ExhibitorListFragment extends SearchableListFragment {
	public String categoryFilter = null;
	public CompanyKeywordProvider repository = null;
	public ListAdapterBase adapter = null;
	public boolean visitedFilter = false;
	public ImageView visitedFilterView = null;
	public EditText searchBox3 = null;
	
	/**
	 * Read on search and on the main thread, and restored from saved state, so all three orderings
	 * must stay consistent with the handlers below.
	 */
	public volatile int orderingState = 2;
	public List booths = null;
	
	@Override
	public final String getScreenTitle() {
		return FragmentType.EXHIBITOR_LIST.getName();
	}
	
	@Override
	public final int getLayoutId() {
		return R.layout.exhibitor_list_frag;
	}
	
	@Override
	public final void setupViews() {
		imageLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.c_2(getConference().getApp(), imageCache, dataSource, ((EventBaseActivity) getActivity()).getEventDataHelper()).i("Expo");
	}
	
	@Override
	public final List getSearchResults(CharSequence query) {
		PresentationSearchCriteria search = new PresentationSearchCriteria();
		search.putParam("appEventID", getEventId2());
		List booths = null;
		
		// Category mode skips every booth filter, so the visited, bookmark and category settings
		// have no effect here.
		if (orderingState == 3) {
			return repository.searchKeywords(search, query);
		} else {
			if (visitedFilter) {
				search.putParam("visited", "1");
			}
			
			/* Show only booths that have a non-blank booth number */
			if (orderingState == 1) {				
				search.putSessionParam("companyBoothNumber", "");
			}
			
			/* Only exhibitors */
			search.putParam("isExhibitor", "1");

			/* Check to see if there is a category filter set */
			if (categoryFilter != null) {
				search.putHiddenParam("companyKeywords", categoryFilter);
			}
			
			/* Check to see if there is a bookmark filter set */
			if (bookmarkFilterOn) {
				search.putParam("bookmarked", "1");
			}
			
			if (com.twitter.sdk.android.tweetui.l_2.z(query)) {
				search.putFieldParam("companyName", query.toString());
				search.putFieldParam("companyDescriptionLong", query.toString());
				search.putFieldParam("companyDescriptionShort", query.toString());
			}
			
			search.putSessionParam("companyName", "");
			
			booths = repository.findBooths(search);
			
			// Orderings 1 and 3 never reach this point with a different comparator; only ordering
			// 1 is sorted with comparator 26, and ordering 2 gets comparator 25 below.
			if (orderingState != 2) {
				Collections.sort(booths, new SortComparator(26));
			}
			 
			/* In this ordering, remove any booth numbered "0" */
			if (orderingState == 1) {
				// Index-based removal steps i back after each delete so the next element, which
				// shifted into slot i, is not skipped.
				for(int i = 0; i < booths.size(); i++) {
					if ("0".equals(((BoothData)booths.get(i)).getCompanyBoothNumber())) {
						booths.remove(i);
						i--;
					}
				}
			}
			
			/* Sort the booths in the default ordering */
			if (orderingState == 2) {
				Collections.sort(booths, new SortComparator(25));
			}
		}
		
		// Kept so the bookmark and visited handlers can patch entries in place without searching
		// again.
		this.booths = booths;
		return booths;
	}
	
	@Override
	public final boolean supportsBookmarks() {
		return true;
	}

	@Override
	public final boolean usesSearchBox() {
		return true;
	}
	
	@Override
	public final boolean isCategoryList() {
		// With the booth index hidden in ordering 1 this is false; every other combination reports
		// a category list.
		return !getConference().getConfig().getEventJson().getExpoSettings().isBoothIndexHidden() || orderingState != 1;
	}

	@Override
	public final void showResults(List booths) {
		if (getActivity() != null && getActivity() instanceof EventBaseActivity) {
			if (com.twitter.sdk.android.tweetui.l_2.z(categoryFilter)) {
				((EventBaseActivity)getActivity()).setNavTitle(categoryFilter);
			} else {
				((EventBaseActivity)getActivity()).setNavTitle("");
			}
		}
		
		if (orderingState == 3) {
			adapter = new CategoryListAdapter(getActivity(), booths);
			getListView().setAdapter(adapter);
		} else {
			// Posts the booth list cached by the last search, not the argument, so both must come
			// from the same search.
			org.greenrobot.eventbus.EventBus.getDefault().post(new BoothListEvent(this.booths));
			
			int boothList;
			if (orderingState == 1) {
				// Ordering 1 passes 2 to the adapter and every other booth ordering passes 1.
				boothList = 2;
			} else {
				boothList = 1;
			}
			
			adapter = new BoothSectionAdapter(getActivity(), this.booths, repository, orderingState, dataSource, getConference().getConfig().showExBooths(), getConference().getConfig().hideExLogos(), getConference(), boothList);
			
			getListView().setAdapter(adapter);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		repository = new CompanyKeywordProvider(BelraRoApplication.instance);
		if (savedInstanceState != null) {
			// Falls back to ordering 2 when no saved value exists; the category filter may restore
			// as null.
			orderingState = savedInstanceState.getInt("orderingState", 2);
			categoryFilter = savedInstanceState.getString("categoryState");
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		
		visitedFilterView = (ImageView)findViewInRoot(R.id.visited_filter);
		visitedFilterView.setOnClickListener(new VisitedFilterClickListener(this));
		
		searchBox3 = (EditText) findViewInRoot(R.id.search_box);
		
		return root;
	}
	
	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(VisitedChangedEvent ev) 
	{
		// Throws if no search has stored booths yet; only the first booth with a matching ID is
		// updated.
		Iterator it = booths.iterator();
		while (it.hasNext()) {
			BoothData booth = (BoothData) it.next();
			if (booth.getBoothID().equals(ev.booth.getBoothID())) {
				booth.setVisited(ev.booth.getVisited());
				break;
			}
		}
		
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (orderingState == 3) {
			// Category rows hold strings and booth rows hold BoothData, so the cast depends on
			// orderingState matching the current adapter.
			org.greenrobot.eventbus.EventBus.getDefault().post(new CategorySelectedEvent((String) adapter.getItem(position)));
		} else {
			org.greenrobot.eventbus.EventBus.getDefault().post(new BoothIdEvent(((BoothData)adapter.getItem(position)).getBoothID()));
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		loading = isCategoryList();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt("orderingState", orderingState);
		outState.putString("categoryState", categoryFilter);
	}
	
	public void toggleVisitedFilter(View view) {
		if (!visitedFilter) {
			// The icon reflects the state being switched to, and the search reruns with the
			// current query.
			dataSource.displayImage(visitedFilterView, "drawable://2131231685");
			visitedFilter = true;
		} else {
			dataSource.displayImage(visitedFilterView, "drawable://2131231684");
			visitedFilter = false;
		}
	    startSearch(searchQuery); 
	}
	
	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BookmarkChangedEvent ev) 
	{
		Iterator it = booths.iterator();
		while (it.hasNext()) {
			BoothData booth = (BoothData) it.next();
			if (booth.getBoothID().equals(ev.booth.getBoothID())) {
				booth.setBookmarked(ev.booth.getBookmarked());
				break;
			}
		}
		
		adapter.notifyDataSetChanged();
	}
	
	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CategoryFilterEvent ev) 
	{
		// Each filter event clears the category and the search text before switching ordering.
		categoryFilter = null;
		if (searchBox3 != null) {
			searchBox3.setText(null);
		}
		
		// Category mode hides the visited and bookmark filters because the category search ignores
		// them.
		orderingState = 3;
		visitedFilterView.setVisibility(View.GONE);
		findViewInRoot(R.id.bookmark_filter).setVisibility(View.GONE);
		
		startSearch(searchQuery);
	}
	
	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BookmarkFilterEvent ev) 
	{
		categoryFilter = null;
		if (searchBox3 != null) {
			searchBox3.setText(null);
		}
		
		orderingState = 2;
		visitedFilterView.setVisibility(View.VISIBLE);
		findViewInRoot(R.id.bookmark_filter).setVisibility(View.VISIBLE);
		startSearch(searchQuery);
		// Recomputed after the ordering change since isCategoryList depends on orderingState.
		loading = isCategoryList();
	}
	
	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(VisitedFilterEvent ev) 
	{
		categoryFilter = null;
		if (searchBox3 != null) {
			searchBox3.setText(null);
		}
		
		orderingState = 1;
		visitedFilterView.setVisibility(View.VISIBLE);
		findViewInRoot(R.id.bookmark_filter).setVisibility(View.VISIBLE);
		startSearch(searchQuery);
		loading = isCategoryList();
	}
}
