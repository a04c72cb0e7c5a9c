package com.velnevio.mydefaultpname.base

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.HeaderViewListAdapter
import android.widget.ListAdapter
import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.routing.ExhibitorActions
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.posters.PosterData

/**
 * The base of the app's list screens: a ListView (android.R.id.list) whose rows come from a
 * search run off the main thread, with an optional search box (R.id.search_box) that reruns the
 * search as the user types, a bookmark filter and pull to refresh (R.id.swipe_container).
 *
 * Each screen answers the same questions under its own names (a search is "loadItems" on one
 * screen and "searchAttendees" on another), so each question has every name that a screen gives
 * it; the base asks all of them. The search runs the screen's query method and hands the rows to
 * its show method on the main thread.
 */
abstract class BaseActivity : EventBaseActivity(), AdapterView.OnItemClickListener {

    private var resultsList: ListView? = null
    @JvmField
    var searchBox: EditText? = null
    @JvmField
    var searchQuery: CharSequence? = null
    @JvmField
    var bookmarkState: Boolean = false
    /** Whether the list shows its section index (fast scroll over a SectionIndexer adapter); set before the adapter. */
    @JvmField
    var sideIndexVisible: Boolean = false
    private var savedListState: Parcelable? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    /** Counts the searches started, so only the newest one's results are shown. */
    private var searchGeneration = 0

    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            runSearch(s)
        }
    }

    // ---- the layout ----

    open fun getLayoutId(): Int = R.layout.default_search

    open fun getLayoutResId(): Int = 0

    // ---- set-up hooks, run from initViews ----

    open fun initLoaders() {}
    open fun setupTitle() {}
    open fun setupToolbar() {}
    open fun configureToolbar() {}
    open fun setupViews() {}
    open fun initialize() {}
    open fun setupLoader() {}
    open fun initToolbar() {}

    // ---- what the screen offers ----

    open fun isSearchEnabled(): Boolean = false
    open fun isSearchable(): Boolean = false
    open fun usesTextFilter(): Boolean = false
    open fun hasSearchBar(): Boolean = false
    open fun isSearchVisible(): Boolean = false

    open fun isFilterEnabled(): Boolean = false
    open fun canShowFilters(): Boolean = false
    open fun allowsFilter(): Boolean = false
    open fun isFilterable(): Boolean = false
    open fun hasBookmarkFilter(): Boolean = false

    open fun isSortEnabled(): Boolean = false
    open fun canSortByTime(): Boolean = false
    open fun isSortable(): Boolean = false

    open val isRefreshEnabled: Boolean
        get() = false
    open fun allowsRefresh(): Boolean = false
    open fun isRefreshable(): Boolean = false

    open fun allowsPaging(): Boolean = false
    open fun isLoadMoreEnabled(): Boolean = false
    open fun hasFooter(): Boolean = false
    open fun isFooterEnabled(): Boolean = false
    open fun isHeaderEnabled(): Boolean = false
    open fun isHeaderVisible(): Boolean = false
    open fun isCollapsible(): Boolean = false
    open fun isMultiSelectEnabled(): Boolean = false
    open fun isSessionMode(): Boolean = false
    open fun isPosterSearch(): Boolean = false
    open fun hideBookmark(): Boolean = false
    open fun isSectionsEnabled(): Boolean = false
    open val isSwipeEnabled: Boolean
        get() = false
    open val isEmptyViewEnabled: Boolean
        get() = false
    open fun isEmptyViewShown(): Boolean = false

    open val queryHint: String?
        get() = null
    open fun getSearchHint(): String? = null

    open fun getTitleText(): String? = null
    open fun getTitleLabel(): String? = null
    open fun getScreenTitle(): String? = null

    open fun refreshLeaderboard() {}
    open fun onSearchFilterChanged(newSearchFilterState: ExhibitorActions) {}

    // ---- the search: each screen gives one of these ----

    open fun loadItems(query: CharSequence): List<*>? = null
    open fun searchPresentations(query: CharSequence): List<*>? = null
    open fun filterItems(query: CharSequence): List<*>? = null
    open fun searchPosters(query: CharSequence?): List<*>? = null
    open fun searchAttendees(query: CharSequence): List<*>? = null
    open fun loadResults(query: CharSequence): List<*>? = null
    open fun search(query: CharSequence): List<*>? = null
    open fun searchResults(s: CharSequence): List<*>? = null
    open fun buildRows(query: CharSequence): List<*>? = null
    open fun fetchResults(query: CharSequence): List<*>? = null
    open fun getBucketSuggestions(query: CharSequence): List<*>? = null
    open fun filterPresenters(query: CharSequence): List<*>? = null

    // ---- showing the rows: each screen gives one of these ----

    open fun showItems(items: List<*>) {}
    open fun showResults(results: MutableList<out Any>?) {}
    open fun onListLoaded(items: List<*>?) {}
    open fun onResultsLoaded(items: List<*>?) {}
    open fun onItemsLoaded(items: List<*>?) {}
    open fun setItems(items: List<*>?) {}
    open fun showPosters(items: List<PosterData>?) {}
    open fun onDataLoaded(data: MutableList<out Any>) {}

    open fun showLoadingState() {}
    open fun hideLoadingState() {}
    open fun hideLoading() {}

    /** A failed query: shows the error and closes the screen, on the main thread. */
    open fun onSqlError() {
        runOnUiThread {
            android.widget.Toast.makeText(this, "Error accessing database.", android.widget.Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun initViews() {
        initLoaders()
        setupTitle()
        setupToolbar()
        configureToolbar()
        initToolbar()
        setupViews()
        initialize()
        setupLoader()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val layout = if (getLayoutResId() != 0) getLayoutResId() else getLayoutId()
        if (layout != 0) {
            setContentView(layout)
        }
        if (savedInstanceState != null) {
            savedListState = savedInstanceState.getParcelable("savedListState")
        }
        super.onCreate(savedInstanceState)
        searchBox = findViewById(R.id.search_box)
        if (searchEnabled()) {
            searchBox?.let {
                it.hint = queryHint ?: getSearchHint() ?: it.hint
                it.addTextChangedListener(searchWatcher)
            }
        } else {
            searchBox?.visibility = View.GONE
        }
        refreshLayout = findViewById(R.id.swipe_container)
        if (refreshEnabled()) {
            refreshLayout?.setOnRefreshListener { refresh() }
        } else {
            refreshLayout?.isEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        runSearch(searchQuery)
    }

    override fun onPause() {
        super.onPause()
        savedListState = resultsList?.onSaveInstanceState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        resultsList?.let { outState.putParcelable("savedListState", it.onSaveInstanceState()) }
    }

    private fun searchEnabled(): Boolean =
        isSearchEnabled() || isSearchable() || usesTextFilter() || hasSearchBar() || isSearchVisible() || isSwipeEnabled

    private fun refreshEnabled(): Boolean = isRefreshEnabled || allowsRefresh() || isRefreshable()

    /** The screen's ListView; this activity answers its row clicks unless another listener is set. */
    open fun getListView(): ListView? {
        if (resultsList == null) {
            resultsList = findViewById(android.R.id.list)
        }
        val list = resultsList
        if (list != null && list.onItemClickListener == null) {
            list.onItemClickListener = this
        }
        return list
    }

    fun getItemListView(): ListView? = getListView()

    fun getItemList(): ListView? = getListView()

    fun getResultsView(): ListView? = getListView()

    /** The adapter that holds the rows, unwrapped from a header/footer wrapper. */
    val listAdapter: ListAdapter
        get() {
            var adapter = getListView()!!.adapter
            if (adapter is HeaderViewListAdapter) {
                adapter = adapter.wrappedAdapter
            }
            return adapter
        }

    /** Shows the adapter's rows in the list and puts back the scroll position saved on pause. */
    fun setListAdapter(adapter: ListAdapter?) {
        val list = getListView() ?: return
        list.adapter = adapter
        list.isFastScrollEnabled = sideIndexVisible
        savedListState?.let {
            list.onRestoreInstanceState(it)
            savedListState = null
        }
    }

    fun setResultsAdapter(adapter: ListAdapter?) = setListAdapter(adapter)

    fun applyAdapter(adapter: ListAdapter?) = setListAdapter(adapter)

    fun setItemListAdapter(adapter: ListAdapter?) = setListAdapter(adapter)

    fun setContentAdapter(adapter: ListAdapter?) = setListAdapter(adapter)

    fun setAdapter(adapter: ListAdapter?) = setListAdapter(adapter)

    /** Clears the rows shown, before a new search fills them. */
    fun resetList() {
        getListView()?.adapter = null
    }

    fun showBookmarkFilter() {
        findViewById<View>(R.id.bookmark_filter)?.visibility = View.VISIBLE
    }

    fun hideBookmarkFilter() {
        findViewById<View>(R.id.bookmark_filter)?.visibility = View.GONE
    }

    /** Shows only the bookmarked rows (or all rows) and searches again. */
    fun refreshList(bookmarked: Boolean) {
        bookmarkState = bookmarked
        runSearch(searchQuery)
    }

    /** Runs the current search again (pull to refresh). */
    open fun refresh() {
        runSearch(searchQuery)
    }

    /**
     * Runs the screen's search for the query on a background thread, then shows the rows on the
     * main thread; a search started later wins over one still running. A null result (a query the
     * screen declines, such as blank text) shows nothing, as the search task of SearchableListFragment.
     */
    fun runSearch(query: CharSequence?) {
        searchQuery = query
        val generation = ++searchGeneration
        val text: CharSequence = query ?: ""
        showLoadingState()
        Thread({
            val rows = queryRows(text)
            runOnUiThread {
                if (generation == searchGeneration && !isFinishing) {
                    refreshLayout?.isRefreshing = false
                    hideLoadingState()
                    hideLoading()
                    if (rows != null) deliverRows(rows)
                }
            }
        }, "BaseActivity-search").start()
    }

    private fun queryRows(q: CharSequence): List<*>? {
        return loadItems(q) ?: searchPresentations(q) ?: filterItems(q) ?: searchPosters(q)
            ?: searchAttendees(q) ?: loadResults(q) ?: search(q) ?: searchResults(q) ?: buildRows(q)
            ?: fetchResults(q) ?: getBucketSuggestions(q) ?: filterPresenters(q)
    }

    @Suppress("UNCHECKED_CAST")
    private fun deliverRows(rows: List<*>) {
        val mutableRows = ArrayList<Any>(rows.filterNotNull())
        showItems(rows)
        showResults(mutableRows)
        onListLoaded(rows)
        onResultsLoaded(rows)
        onItemsLoaded(rows)
        setItems(rows)
        showPosters(rows as List<PosterData>)
        onDataLoaded(mutableRows)
    }
}
