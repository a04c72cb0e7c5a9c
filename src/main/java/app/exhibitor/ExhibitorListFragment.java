/*
 * Searchable exhibitor list with three modes held in ordering: category list, booth-number order
 * and name order. Bus events and the visited button change the mode, the category or the filters,
 * then rerun the search. getSearchResults builds a query from that shared state and stores the
 * booths. showResults then picks the section adapter that fits the mode. Bookmark and visited
 * changes are copied into the loaded booths, so the list redraws without a new query. ordering and
 * categoryArg survive recreation through the saved state.
 */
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
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.adapters.BoothSectionAdapter;
import app.adapters.PresenterSectionAdapter;
import app.adapters.ListAdapterBase;
import app.booth.CompanyKeywordProvider;
import app.shared.ActionHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExhibitorListFragment extends SearchableListFragment {

    /**
     * Category the booths are limited to; null means all. Every filter event except
     * CategorySelectedEvent clears it.
     */
    public String categoryArg = null;
    /**
     * Booth store used for queries. It is separate from the superclass field of the same name,
     * reached as super.dataSource, which displays images.
     */
    public CompanyKeywordProvider dataSource = null;
    public ListAdapterBase adapter = null;
    /**
     * Changed only by toggleVisitedFilter. When set, the booth query adds visited = 1.
     */
    public boolean visitedOnly = false;
    public ImageView visitedFilter = null;
    public EditText searchBox = null;
    // 1: booth order, 2: default order, 3: category list
    public volatile int ordering = 2;
    /**
     * Last booth query result, shared by showResults and the change handlers. It is null until a
     * booth search runs, and category-list searches leave it unchanged.
     */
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
        final AppInfo appInfo = getConference().getApp();
        // The cast requires the host activity to be an EventBaseActivity; any other host throws
        // ClassCastException.
        final ActionHolder actionHolder
                = ((EventBaseActivity) getActivity()).getEventDataHelper();
        imageLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
                appInfo, imageCache, super.dataSource, actionHolder).build("Expo");
    }

    @Override
    public final List getSearchResults(CharSequence keywords) {
        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        criteria.putParam("appEventID", getEventId2());

        // Category mode returns keyword matches at once. It skips the visited, bookmark and
        // category filters below and leaves booths untouched.
        if (ordering == 3) {
            return dataSource.searchKeywords(criteria, keywords);
        }

        if (visitedOnly) {
            criteria.putParam("visited", "1");
        }
        if (ordering == 1) {
            criteria.putSessionParam("companyBoothNumber", "");
        }

        criteria.putParam("isExhibitor", "1");

        if (categoryArg != null) {
            criteria.putHiddenParam("companyKeywords", categoryArg);
        }

        if (bookmarkFilterOn) {
            criteria.putParam("bookmarked", "1");
        }

        // Non-empty keywords are matched against the company name and both descriptions. Empty
        // keywords add no field filter.
        if (StringUtils.isNotEmpty(keywords)) {
            criteria.putFieldParam("companyName", keywords.toString());
            criteria.putFieldParam("companyDescriptionLong", keywords.toString());
            criteria.putFieldParam("companyDescriptionShort", keywords.toString());
        }
        criteria.putSessionParam("companyName", "");

        // The result is stored in booths before sorting, so the in-place sorts and removals below
        // change the shared list itself.
        booths = dataSource.query(criteria);

        // Mode 3 has already returned, so this runs in booth-number mode. Numbers compare as
        // case-insensitive text, so "10" sorts before "9".
        if (ordering != 2) {
            Collections.sort(booths, new BoothComparator(1));
        }

        // Booths numbered exactly "0" are dropped. i is decremented after each removal so the
        // element shifted into slot i is checked too. For example, numbers [0, 0, A1] remove index
        // 0 twice and keep A1.
        if (ordering == 1) {
            for (int i = 0; i < booths.size(); i++) {
                if ("0".equals(((BoothData) booths.get(i)).getCompanyBoothNumber())) {
                    booths.remove(i);
                    i--;
                }
            }
        }

        // Name mode skips the booth-number pass, so booths numbered "0" stay listed.
        if (ordering == 2) {
            Collections.sort(booths, new BoothComparator(5));
        }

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
        // False only when the expo settings hide the booth index and ordering is 1. A hidden index
        // with ordering 2 still returns true.
        return !getConference().getConfig().getEventJson().getExpoSettings().isBoothIndexHidden() || ordering != 1;
    }

    @Override
    public final void showResults(List results) {

        // The nav title shows the selected category, or is blanked when there is none. It is
        // skipped when detached or hosted by another activity type.
        if (getActivity() != null && (getActivity() instanceof EventBaseActivity)) {
            if (StringUtils.isNotEmpty(categoryArg)) {
                ((EventBaseActivity) getActivity()).setNavTitle(categoryArg);
            } else {
                ((EventBaseActivity) getActivity()).setNavTitle("");
            }
        }

        // Category mode binds the results passed in. The other modes bind the booths field that
        // getSearchResults filled.
        if (ordering == 3) {
            adapter = new PresenterSectionAdapter(getActivity(), results);
            getListView().setAdapter(adapter);
        } else {
            EventBus.getDefault().post(new BoothListEvent(booths));
            // BoothListEvent is posted first, so subscribers get the same list this adapter shows.
            adapter = new BoothSectionAdapter(getActivity(), (List<BoothData>) booths, dataSource,
                    ordering, super.dataSource,
                    getConference().getConfig().showExBooths(),
                    getConference().getConfig().hideExLogos(), getConference(),
                    (ordering == 1) ? 2 : 1);
            getListView().setAdapter(adapter);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataSource = new CompanyKeywordProvider(BelraRoApplication.instance);
        // Requires the fragment to have arguments. A saved state then overrides both the argument
        // category, even with null, and the default ordering of 2.
        categoryArg = getArguments().getString("categoryArg");
        if (savedInstanceState != null) {
            ordering = savedInstanceState.getInt("orderingState", 2);
            categoryArg = savedInstanceState.getString("categoryState");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        // Looked up after super.onCreateView builds the root. The event handlers use visitedFilter
        // without a null check, so they rely on this having run.
        visitedFilter = (ImageView) findViewInRoot(R.id.visited_filter);
        visitedFilter.setOnClickListener(new VisitedFilterClickListener(this));

        searchBox = (EditText) findViewInRoot(R.id.search_box);

        return result;
    }

    /**
     * Picking a category switches to name order within it, clears the search box and shows both
     * filter buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CategorySelectedEvent ev) {
        categoryArg = ev.name;
        if (searchBox != null) {
            searchBox.setText(null);
        }
        ordering = 2;
        visitedFilter.setVisibility(View.VISIBLE);
        findViewInRoot(R.id.bookmark_filter).setVisibility(View.VISIBLE);
        startSearch(searchQuery);
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // In category mode rows hold category names; otherwise they hold booths, so each case
        // posts its own event.
        if (ordering == 3) {
            EventBus.getDefault().post(new CategorySelectedEvent((String) adapter.getItem(position)));
        } else {
            EventBus.getDefault().post(new BoothIdEvent(((BoothData) adapter.getItem(position))
                    .getBoothID()));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loading = true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("orderingState", ordering);
        outState.putString("categoryState", categoryArg);
    }

    /**
     * Flips visitedOnly, swaps the button image and reruns the current query. No mode change
     * resets the flag, though category mode ignores it.
     */
    public void toggleVisitedFilter(View view) {
        if (!visitedOnly) {
            super.dataSource.displayImage(visitedFilter, "drawable://2131231685");
            visitedOnly = true;
        } else {
            super.dataSource.displayImage(visitedFilter, "drawable://2131231684");
            visitedOnly = false;
        }
        startSearch(searchQuery);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VisitedChangedEvent ev) {
        // Copies the changed flag into the first loaded booth with the same ID, then redraws.
        // Nothing happens if no list is loaded yet.
        if (booths == null) {
            return;
        }
        for (BoothData booth : (List<BoothData>) booths) {
            if (booth.getBoothID().equals(ev.booth.getBoothID())) {
                booth.setVisited(ev.booth.getVisited());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookmarkChangedEvent ev) {
        // Same as the visited handler, but for the bookmark flag.
        if (booths == null) {
            return;
        }
        for (BoothData booth : (List<BoothData>) booths) {
            if (booth.getBoothID().equals(ev.booth.getBoothID())) {
                booth.setBookmarked(ev.booth.getBookmarked());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchClearEvent ev) {
        // Returns to the category list with no category and hides both filter buttons;
        // CategoryFilterEvent below does the same.
        categoryArg = null;
        if (searchBox != null) {
            searchBox.setText(null);
        }
        ordering = 3;
        visitedFilter.setVisibility(View.GONE);
        findViewInRoot(R.id.bookmark_filter).setVisibility(View.GONE);
        startSearch(searchQuery);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CategoryFilterEvent ev) {
        categoryArg = null;
        if (searchBox != null) {
            searchBox.setText(null);
        }
        ordering = 3;
        visitedFilter.setVisibility(View.GONE);
        findViewInRoot(R.id.bookmark_filter).setVisibility(View.GONE);
        startSearch(searchQuery);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookmarkFilterEvent ev) {
        // Unlike CategorySelectedEvent, this drops the category, listing every booth in name
        // order.
        categoryArg = null;
        if (searchBox != null) {
            searchBox.setText(null);
        }
        ordering = 2;
        visitedFilter.setVisibility(View.VISIBLE);
        findViewInRoot(R.id.bookmark_filter).setVisibility(View.VISIBLE);
        startSearch(searchQuery);
        // Recomputed after the ordering change since isCategoryList depends on the ordering.
        loading = isCategoryList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VisitedFilterEvent ev) {
        // Switches to booth-number order over all categories. loading then becomes false only if
        // the booth index is hidden.
        categoryArg = null;
        if (searchBox != null) {
            searchBox.setText(null);
        }
        ordering = 1;
        visitedFilter.setVisibility(View.VISIBLE);
        findViewInRoot(R.id.bookmark_filter).setVisibility(View.VISIBLE);
        startSearch(searchQuery);
        loading = isCategoryList();
    }
}
