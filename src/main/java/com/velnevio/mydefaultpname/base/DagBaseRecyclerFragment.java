/*
 * Fragment counterpart of BaseRecyclerActivity with fewer features: subclasses supply filterItems
 * and showResults with untyped results, and filterList hands the filter text to a new FilterTask
 * after cancelling the previous one. The text watcher is attached once the activity exists and
 * again on each resume. The scroll state is saved on pause, and a bookmark toggle flips
 * bookmarkActive and re-filters. Any running filter task is cancelled when the fragment is
 * destroyed.
 */
package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnevio.hmpevents.R;

public abstract class DagBaseRecyclerFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.recycler_list) RecyclerView recyclerView;
    @BindView(R.id.loading) View loading;
    /**
     * onPause dereferences this, so setLayoutManager must run before the first pause;
     * onSaveInstanceState skips it when null.
     */
    public LinearLayoutManager layoutManager;

    @Nullable @BindView(R.id.search_box) protected EditText filterText = null;

    @Nullable @BindView(R.id.bookmark_filter) ImageView bookmark = null;

    @Nullable @BindView(R.id.default_search_layout) protected View defaultSearchLayout;

    /**
     * True while the bookmark filter is on; flipped only by toggleBookmarkFilter.
     */
    public boolean bookmarkActive = false;
    /**
     * Passed to every filterList call from onResume and the bookmark toggle; this class does not
     * save or restore it in a bundle.
     */
    public CharSequence savedFilterText = null;
    public FilterTask filterTask = null;
    public Parcelable savedListState = null;
    /**
     * Mode 2 of the shared watcher class; BaseRecyclerActivity uses mode 0.
     */
    public final FilterTextWatcher textWatcher = new FilterTextWatcher(this, 2);

    /**
     * Called when the list is being filtered to display the resulting filtered list
     * @param resultList list data to display
     */
    public abstract void showResults(Object resultList);

    /**
     * @return return true to add the text watcher to the list filter, false otherwise
     */
    public abstract boolean hasTextFilter();

    /**
     * Filter the items by the user's input string.
     * @param filter the filtering string
     * @return the filtered items
     */
    public abstract Object filterItems(CharSequence filter);

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }



    public final void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = (LinearLayoutManager) layoutManager;
        getRecyclerView().setLayoutManager(layoutManager);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Any unfinished filter run is cancelled and no task stays referenced once the fragment is
        // destroyed.
        if (filterTask != null) {
            filterTask.cancel(true);
        }
        filterTask = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the scroll state is restored; the filter text is not part of the saved bundle.
        if ((savedInstanceState != null) && savedInstanceState.getParcelable("savedListState") != null) {
            savedListState = savedInstanceState.getParcelable("savedListState");
        }

        // A true hasTextFilter requires a search_box in the layout, since filterText is
        // dereferenced without a null check.
        if (hasTextFilter()) {
            filterText.addTextChangedListener(textWatcher);
        } else {
            if (filterText != null) {
                filterText.setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bookmark starts hidden right after the base view is created; toggleBookmarkFilter
        // does not make it visible again.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (bookmark != null) {
            bookmark.setVisibility(View.GONE);
        }

        return rootView;
    }

	@Override
    public final void onSaveInstanceState(Bundle outState) {
        setUserVisibleHint(true);
        // The null checks let this run before setLayoutManager has been called.
        if (outState != null && layoutManager != null) {
            outState.putParcelable("savedListState", layoutManager.onSaveInstanceState());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Throws if no layout manager was set, unlike onSaveInstanceState.
        savedListState = layoutManager.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();

        filterList(savedFilterText);
        if (hasTextFilter()) {
            // Removing before adding keeps exactly one copy of this watcher attached, even though
            // onActivityCreated already added it.
            filterText.removeTextChangedListener(textWatcher);
            filterText.addTextChangedListener(textWatcher);
        } else {
            if (filterText != null) {
                filterText.setVisibility(View.GONE);
            }
        }
    }

    public final void filterList(@Nullable CharSequence s) {
        if (filterTask != null && !filterTask.isCancelled()) {
            filterTask.cancel(true);
        }

        // Mode 1 task for the fragment; the activity creates its tasks with mode 0.
        filterTask = new FilterTask(this, 1);
        filterTask.execute(s);
    }

    public final void resetFilterTextColor(int color) {
        filterText.setTextColor(android.graphics.Color.BLACK);
    }

    // -- Bookmark Filter --- //

    /**
     * Turn on or off the bookmark filter
     * @param view the view being clicked
     */
    public void toggleBookmarkFilter(View view) {
        // Switches between the same two icons the activity uses, then re-filters with the saved
        // text.
        if (!bookmarkActive) {
            // Turn ON the bookmark filter
            imageLoader.displayImage(bookmark, "drawable://2131231050");
            bookmarkActive = true;
        } else {
            // Turn OFF the bookmark filter
            imageLoader.displayImage(bookmark, "drawable://2131231049");
            bookmarkActive = false;
        }

        filterList(savedFilterText);
    }

}
