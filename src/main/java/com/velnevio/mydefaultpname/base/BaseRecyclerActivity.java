/*
 * Abstract base activity for searchable recycler lists: subclasses supply filterItems and
 * showResults, and filterList hands the filter text to a new FilterTask after cancelling any task
 * still running. The filter text and list scroll state are kept across pauses and recreation in
 * savedFilterText and savedListState. Every resume, conference change, refresh event and bookmark
 * toggle re-runs the filter with the saved text. buildSideIndex draws a side index of LabeledItem
 * labels, then swaps the loading view for the list.
 */
package com.velnevio.mydefaultpname.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import events.RefreshEvent;
import app.model.ConferenceChangedEvent;
import recycler.binding.LabeledItem;
import views.ViewUtils;

/**
 * A class that provides additional functionality to the activity by allowing bookmark and
 * text filtering of items from a list.
 *
 */
public abstract class BaseRecyclerActivity<T> extends EventBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Required binding; showLoading and buildSideIndex toggle its visibility against the loading
     * view.
     */
    @BindView(R.id.recycler_list) RecyclerView recyclerView;
    @BindView(R.id.loading) View loading;
    /**
     * Set only through setLayoutManager; onPause and onSaveInstanceState dereference it, so a
     * subclass must call setLayoutManager before the activity first pauses.
     */
    public LinearLayoutManager layoutManager;
    public LinkedHashMap<String, String> itemMap = new LinkedHashMap<>();
    public int sideIndexTextColor = Color.WHITE;
    public int sideIndexBackgroundColor = Color.BLACK;
    /**
     * Number of side index items from the last buildSideIndex run that found the index visible.
     */
    public int sectionCount;

    /*
     * Text Filter Vars
     */
    @Nullable @BindView(R.id.search_box) protected EditText filterText = null;
    @Nullable @BindView(R.id.bookmark_filter) ImageView bookmark = null;
    @Nullable @BindView(R.id.sideIndexHolder) View sideIndexHolder = null;
    @Nullable @BindView(R.id.sideIndex) LinearLayout sideIndex = null;
    @Nullable @BindView(R.id.tvSizerHeight) View tvSizer = null;
    @Nullable @BindView(R.id.tvSizerWidth) View tvSizerWidth = null;
    @Nullable @BindView(R.id.search_holder) View searchBar = null;
    @Nullable @BindView(R.id.default_search_layout) protected View defaultSearchLayout;
    /**
     * True while the bookmark filter is on; showBookmark resets it to false on every resume that
     * shows the bookmark.
     */
    public boolean filterBookmarked = false;

    /**
     * Read from the bundle in onCreate and onRestoreInstanceState, written back in
     * onSaveInstanceState, and passed to every filterList call made by this class.
     */
    public CharSequence savedFilterText = null;
    /**
     * The latest filter run; filterList cancels it before replacing it, so at most one uncancelled
     * task is referenced here.
     */
    public FilterTask filterTask = null;

    /**
     * Scroll state captured in onPause and read back from the bundle under the savedListState key.
     */
    public Parcelable savedListState = null;

    /**
     * Gate checked by buildSideIndex; volatile so a value written on another thread is seen by the
     * UI thread.
     */
    public volatile boolean sideIndexVisible = false;
    /**
     * Created with mode 0; DagBaseRecyclerFragment uses mode 2 of the same watcher class.
     */
    public final FilterTextWatcher textWatcher = new FilterTextWatcher(this, 0);

    /**
     * @return return true to add the text watcher to the list filter, false otherwise
     */
    public abstract boolean usesTextFilter();

    /**
     * @return return true to display the bookmark, false otherwise
     */
    public abstract boolean hasSearchBar();

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Called when the list is being filtered to display the resulting filtered list
     * @param resultList list data to display
     */
    public abstract void showResults(List<T> resultList);

    public int getLayoutId() {
        return R.layout.default_recycler_search;
    }

    /**
     * Filter the items by the user's input string.
     * @param filter the filtering string
     * @return the list of filtered items
     */
    public abstract List<T> filterItems(CharSequence filter);

    /**
     * showLoading uses this to collapse the side index only on the poster search screen.
     */
    public boolean isPosterSearch() {
        return this instanceof PosterSearchActivity;
    }


    public final void clearFilterText() {
        // Clears only when there is non-empty text, so an already empty box is left alone and no
        // text-change callback is raised.
        if (filterText != null && filterText.getText() != null
                && com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(filterText.getText().toString())) {
            filterText.setText(null);
        }
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
        // Requires loading and recyclerView to be bound; on poster search hideSideIndex also needs
        // sideIndex and sideIndexHolder in the layout.
        recyclerView.setVisibility(View.GONE);
        if (isPosterSearch()) {
            hideSideIndex();
        }
    }

    public final void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // The cast means only a LinearLayoutManager or a subclass may be passed; any other manager
        // throws ClassCastException.
        this.layoutManager = (LinearLayoutManager) layoutManager;
        getRecyclerView().setLayoutManager(layoutManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before any state is read, so the bound fields are set by the time
        // onResume uses them.
        setContentAndBind(getLayoutId());

        // Restores the same two keys that onSaveInstanceState writes; a missing key keeps the
        // field's current value.
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("savedListState") != null) {
                savedListState = savedInstanceState.getParcelable("savedListState");
            }
            if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
                savedFilterText = savedInstanceState.getCharSequence("savedFilterTextState");
            }
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Repeats the onCreate restore because this callback runs later, after onStart; both read
        // the same bundle.
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("savedListState") != null) {
                savedListState = savedInstanceState.getParcelable("savedListState");
            }
            if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
                savedFilterText = savedInstanceState.getCharSequence("savedFilterTextState");
            }
        }
    }

    @Override
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceChangedEvent event) {
        // Re-runs the current filter after the base handling so the list reflects the changed
        // conference.
        super.onEvent(event);
        filterList(savedFilterText);
    }

    @Override
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        super.onEvent(event);
        filterList(savedFilterText);
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Throws if setLayoutManager was never called.
        outState.putParcelable("savedListState", layoutManager.onSaveInstanceState());
        outState.putCharSequence("savedFilterTextState", savedFilterText);
    }

    @Override
    public void onPause() {
        super.onPause();
        savedListState = layoutManager.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Bookmark visibility follows hasSearchBar, not usesTextFilter; showBookmark requires the
        // bookmark view in the layout.
        if (hasSearchBar()) {
            showBookmark();
        } else {
            hideBookmark();
        }

        // Filtering runs on every resume, including the first one after onCreate.
        filterList(savedFilterText);
        if (usesTextFilter()) {
            // A true usesTextFilter requires a search_box in the layout, since the optional
            // filterText is dereferenced here.
            filterText.addTextChangedListener(textWatcher);
        } else {
            // Without a text filter, the bar keeps its space (INVISIBLE) when hasSearchBar is true
            // and collapses (GONE) otherwise.
            if (searchBar != null && hasSearchBar()) {
                searchBar.setVisibility(View.INVISIBLE);
            } else if (searchBar != null) {
                searchBar.setVisibility(View.GONE);
            }
        }
    }

    public final void showBookmark() {
        bookmark.setVisibility(View.VISIBLE);
        // Showing the bookmark also resets the filter to off with the off icon, so a pause and
        // resume turns the bookmark filter off.
        filterBookmarked = false;
        appCacheHelper.displayImage(bookmark, "drawable://2131231049");
    }

    public final void hideBookmark() {
        // Null check lets layouts without a bookmark_filter view call this.
        if (bookmark != null) {
            bookmark.setVisibility(View.GONE);
        }
    }

    public final void filterList(@Nullable CharSequence s) {
        // Cancel, then replace; a null filter string is passed through to the task unchanged.
        if (filterTask != null && !filterTask.isCancelled()) {
            filterTask.cancel(true);
        }

        filterTask = new FilterTask(this, 0);
        filterTask.execute(s);
    }

    public final void setFilterTextColor(int color) {
        filterText.setTextColor(color);
    }

    // -- Bookmark Filter --- //

    /**
     * Turn on or off the bookmark filter
     * @param view the view being clicked
     */
    public void toggleBookmarkFilter(View view) {
        // Flips the flag and the icon together, then re-filters with the saved text so the list is
        // rebuilt with the new flag.
        if (!filterBookmarked) {
            // Turn ON the bookmark filter
            appCacheHelper.displayImage(bookmark, "drawable://2131231050");
            filterBookmarked = true;
        } else {
            // Turn OFF the bookmark filter
            appCacheHelper.displayImage(bookmark, "drawable://2131231049");
            filterBookmarked = false;
        }

        filterList(savedFilterText);
    }

    // --- Side Index Features --- //

    /**
     * @return a list of items used to build the side index.
     */
    public List getSideIndexItems() {
        // The default empty list makes buildSideIndex draw no labels; subclasses return
        // LabeledItem entries to get an index.
        return new ArrayList();
    }

    /**
     * A method used to build the side index using the indexItems generated.
     * When this finishes, it hides the loading view and re displays the recycler view.
     */
    public void buildSideIndex() {
        // When the index is hidden the drawing is skipped, but the loading view is still swapped
        // for the list below.
        if (sideIndexVisible) {

            //Remove previous side index entries
            sideIndex.removeAllViews();

            //Draw the side index background.
            sideIndexHolder.setBackground(new ColorDrawable(sideIndexBackgroundColor));

            List sectionItems = getSideIndexItems();
            sectionCount = sectionItems.size();

            //check if the sectioncount is valid.
            if (sectionCount >= 1) {
                //initialise counter and get available vertical space
                double position = 1;
                View tempV3 = findViewById(R.id.tvSizerHeight);
                // offset is how many items share one visible slot: item count divided by how many
                // sizer-height rows fit in the holder. Example: 60 items, a 600 px holder and a 20
                // px sizer give 30 rows and offset 2, so every second label is drawn; 20 items
                // give 0.67, raised to 1, so every label is drawn.
                double offset = (sectionCount / ((double) sideIndexHolder.getHeight() / (double) tempV3.getHeight()));
                if (offset < 1) offset = 1;

                //create one text view per displayed section
                final SideIndexDragListener sideIndexDragListener = new SideIndexDragListener(this, sectionItems);
                // position is 1-based and fractional and is cast down to pick an item; with offset
                // 1.5 the drawn indexes are 0, 1, 3, 4, 6 and so on.
                while (position <= sectionCount) {
                    // Every side index item must be a LabeledItem or this cast throws.
                    String letter = ((LabeledItem) sectionItems.get((int) position - 1)).label;
                    TextView tv = new TextView(this);
                    tv.setText(letter);
                    tv.setTextColor(sideIndexTextColor);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.standard_text_small));
                    LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f);
                    tv.setLayoutParams(parameters);
                    // All labels share one drag listener that holds the full item list, not just
                    // the labels drawn.
                    tv.setOnTouchListener(sideIndexDragListener);
                    sideIndex.addView(tv);
                    position += offset;
                }

                sideIndex.setGravity(Gravity.CENTER);

                //set side index width
                View tempV2 = findViewById(R.id.tvSizerWidth);
                // measure(0, 0) is UNSPECIFIED in both directions, giving the sizer's natural
                // width; 10 dp converted to pixels is added to get the holder width.
                tempV2.measure(0, 0);
                int offset1 = 10;
                int sideIndexWidth = tempV2.getMeasuredWidth() + (int) io.getstream.chat.android.ui.utils.ErrorLoggerKt.dpToPx((float) offset1);
                ViewUtils.setWidth(sideIndexWidth, sideIndexHolder);
            }

        }

        // Runs whether or not the index was drawn, ending the loading state that showLoading
        // started.
        dismissProgress();
        loading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public final void hideSideIndex() {

        sideIndex.removeAllViews();

        // Collapses the holder by setting its width to zero; the cast requires the holder's parent
        // to be a RelativeLayout.
        RelativeLayout.LayoutParams relparams = (RelativeLayout.LayoutParams) sideIndexHolder.getLayoutParams();
        relparams.width = 0;
        sideIndexHolder.setLayoutParams(relparams);
    }
}
