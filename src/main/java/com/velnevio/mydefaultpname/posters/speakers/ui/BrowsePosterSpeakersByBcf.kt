/*
 * Lists poster presenters for one schedule code, narrowed by search text, a bookmark filter and an
 * optional footer of radio buttons. onCreate builds a filter state with tag "0", reads the
 * schedule code from the intent and, when the config has presenter filters, adds the footer. A
 * footer choice or a search-filter change swaps currentFilterState, updates the bookmark UI,
 * re-checks the footer and refreshes the list. filterPresenters fills the shared results list,
 * which onDataLoaded wraps in an adapter and hideLoading checks to decide whether to show the list
 * again. Back returns to the previous filter once before leaving.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui

import com.velnevio.mydefaultpname.base.conference2
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioGroup
import app.adapters.PresenterSectionAdapter
import app.database.EntityDatabaseHelper
import app.filter.ui.FilterFooterBuilder
import app.filter.ui.FilterFooterRenderer
import app.navigation.ActivityLauncher
import app.routing.ExhibitorActions
import app.routing.SearchFilterListener
import app.util2.ChatUtils
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presenters.PosterPresenter
import com.velnevio.mydefaultpname.presenters.PosterPresenterLoader
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.posters.PosterData
import androidx.appcompat.view.menu.OptionsMenuHelper
import android.widget.RadioGroup as FooterGroup
import app.util4.ColorUtils
import com.nostra13.universalimageloader.core.DisplayImageOptions
import io.getstream.chat.android.ui.utils.create_actionBarHandler
import io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder
import com.twitter.sdk.android.tweetui.StringUtils
import imaging.DisplayOptions
import labels.LabelProvider

class BrowsePosterSpeakersByBcf :
    BaseActivity(),
    SearchFilterListener,
    RadioGroup.OnCheckedChangeListener {
    /**
     * Reads the poster rows that decide which presenters stay in results; it is created in
     * onCreate.
     */
    private lateinit var retriever: EntityDatabaseHelper
    /**
     * Comes from the "scheduleCodeApp" intent extra and is used as the buildCodeFilter value, so
     * it is null when the extra is absent.
     */
    private var scheduleCode: String? = null
    private lateinit var presenterLoader: PosterPresenterLoader
    /**
     * One step of filter history: set when a search filter replaces the current one, and cleared
     * by back or by choosing footer tag "0".
     */
    private var previousFilterState: ExhibitorActions? = null
    /**
     * Assigned at the top of onCreate, ahead of super.onCreate; being lateinit, any read before
     * that throws.
     */
    protected lateinit var currentFilterState: ExhibitorActions
    private lateinit var labelStrings: LabelProvider
    /**
     * True until onDataLoaded runs; while it is true, hideLoading hides the list and shows the
     * refresh message.
     */
    private var loadingVisible: Boolean = true
    /**
     * filterPresenters fills this list, onDataLoaded gives it to the adapter and loadPresenters
     * checks whether it is empty, so all three see the same instance.
     */
    private val results = ArrayList<PosterPresenter>()
    private val imageLoaderConfig = DisplayOptions()


    /**
     * Tag of the checked footer button, kept across instance-state saves and handed to the footer
     * builder so the same button comes back checked.
     */
    private var selectedFooter: String? = null

    // ---- the members this screen was written against (another version of its base) ----

    override fun getLayoutId(): Int = R.layout.p4_poster_speaker_search

    /** The toolbar menu helper (EventBaseActivity.optionsMenuHelper). */
    private var actionMenu: OptionsMenuHelper
        get() = optionsMenuHelper!!
        set(value) {
            optionsMenuHelper = value
        }

    /** The banner of the "People" screens (EventBaseActivity.bannerLoader). */
    private var peopleFilter: banners.click.ImageViewConsumer?
        get() = bannerLoader
        set(value) {
            bannerLoader = value
        }

    // What the banner loader is built from: the app, the banner table, the image loader and the
    // event's action tracker.
    private val appContext get() = appInfo
    private val channelId get() = imageCacheHelper
    private val queryConfig get() = appCacheHelper
    private val accountID get() = eventDataHelper

    private fun HeaderBannerBuilder.create(bannerType: String) = build(bannerType)

    /** Set once the screen has been shown. */
    private var resumed = false

    /** Only the bookmarked presenters are searched. */
    private val filterFlag: Boolean
        get() = bookmarkState

    private fun showBookmarks() = showBookmarkFilter()

    private fun showAllPresenters() = hideBookmarkFilter()

    /** Checks the footer button of the chosen filter without reporting it as a new choice. */
    private fun refreshFooter() {
        // The footer group exists only when onCreate added the footer, so without it there is
        // nothing to re-check.
        val group = findViewById<FooterGroup>(R.id.footer_filter_group) ?: return
        for (index in 0 until group.childCount) {
            val button = group.getChildAt(index)
            if (button.tag == selectedFooter) {
                // The listener is removed around check() so the programmatic check does not call
                // onCheckedChanged again, which would rebuild the filter and refresh the list a
                // second time.
                group.setOnCheckedChangeListener(null)
                group.check(button.id)
                group.setOnCheckedChangeListener(this)
            }
        }
    }

    private fun showMessage(message: String) = ColorUtils.showToast(this, message)

    /** Shows the list again once the search found presenters (the message stays for an empty one). */
    private fun loadPresenters() {
        if (results.isNotEmpty()) {
            findViewById<View>(android.R.id.list)?.visibility = View.VISIBLE
        }
    }

    /** The posters matching the criteria (this helper reads the PosterData table). */
    private fun EntityDatabaseHelper.retrieve(criteria: PresentationSearchCriteria): List<PosterData> =
        query(criteria).filterIsInstance<PosterData>()

    private val PosterData.harvPresenterID: String?
        get() = posterPresenterID

    /**
     * Runs at construction, before onCreate, so the image options are ready before any adapter
     * uses them; images are cached in memory and on disk, and EXIF data is taken into account.
     */
    init {
        val builder = DisplayImageOptions.Builder()
        builder.cacheInMemory(true)
        builder.cacheOnDisk(true)
        builder.considerExifParams(true)
        imageLoaderConfig.options = builder.build()
    }

    override fun initViews() {
        // The also call stores the app config in configInfo as well as using its labels.
        labelStrings = LabelProvider(BelraRoApplication.getConfigInfo().also { configInfo = it }.labels)
        actionMenu = create_actionBarHandler(16, conference!!)
        actionMenu.title = labelStrings.getLabel(4)

        // Builds the header banner for the "People" type from the four base-class helpers above.
        peopleFilter = HeaderBannerBuilder(
            appContext,
            channelId,
            queryConfig,
            accountID
        ).create("People")
    }

    /**
     * The outgoing filter's listener is cleared so it stops reporting to this screen, and the
     * outgoing filter is kept for one back press.
     */
    override fun onSearchFilterChanged(newSearchFilterState: ExhibitorActions) {
        currentFilterState.setListener(null)
        previousFilterState = currentFilterState
        currentFilterState = newSearchFilterState

        currentFilterState.setListener(this)
        if (currentFilterState.hasBookmark()) {
            showBookmarks()
        } else {
            showAllPresenters()
        }
        refreshFooter()
        // The list is refreshed only after the filter, the bookmark UI and the footer all match
        // the new state.
        refreshList(bookmarkState)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Tag "0" is the tag that onCheckedChanged treats as the starting choice, the one that
        // also clears the back history.
        currentFilterState = ChatUtils.createPosterPresenterFilter("0", conference2.eventId)

        super.onCreate(savedInstanceState)
        scheduleCode = intent.getStringExtra("scheduleCodeApp")

        retriever = EntityDatabaseHelper(applicationContext, 12)

        // The saved footer tag is restored before the footer is built, so builder.selectedValue
        // receives it.
        if (null != savedInstanceState) {
            selectedFooter = savedInstanceState.getString("selectedFooter")
        }

        presenterLoader = PosterPresenterLoader(applicationContext, conference2)

        val conferenceManager = BelraRoApplication.getConfigInfo()
        configInfo = conferenceManager

        if (StringUtils.isNotEmpty(conferenceManager.posterPresenterFilters)) {
            val builder = FilterFooterBuilder(this)
            builder.buttonStyle = conferenceManager.homeScreenVersion
            builder.setTextColor(conferenceManager.navFgColor)
            builder.setBackgroundColor(conferenceManager.navBgColor)
            builder.checkListener = this
            builder.anchorView = findViewById(R.id.holder)
            builder.container = findViewById<View>(R.id.default_search_layout) as ViewGroup
            builder.options = conferenceManager.posterPresenterFilterMap
            builder.selectedValue = selectedFooter
            FilterFooterRenderer(builder).addFooter()
        }
        loadingVisible = true
    }

    override fun onDestroy() {
        super.onDestroy()
        currentFilterState.refresh()
    }

    override fun onBackPressed() {
        if (currentFilterState.isEnabled) {
            if (null != previousFilterState) {
                // Back restores the previous filter only when the current one is enabled;
                // previousFilterState is then cleared, so the next back press leaves the screen.
                currentFilterState = previousFilterState!!
                previousFilterState = null
                currentFilterState.setListener(this)
                refreshList(bookmarkState)
                return
            }
        }

        super.onBackPressed()
    }

    override fun onItemClick(aListView: AdapterView<*>?, aView: View, position: Int, id: Long) {
        val adapter = listAdapter
        // The row at the clicked position is cast to PosterPresenter, and its harvesterId selects
        // the details screen to open.
        val presenter = adapter.getItem(position) as PosterPresenter

        ActivityLauncher.openPosterSpeakerDetails(this, presenter.presenterData.harvesterId)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("selectedFooter", selectedFooter)
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        currentFilterState.refresh()
        val button = group.findViewById<View>(checkedId)
        // The cast throws if the button has no tag or a tag that is not a String.
        val selectedTag = button.tag as String
        val filterState = ChatUtils.createPosterPresenterFilter(selectedTag, conference2.eventId)
        currentFilterState = filterState
        // Picking tag "0" clears the history, so the next back press leaves the screen instead of
        // restoring a filter.
        if (selectedTag == "0") {
            previousFilterState = null
        }

        selectedFooter = selectedTag
        filterState.listener = this
        if (currentFilterState.hasBookmark()) {
            showBookmarks()
        } else {
            showAllPresenters()
        }
        refreshFooter()
        refreshList(bookmarkState)
    }

    override fun hideLoading() {
        // Before data arrives, this hides the spinner and the list and shows a toast;
        // loadPresenters then shows the list again only if results is already non-empty.
        if (loadingVisible) {
            val loadingView = findViewById<View>(R.id.loading)
            loadingView?.visibility = View.GONE

            showMessage(getString(R.string.refresh_schedule_message))

            val list = findViewById<View>(android.R.id.list)
            list?.visibility = View.GONE
        }

        loadPresenters()
    }

    /**
     * Collects the presenters that match the query text and bookmark flag, then keeps those that
     * have at least one poster row for this build code, client and event.
     */
    override fun filterPresenters(aQueryText: CharSequence): List<PosterPresenter> {
        results.clear()
        val speakerList = currentFilterState.filterItems(aQueryText, presenterLoader, filterFlag).filterIsInstance<PosterPresenterData>().map { PosterPresenter(it, conference2) }
        val speakerPosterCriteria = PresentationSearchCriteria()
        // Resolves to "posterTitleSorting COLLATE NOCASE", so poster titles sort without regard to
        // case.
        speakerPosterCriteria.orderBy =
            ("${
                String.format(
                    "%s COLLATE NOCASE",
                    "posterTitleSorting"
                )
            }")
        speakerPosterCriteria.addFilter("buildCodeFilter", scheduleCode)
        speakerPosterCriteria.groupBy("posterPresenterID")
        speakerPosterCriteria.addFilter("appClientID", conference2.clientId)
        speakerPosterCriteria.addFilter("appEventID", conference2.account.appEventID)
        val posters = retriever.retrieve(speakerPosterCriteria)
        try {
            // If either the presenters or the posters are empty, results stays empty after the
            // clear above.
            if (speakerList.isNotEmpty()) {
                if (posters.isNotEmpty()) {
                    // Keep only the presenters that have a poster matching the current build code.
                    for (poster in posters) {
                        for (speaker in speakerList) {
                            // The posters are grouped by presenter id, so each presenter is
                            // added once; results are ordered by poster title, not by speaker
                            // list order.
                            if (poster.harvPresenterID.equals(speaker.presenterData.harvesterId)) {
                                // Example: posters sorted as B ("Algae") then A ("Zinc") and
                                // speakers [A, C, B] give results [B, A]; C has no poster, so it
                                // is left out.
                                results.add(speaker)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // An exception during matching is printed, and the presenters already added are still
            // returned.
            e.printStackTrace()
        }
        // The returned list is the results field itself, not a copy, so the next call clears it.
        return results
    }

    override fun onDataLoaded(data: MutableList<out Any>) {
        loadingVisible = false
        // The adapter is built from results rather than from data, so it shows whatever the last
        // filterPresenters call left there.
        setListAdapter(PresenterAdapter(applicationContext, results, imageLoaderConfig))
    }

    override fun hasBookmarkFilter(): Boolean = currentFilterState.hasBookmark()

    override fun isSectionsEnabled(): Boolean = false

    override fun isSearchEnabled(): Boolean = true

    override fun isSortable() = true

}

/** The sectioned poster presenter list (rows by the last name's first letter). */
@Suppress("UNCHECKED_CAST")
private fun PresenterAdapter(context: android.content.Context, rows: List<PosterPresenter>, options: DisplayOptions) =
    PresenterSectionAdapter(context, rows as List<listitems.ListRow>, options)
