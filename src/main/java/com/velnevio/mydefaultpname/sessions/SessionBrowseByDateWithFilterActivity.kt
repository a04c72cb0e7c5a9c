/*
 * Shows one conference day of sessions and presentations at a time, with text search and an
 * optional bookmark filter. onCreate must run first because it sets the lateinit helpers and the
 * row config. filterItems fills the allPresentations cache from the repository when it is empty,
 * then narrows by bookmark and selectedDate, applies the text search, sorts, and hides "M"
 * schedule codes. On its first call showResults builds the day buttons from that cache and picks
 * selectedDate; every call then builds a new adapter over visibleSessions, optionally collapses
 * super sessions, and computes the section headers. onResume empties the cache so the next filter
 * reloads.
 */
package com.velnevio.mydefaultpname.sessions

import com.velnevio.mydefaultpname.base.conference2
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.SessionNumberFormatter
import recycler.binding.ItemSection
import recycler.binding.RowConfig
import recycler.binding.SectionEntry
import recycler.binding.SectionHeaderDecoration
import recycler.binding.TextFormatter
import recycler.binding.ViewBinder
import bookmark.BookmarkClickListener
import app.bridge.SyncDataStore
import butterknife.BindView
import app.callbacks.DispatchingCallback
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.FilterCheckedListener
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity
import com.velnevio.mydefaultpname.posters.PosterValueFunction
import com.velnevio.mydefaultpname.presentations.BoothFavChangeEvent
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationDetailBinder
import com.velnevio.mydefaultpname.presentations.PresentationImageLoader
import com.velnevio.mydefaultpname.presentations.PresentationList
import com.velnevio.mydefaultpname.presentations.ChainedLoader as PresentationMultiBinder
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter
import com.velnevio.mydefaultpname.presentations.PresentationDao as PresentationRepository
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presentations.PresentationSettings
import com.velnevio.mydefaultpname.presentations.PresentationSorter
import com.velnevio.mydefaultpname.recycler.SessionAdapter
import com.twitter.sdk.android.tweetui.StringUtils
import app.conference.SwitchableCallback
import app.database.EntityDatabaseHelper
import app.solbedor.DateFormats
import app.solbedor.TimeOffset
import app.filter.ui.FilterFooterBuilder
import app.filter.ui.FilterFooterRenderer
import holders.CryptoInfoHolder
import imaging.DisplayOptions
import labels.LabelProvider
import app.navigation.ActivityLauncher
import ordering.PresentationSortKey
import sharing.ShareIntentHelper
import app.sorting.SortComparator
import app.util3.ProtocolTextHelper
import java.sql.SQLException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

open class SessionBrowseByDateWithFilterActivity : BaseRecyclerActivity<PresentationData>(), app.callbacks.SectionLabeler {

    companion object {
        const val DEFAULT_SESSION_FLAG: Int = 0
    }

    lateinit var requestParams: PresentationSearchCriteria

    lateinit var searchFilter: ProtocolTextHelper
    lateinit var presentationSorter: PresentationSorter
    lateinit var presentationFilter: BoothFavChangeEvent
    lateinit var recyclerAdapterConfig: RowConfig
    var recyclerAdapter: SessionAdapter? = null
    lateinit var sessionNumberFormatter: PresentationTitleBinder
    /**
     * Read from config in onCreate and passed to the repository query in filterItems.
     */
    var strictSessions: Boolean = false

    @Volatile
    var allPresentations: MutableList<PresentationData> = ArrayList()

    @BindView(R.id.filter_footer)
    @JvmField
    var filterFooter: RelativeLayout? = null

    @BindView(R.id.footer_filter_group)
    @JvmField
    var filterRadioGroup: RadioGroup? = null

    /**
     * Built once per activity, with images cached in memory and the target view reset before each
     * load; shared by presentationFilter and the image binder.
     */
    val imageOptions: DisplayOptions = run {
        val builder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        builder.cacheInMemory(true)
        builder.resetViewBeforeLoading(true)
        DisplayOptions().apply {
            options = builder.build()
        }
    }

    lateinit var superSessionHeaderHelper: ViewBinder
    lateinit var presentationImageBinder: PresentationImageBinder
    /**
     * Receives the check events from the day buttons that showResults adds to the footer.
     */
    val dateSelectListener: FilterCheckedListener = FilterCheckedListener(this, 2)
    var extrasBundle: Bundle? = null
    /**
     * Stays true until the first showResults call, which is the only call that builds the day
     * footer and picks a default day.
     */
    var firstLoad: Boolean = true
    lateinit var headerDecoration: SectionHeaderDecoration
    lateinit var presentationRepository: PresentationRepository
    lateinit var presentationSettings: PresentationSettings
    /**
     * Rows currently handed to the adapter; onItemClick indexes it by position, so it must be
     * replaced together with the adapter.
     */
    lateinit var visibleSessions: MutableList<PresentationData>

    @JvmField
    @Volatile
    var selectedDate: String = ""

    override fun getLayoutId(): Int =
        R.layout.top_filter_recycler_search

    // Reads the current config and keeps the base activity's copy in step.
    private fun loadConfigInfo() = BelraRoApplication.configInfo.also { configInfo = it }

    override fun initViews() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.create_actionBarHandler(16, conference2)
        bannerLoader = io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
            getAppInfo(),
            imageCacheHelper,
            appCacheHelper,
            getEventDataHelper()
        ).build("Presentations")
    }

    override fun usesTextFilter(): Boolean = true
    override fun hasSearchBar(): Boolean = true

    override fun filterItems(filter: CharSequence?): List<PresentationData> {
        val queryParams = HashMap<String, String?>()
        // The event id is always part of the query; the schedule codes are added below.
        queryParams["appEventID"] = BelraRoApplication.accountDetails.appEventID

        // The repository is queried only when the cache is empty and the config has presentations;
        // otherwise the cache is used as it is, and an empty cache yields an empty result.
        if (allPresentations.isEmpty()) {
            if (loadConfigInfo().hasPresentations()) {
                try {
                    // Each schedule code is added to the query only when it passes StringUtils.isNotEmpty.
                    val scheduleCode1 = requestParams.scheduleCodeApp as String?
                    if (StringUtils.isNotEmpty(scheduleCode1)) {
                        queryParams["scheduleCodeApp"] = scheduleCode1
                    }
                    val scheduleCode2 = requestParams.scheduleCode2 as String?
                    if (StringUtils.isNotEmpty(scheduleCode2)) {
                        queryParams["scheduleCode2"] = scheduleCode2
                    }
                    val scheduleCode3 = requestParams.scheduleCode3 as String?
                    if (StringUtils.isNotEmpty(scheduleCode3)) {
                        queryParams["scheduleCode3"] = scheduleCode3
                    }

                    allPresentations = presentationRepository
                        .getBookmarkedPresentationsWithSessionData(
                            null,
                            loadConfigInfo().byDaySorting,
                            conference2,
                            queryParams,
                            strictSessions
                        )
                        .presentationData

                    // The query result is narrowed again for the current account before it is
                    // cached.
                    allPresentations = ShareIntentHelper.filterForAccount(
                        allPresentations,
                        loadConfigInfo(),
                        BelraRoApplication.accountDetails
                    )
                } catch (e: SQLException) {
                    // If the query itself throws, allPresentations keeps its empty list, so the
                    // next call queries again.
                    return Collections.emptyList()
                }
            }
        }

        // With the bookmark filter on, an item needs both a bookmark and a date equal to
        // selectedDate; with it off, only the date must match when a day is selected. With
        // neither, the whole cache is copied; for example, with the filter off and no day
        // selected, every cached item passes.
        val source: List<PresentationData> =
            if (filterBookmarked || StringUtils.isNotEmpty(selectedDate)) {
                ArrayList<PresentationData>(allPresentations.size).apply {
                    for (item in allPresentations) {
                        if (filterBookmarked) {
                            if (item.sessionName!!.contains("Integrated Informatics")) {
                                Log.d("Session", item.sessionName)
                            }
                            if (item.isBookmarked && selectedDate == item.date) {
                                add(item)
                            }
                        } else if (StringUtils.isNotEmpty(selectedDate) && selectedDate == item.date) {
                            add(item)
                        }
                    }
                }
            } else {
                ArrayList(allPresentations)
            }

        // Runs the text search over the narrowed rows; a null filter is searched as an empty
        // string.
        val searchedItems = searchFilter.filter(source.toMutableList<Any?>(), filter ?: "") as List<PresentationData>

        val temp = mutableListOf<Any?>()
        for (item in searchedItems) {
            temp.add(item.favSource)
        }

        var data: List<PresentationData>

        // Both sort paths catch IllegalArgumentException, which Collections.sort can throw when a
        // comparator breaks its contract; the list is then used in whatever order it was left.
        if (StringUtils.isTrue(loadConfigInfo().byDaySorting)) {
            data = searchedItems.toMutableList()
            try {
                Collections.sort(data, SortComparator(9))
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        } else {
            // Without by-day sorting, the rows are wrapped in PresentationList and sorted there,
            // then sorted again by two keys. sortedWith is stable, so rows equal on both keys keep
            // the earlier order.
            val list = PresentationList(ArrayList(searchedItems), conference2)
            try {
                Collections.sort(list, SortComparator(21))
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            data = list.presentationData.sortedWith(
                compareBy<PresentationData>(PresentationSortKey(11), PresentationSortKey(12))
            )
        }

        // Unless the event shows those codes, rows whose scheduleCodeApp is "M" in any case are
        // dropped, and rows with no code are kept.
        if (!conference2.config.eventJson.sessionSettings.showMbuildCodeOnSessionProfile) {
            data = data.filterTo(mutableListOf()) { d ->
                d.scheduleCodeApp == null || !d.scheduleCodeApp!!.equals("M", ignoreCase = true)
            }
        }

        return data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Config-derived fields are read before any helper that uses them is built.
        strictSessions = loadConfigInfo().enforceStrictSessions()

        setLayoutManager(LinearLayoutManager(this))
        // Header heights come from resources; the header sections themselves are filled in later
        // by showResults.
        headerDecoration = SectionHeaderDecoration(
            resources.getDimensionPixelSize(R.dimen.recycler_header_height)
        )
        recyclerView.addItemDecoration(headerDecoration)

        presentationRepository = PresentationRepository(applicationContext, conference2)
        presentationSettings = loadConfigInfo().eventJson.presentationSettings

        // The title binder combines the session number format, the presentation number format and
        // whether presentation numbers are shown.
        sessionNumberFormatter = PresentationTitleBinder(
            SessionNumberFormatter(loadConfigInfo().sessionNumberFormat),
            PresentationNumberFormatter(
                loadConfigInfo().presNumberFormat,
                loadConfigInfo().hasPresentationNumbers()
            ),
            presentationSettings
        )

        // Nested ChainedLoader instances, each with its own mode number, form the bookmark
        // listener used by the image loader.
        presentationImageBinder = PresentationImageBinder(
            PresentationImageLoader(
                appCacheHelper,
                BookmarkClickListener(
                    PresentationMultiBinder(
                        1,
                        conference2,
                        PresentationMultiBinder(
                            0,
                            presentationRepository,
                            PresentationMultiBinder(
                                3,
                                applicationContext,
                                SyncDataStore(applicationContext, conference2)
                            )
                        )
                    ),
                    appCacheHelper,
                    imageOptions,
                    this
                )
            ),
            appCacheHelper
        )

        BelraRoApplication.accountDetails.accountEventID
        BelraRoApplication.accountDetails.accountClientID
        loadConfigInfo().slideFmt

        presentationFilter = BoothFavChangeEvent(appCacheHelper, imageOptions)
        BelraRoApplication.accountDetails.accountAccessLevel

        presentationSorter = PresentationSorter()

        // Picks the badge binder, first match wins: time display mode 0 gives ItemSection;
        // otherwise an event with super sessions gets SessionTextBinder, and any other event gets
        // a start-time binder with the config labels.
        superSessionHeaderHelper = when {
            presentationSettings.superSessionTimeDisplayMode == 0 -> ItemSection()
            loadConfigInfo().hasSuperSessions() -> SessionTextBinder()
            else -> PresentationStartTimeBinder(
                PresentationDetailBinder(LabelProvider(loadConfigInfo().labels))
            )
        }

        // One RowConfig is reused by every adapter that showResults builds; only its items are
        // replaced each time.
        recyclerAdapterConfig = RowConfig().apply {
            titleBinder = sessionNumberFormatter
            itemClickListener= this@SessionBrowseByDateWithFilterActivity
            detailBinder= presentationFilter
            subtitleBinder= presentationImageBinder
            footerBinder= presentationSorter

            badgeBinder= superSessionHeaderHelper
            layoutId= R.layout.presentation_recycler_row
        }

        // The same bundle sets the search criteria and is reused by onItemClick; without a
        // "bundle" extra, clicking a session row fails on extrasBundle!!.
        extrasBundle = intent.getBundleExtra("bundle")
        requestParams = PresentationSearchCriteria(extrasBundle)
        requestParams.readFromBundle()

        searchFilter = ProtocolTextHelper(7)

        if (resources.getBoolean(R.bool.islarge)) {
            SimpleDateFormat(presentationSettings.presentationDayButtonFormat, Locale.US)
        } else {
            SimpleDateFormat(presentationSettings.presentationDayButtonPhoneFormat, Locale.US)
        }
    }

    /**
     * The section header of a session row: its start time; the rows are ordered by start on both
     * sort paths (by-day sorting or not), so rows of one time slot share a header.
     */
    override fun sectionLabel(row: Any?, argument: Any?): String? = (row as? PresentationData)?.start

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Rows without an id are sessions: they open a presentation search for that session
        // (searchOption 9) carrying its id, date and title. Other rows open the presentation
        // itself by id.
        val item = visibleSessions[position]
        if (item.id == null) {
            extrasBundle!!.putInt("searchOption", 9)
            extrasBundle!!.putString("sessionId", item.sessionID)
            extrasBundle!!.putString("date", item.date)
            extrasBundle!!.putString("sessionName", item.title)
            ActivityLauncher.openPresentationSearch(this, extrasBundle!!)
        } else {
            ActivityLauncher.openPresentationDisplay(this, item.id!!)
        }
    }

    override fun onResume() {
        // Emptying the cache before super.onResume forces a repository reload on the next
        // filterItems call, including any call started from the base class.
        allPresentations.clear()
        super.onResume()
    }

    override fun showResults(result: MutableList<PresentationData>?) {
        var records = result
        // The day buttons are built once, from the full cache rather than from the filtered
        // result.
        if (firstLoad) {
            firstLoad = false

            val tmp = allPresentations

            val dates: MutableList<Date> = ArrayList()
            val dayOptions: MutableMap<String, String> = LinkedHashMap()

            val presentationSettings = loadConfigInfo().eventJson.presentationSettings

            // Start times are shifted by the configured offset before being formatted as button
            // labels.
            val offset = TimeOffset(loadConfigInfo().uto.toInt())

            // Button labels use the device locale and the tablet or phone pattern, chosen by the
            // islarge resource.
            val dayButtonFormat: DateFormat = if (resources.getBoolean(R.bool.islarge)) {
                SimpleDateFormat(
                    presentationSettings.presentationDayButtonFormat,
                    Locale.getDefault()
                )
            } else {
                SimpleDateFormat(
                    presentationSettings.presentationDayButtonPhoneFormat,
                    Locale.getDefault()
                )
            }

            val gc = Calendar.getInstance()

            val presentations = ArrayList<PresentationData>(tmp)

            // dayOptions is a LinkedHashMap, so days keep the order from this sort, and its first
            // entry is the fallback selection below.
            Collections.sort(presentations, SortComparator(23))

            for (i in presentations.indices) {
                val item = presentations[i]
                // On-demand items get no day button; every other item must have startUNIX, or the
                // !! throws.
                if (!item.isOnDemand) {
                    gc.timeInMillis = offset.toOffsetMillis(item.startUNIX!!.toLong())

                    if (StringUtils.isNotEmpty(item.date)) {
                        // A date that fails to parse is left out of dates but still gets a button.
                        // dates serves only as the non-empty check below, so if no date parses, no
                        // footer is built.
                        val sdf = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)
                        try {
                            dates.add(sdf.parse(item.date)!!)
                        } catch (e: Exception) {
                        }

                        // Several items on one date write the same key; the key keeps its first
                        // position, and the value becomes the last item's label.
                        dayOptions[item.date!!] = dayButtonFormat.format(gc.time)
                    }
                }
            }

            if (dates.size > 0) {
                val ffb = FilterFooterBuilder(this)
                ffb.buttonStyle =
                    loadConfigInfo().homeScreenVersion
                ffb.setTextColor(loadConfigInfo().navFgColor)
                ffb.setBackgroundColor(loadConfigInfo().navBgColor)
                ffb.checkListener = dateSelectListener

                val ps = loadConfigInfo()
                    .eventJson.presentationSettings
                // The button line count equals the number of newline-separated parts of the
                // pattern; for example, a pattern containing one \n gives 2 lines.
                ffb.lines = if (resources.getBoolean(R.bool.islarge)) {
                    ps.presentationDayButtonFormat.split("\n").size
                } else {
                    ps.presentationDayButtonPhoneFormat.split("\n").size
                }

                ffb.options = dayOptions

                // When today's date, formatted with DateFormats.fullDateFormat, is one of the day
                // keys, today is selected. Otherwise the first day in sort order is selected, with
                // selectedValue taking that day's button label and selectedDate its key.
                val sdf = DateFormats.fullDateFormat
                val today = sdf.format(Calendar.getInstance().time)

                if (StringUtils.isNotEmpty(today) && dayOptions.keys.contains(today)) {
                    selectedDate = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)
                        .format(Date())
                    ffb.selectedValue = today
                } else {
                    ffb.selectedValue = dayOptions.values.toTypedArray()[0]
                    selectedDate = dayOptions.keys.toTypedArray()[0]
                }

                val filterRenderer = FilterFooterRenderer(ffb)
                filterRenderer.populateButtons(filterFooter, filterRadioGroup)

                // Filtering runs again with the saved search text now that a day is selected.
                filterList(savedFilterText)
            }

            // The result passed in is narrowed to the selected day; with no rows or no selected
            // day, it is used whole.
            visibleSessions = if (records!!.isNotEmpty() && selectedDate.isNotEmpty()) {
                val date = selectedDate
                records.filterTo(ArrayList(records.size / 5)) { it.date == date }
            } else records
        } else {
            // Later calls take the result as given, since filterItems already applied the day
            // filter.
            visibleSessions = records!!
        }

        recyclerAdapter = SessionAdapter(
            this,
            recyclerAdapterConfig.also { config -> config.items = visibleSessions }
        )

        val highlightSearchTerm = conference2.config.byDaySorting

        val sdh: CryptoInfoHolder

        // Collapses super sessions: each session row (no id, non-empty sessionID) is checked
        // against its visible talks. For example, no visible talks drops the row, exactly one
        // replaces it with that talk, and two or more keep the session row. Rows with an id are
        // kept only when visible.
        if (loadConfigInfo().hasSuperSessions()) {
            val dataList = ArrayList<PresentationData>()
            if (visibleSessions.isNotEmpty()) {
                for (session in visibleSessions) {
                    if (session.id == null && StringUtils.isNotEmpty(session.sessionID)) {
                        val superSessionTalks =
                            presentationRepository.getPresentationsForSession(
                                session.sessionID
                            ) as List<PresentationData>
                        if (superSessionTalks.isNotEmpty()) {
                            val ssr =
                                EntityDatabaseHelper(
                                    BelraRoApplication.instance as android.content.Context,
                                    13
                                )
                            val tmp = ArrayList<PresentationData>()
                            for (talk in superSessionTalks) {
                                presentationRepository.applySuperSessionInfo(
                                    talk,
                                    talk,
                                    ssr
                                )
                                if (ShareIntentHelper.isVisible(talk)) {
                                    tmp.add(talk)
                                    // Two visible talks are enough to decide, so the scan stops
                                    // there.
                                    if (tmp.size >= 2) break
                                }
                            }
                            if (tmp.size > 1) {
                                dataList.add(session)
                            } else if (tmp.size == 1) {
                                dataList.add(tmp[0])
                            }
                        }
                    } else if (ShareIntentHelper.isVisible(session)) {
                        dataList.add(session)
                    }
                }
            }

            // records, visibleSessions and the new adapter now share dataList, which keeps click
            // positions in line with the rows shown.
            records = dataList
            visibleSessions = dataList

            recyclerAdapter = SessionAdapter(
                this,
                recyclerAdapterConfig.also { config -> config.items = dataList }
            )

            records.sortWith(
                compareBy { PosterValueFunction(2).apply(it) as String? }
            )

            sdh = CryptoInfoHolder(
                records,
                SwitchableCallback(19),
                false
            )

            Collections.sort(records, SortComparator(12))
        } else {
            val string = highlightSearchTerm

            sdh = CryptoInfoHolder(
                visibleSessions,
                DispatchingCallback(10, this, string),
                false
            )
        }

        recyclerView.adapter = recyclerAdapter

        // Builds one SectionEntry per row, marked as a new section when its label differs from the
        // previous one; for example, labels 9:00, 9:00, 10:00 give true, false, true.
        val rowItems = sdh.items as List<*>
        val headerCopies: MutableList<SectionEntry?> = ArrayList<SectionEntry?>(
            rowItems.size
        )
        val size = rowItems.size

        var lastText = ""

        for (i in 0..<size) {
            val rowItem = rowItems[i]
            val formattedText = (sdh.labeler as TextFormatter).call(rowItem)

            if (StringUtils.isNotEmpty(formattedText)) {
                headerCopies.add(SectionEntry(formattedText, lastText != formattedText))
                lastText = formattedText.orEmpty()
            } else {
                // Labels that fail StringUtils.isNotEmpty are stored empty and reset lastText.
                headerCopies.add(SectionEntry("", lastText != formattedText))
                lastText = ""
            }
        }

        // The decoration's sections line up with the row positions of the holder's items.
        headerDecoration.sections = headerCopies
    }
}
