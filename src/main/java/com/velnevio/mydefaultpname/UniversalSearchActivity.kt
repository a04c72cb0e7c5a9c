/*
 * Runs a universal search screen that matches one search text against many kinds of event content
 * and shows the matches as labelled groups in an expandable list. onCreate reads the event config
 * and account, and creates a repository and a LabelInfo section header only for each content kind
 * that is enabled. It then builds a footer radio group whose options depend on which repositories
 * exist. Each searchResults call rebuilds sectionList and sectionItems, and showResults hands
 * those two fields to a new adapter. While radioFilterActive is false every enabled group is
 * searched; otherwise the flag set by onCheckedChanged decides which groups pass.
 */
package com.velnevio.mydefaultpname

import sharing.ShareIntentHelper as AccessFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import app.sync.AttendeeTable
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.badges.MultiActionClickListener
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.base.SearchFilter as SearchableProvider
import com.velnevio.mydefaultpname.documents.DocumentDataManager
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationList
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presenters.PosterPresenterLoader
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter
import com.velnevio.mydefaultpname.recycler.UniversalSearchExpandableListAdapter
import com.twitter.sdk.android.tweetui.StringUtils
import app.database.EntityDatabaseHelper as DaoHelper
import imaging.DisplayOptions as ImageDisplayConfig
import app.imageloader.ImageLoaderFactory as PreferencesFactory
import org.greenrobot.eventbus.Subscribe
import feed.ui.DataChangedEvent
import app.booth.CompanyKeywordProvider
import app.solbedor.ColorScheme as NavigationColors
import attendee.AttendeeList as FeedRowBinderFactory
import feedsource.FeedQuery
import app.filter.ui.FilterRadioPopulator
import io.getstream.chat.android.offline.repository.domain.syncState.internal.PeopleListLoader
import java.sql.SQLException
import java.util.Collections
import java.util.Locale
import labels.LabelProvider
import app.slideshow.SearchResultChildClickListener
import lists.ListUtils
import logging.ErrorLogger as Logger
import matching.ListFilter
import app.async.SearchableDao
import app.imagecache.TimedLruCache as PostFilter
import search.LeadSearchBuilder
import search.SearchRequest
import search.BoothStaffSearch
import ui.view.LabelInfo
import app.sorting.SortComparator
import app.util3.ProtocolTextHelper as VipFilter
import com.velnevio.mydefaultpname.whoswho.WhoDatabase

/**
 * Implements RadioGroup.OnCheckedChangeListener because onCreate registers this activity as the
 * check listener of the filter radio group.
 */
class UniversalSearchActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {
    /**
     * Replaced by a new adapter on every showResults call; dataChangedEvent redraws whichever
     * adapter is current.
     */
    var resultsAdapter: UniversalSearchExpandableListAdapter? = null

    /**
     * Created in onCreate only when the feed settings enable universal search, and passed to
     * FeedQuery when the feed group is searched.
     */
    var feedSource: DaoHelper? = null

    /**
     * Display options shared by the presenter row config, the feed row binder and the results
     * adapter: images are cached in memory and on disk, and each view is reset before its image
     * loads.
     */
    val imageOptions = ImageDisplayConfig().apply {
        val builder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().apply {
            cacheInMemory(true)
            cacheOnDisk(true)
            resetViewBeforeLoading(true)
        }
        options = builder.build()
    }

    /**
     * Section headers in display order, rebuilt at the start of each non-empty search; a header is
     * appended only when its group has at least one match.
     */
    @JvmField var sectionList: ArrayList<Any?>? = null
    /**
     * Maps each header in sectionList to the list of items shown under it; keys are the same
     * LabelInfo instances added to sectionList.
     */
    @JvmField var sectionItems: HashMap<Any?, Any?>? = null
    /**
     * Each repository below stays null when onCreate finds its content kind disabled for the event
     * or the account; buildFilterOptions uses that nullness to choose the filter buttons.
     */
    var presenterDao: PosterPresenterLoader? = null
    var presentationRepo: PresentationDao? = null
    var posterRepo: DaoHelper? = null
    var exhibitorRepo: CompanyKeywordProvider? = null
    var posterAdapterSource: SearchableDao? = null
    var presenterRepo: PresenterListPresenter? = null
    var appUserRepo: AppUserDao? = null
    var attendeeRepo: AttendeeTable? = null
    var whosWhoRepo: WhoDatabase? = null
    var documentRepo: DocumentDataManager? = null
    var teamMemberRepo: DaoHelper? = null
    var leadRepo: DaoHelper? = null
    var labelProvider: LabelProvider? = null
    /**
     * Section titles, set in onCreate from LabelProvider, from config fields or from fixed
     * strings, and passed to the LabelInfo headers.
     */
    var speakerLabel: String? = null
    var presentationLabel: String? = null
    var presenterLabel: String? = null
    var exhibitorLabel: String? = null
    var posterLabel: String? = null
    var friendsLabel: String? = null
    var attendeeLabel: String? = null
    var whosWhoLabel: String? = null
    var teamMemberLabel: String? = null
    var sessionLabel: String? = null
    var boothStaffLabel: String? = null
    var activityFeedLabel: String? = null

    var leadsLabel: String? = null

    /**
     * Each header is built in onCreate with a title, a numeric section type, a row layout and a
     * flags value, and stays null when its content kind is disabled.
     */
    var presentationSection: LabelInfo? = null
    var presenterSection: LabelInfo? = null
    var exhibitorSection: LabelInfo? = null
    var posterSection: LabelInfo? = null
    var posterSpeakerSection: LabelInfo? = null
    var appUserSection: LabelInfo? = null
    var attendeeSection: LabelInfo? = null
    var whosWhoSection: LabelInfo? = null
    var documentSection: LabelInfo? = null
    var teamMemberSection: LabelInfo? = null

    var feedSection: LabelInfo? = null

    var sessionSection: LabelInfo? = null

    var boothStaffSection: LabelInfo? = null

    var leadSection: LabelInfo? = null


    var filterPending = false
    /**
     * Set to false in onCreate; while false, the four flags below are not consulted and every
     * enabled group is searched.
     */
    var radioFilterActive = false
    /**
     * onCheckedChanged clears all four flags and then sets at most one, so at most one filter is
     * in force at a time.
     */
    var peopleFilter = false
    var presentationFilter = false
    var posterFilter = false
    var exhibitorFilter = false
    /**
     * Created in onCreate when presentations are enabled, otherwise on demand in showResults; it
     * supplies presenterRowConfig to the adapter.
     */
    var syncRepo: PeopleListLoader? = null
    /**
     * Built in onCreate from the account role and the event's boost settings before any repository
     * that needs it; searchResults, loadPresentations and the app-user search all read it.
     */
    var accessPolicy: BoostRoleChecker? = null

    /**
     * An empty hint is returned for the search box.
     */
    override val queryHint: String
        get() = ""

    /**
     * Sets up the options menu helper with an empty title and a header banner built for "Search".
     */
    override fun setupLoader() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.create_actionBarHandler(23, getConference2())
        optionsMenuHelper!!.title = ""
        bannerLoader = io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
            getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()
        ).build("Search")
    }

    /**
     * EventBus callback: redraws the current adapter's rows without running the search again.
     */
    @Subscribe
    fun dataChangedEvent(event: DataChangedEvent) {
        resultsAdapter!!.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.universal_search
    }

    /**
     * Returns one list per matching group, in the order the groups are checked, while the matching
     * headers and items go into sectionList and sectionItems. Each group follows the same pattern:
     * a config or access check, a filter-flag check, a query, and an add only when the result is
     * non-empty. For example, if "heart" matches two presentations and one exhibitor, the result
     * is [presentations, exhibitors] and sectionList holds presentationSection then
     * exhibitorSection.
     */
    override fun searchResults(s: CharSequence): List<Any>? {
        if (StringUtils.isNotEmpty(s)) {
            val searchResultsString = s.toString()
            val searchResults = ArrayList<Any>()
            // Both fields are reassigned here, so showResults must follow the searchResults call
            // for the same text to show these groups.
            sectionList = ArrayList()
            sectionItems = HashMap()

            // Each BelraRoApplication.configInfo.also { configInfo = it } reads the app-wide
            // config and also copies it into this activity's configInfo field.
            if (BelraRoApplication.configInfo.also { configInfo = it }.hasPresentations()) {
                if (!radioFilterActive || presentationFilter) {
                    // Sessions are listed as a separate group only when the config's
                    // sessionProfilePage passes StringUtils.isTrue. Otherwise sessions stay mixed into the
                    // presentation results below.
                    if (StringUtils.isTrue(BelraRoApplication.configInfo.also { configInfo = it }.sessionProfilePage)) {
                        // Loads bookmarked presentations with session data for the event and
                        // filters them by access. It keeps those whose session name or session
                        // number contains the text, and sorts them with SortComparator(13). An
                        // SQLException yields an empty list, so the session group is then left
                        // out.
                        val sessions: List<*> = try {
                            // Updating Sessions
                            val fmap = HashMap<String, Any>()
                            fmap["appEventID"] = BelraRoApplication.configInfo.also { configInfo = it }.appEventID
                            val presentationTmp = presentationRepo!!.getBookmarkedPresentationsWithSessionData("", "", getConference2(), fmap, BelraRoApplication.configInfo.also { configInfo = it }.enforceStrictSessions())
                            val filteredPresentationTmp = ArrayList<Presentation>()
                            for (data in PresentationList(
                                AccessFilter.filterByAccess(
                                    presentationTmp.presentationData,
                                    BelraRoApplication.configInfo.also { configInfo = it },
                                    BelraRoApplication.accountDetails
                                ),
                                getConference2()
                            ) as Iterable<Presentation>) {
                                // Both sides compare upper-cased text in the default locale. For
                                // example, "ab" matches a session named "Lab Session" because "LAB
                                // SESSION" contains "AB". The session name is checked only when
                                // sessionID is non-empty.
                                if ((StringUtils.isNotEmpty(data.presentationData!!.sessionID) && data.presentationData!!.sessionName!!.uppercase(Locale.getDefault()).contains(searchResultsString.uppercase(Locale.getDefault()))) || (StringUtils.isNotEmpty(
                                        data.presentationData!!.sessionNumber
                                    ) && data.presentationData!!.sessionNumber!!.uppercase(Locale.getDefault()).contains(searchResultsString.uppercase(Locale.getDefault())))
                                ) {
                                    filteredPresentationTmp.add(data)
                                }
                            }
                            Collections.sort(
                                filteredPresentationTmp,
                                SortComparator(13)
                            )
                            // The sorted matches are wrapped in a new PresentationList for the
                            // conference, and its presentationData becomes the session group.
                            val objects: PresentationList = PresentationList(getConference2())
                            objects.addAll(filteredPresentationTmp)
                            objects.presentationData
                        } catch (e: SQLException) {
                            e.printStackTrace()
                            ArrayList<Any>()
                        }
                        if (sessions.size > 0) {
                            searchResults.add(sessions)
                            sectionList!!.add(sessionSection)
                            sectionItems!![sessionSection] = sessions
                        }
                    }
                }

                // Updating Presentations
                val tmpPresentations = loadPresentations(searchResultsString)
                // When sessions get their own group, presentations are reloaded and only type "M"
                // items are kept; otherwise the first load is used unchanged. Either way, access
                // filtering runs last.
                val presentations = AccessFilter.filterByAccess(
                    if (StringUtils.isTrue(BelraRoApplication.configInfo.also { configInfo = it }.sessionProfilePage)) AccessFilter.filterByTypes(
                        loadPresentations(
                            searchResultsString
                        ), Collections.singletonList("M")
                    ) else tmpPresentations,
                    BelraRoApplication.configInfo.also { configInfo = it },
                    BelraRoApplication.accountDetails
                )

                // Presentations whose date text contains "On Demand" are collected here, so they
                // can be removed before sorting and put back in front afterwards.
                val onDemandPresentations = ArrayList<PresentationData>()
                for (i in presentations.indices) {
                    if ((presentations[i] as PresentationData).date != null && !(presentations[i] as PresentationData).date!!.isEmpty() && (presentations[i] as PresentationData).date!!.contains(
                            "On Demand"
                        )
                    ) {
                        onDemandPresentations.add(presentations[i] as PresentationData)
                    }
                }
                // The list returned by filterByAccess is changed in place by removeAll, clear and
                // addAll, so it must be mutable.
                presentations.removeAll(onDemandPresentations)

                // For three presentations where only the second is dated "On Demand", the result
                // is that one first, followed by the other two in SortComparator(10) order; the On
                // Demand items keep their original relative order.
                Collections.sort(presentations, SortComparator(10))
                // On Demand presentations are listed ahead of the sorted rest
                if (onDemandPresentations.size > 0) {
                    val allPresentations = ArrayList<PresentationData>()
                    allPresentations.addAll(onDemandPresentations)
                    allPresentations.addAll(presentations)
                    presentations.clear()
                    presentations.addAll(allPresentations)
                }

                // The filter check comes after loading and sorting, so the presentation query
                // still runs when the presentation filter excludes this group.
                if ((!radioFilterActive || presentationFilter) && (presentations.size > 0)) {
                    searchResults.add(presentations)
                    sectionList!!.add(presentationSection)
                    sectionItems!![presentationSection] = presentations
                }
            }

            if (BelraRoApplication.configInfo.also { configInfo = it }.hasExhibitors()) {
                if (!radioFilterActive || exhibitorFilter) {
                    val eventId = getConference2().eventId
                    // The exhibitor search is driven by the fields set below: empty criteria,
                    // exhibitorRepo as the DAO, the event ID and the raw text; fetch returns the
                    // matches.
                    val exhibitorSearch = SearchRequest(20, false)
                    exhibitorSearch.criteria = PresentationSearchCriteria()
                    exhibitorSearch.dao = exhibitorRepo
                    exhibitorSearch.eventId = eventId
                    exhibitorSearch.query = searchResultsString
                    val exhibitors = exhibitorSearch.fetch()
                    if (exhibitors.size > 0) {
                        searchResults.add(exhibitors)
                        sectionList!!.add(exhibitorSection)
                        sectionItems!![exhibitorSection] = exhibitors
                    }
                }
            }

            // Posters are shown when no radio filter is active or the poster filter is set.
            if (BelraRoApplication.configInfo.also { configInfo = it }.hasPosters()) {
                if (!radioFilterActive || posterFilter) {
                    val eventId = getConference2().eventId
                    // Every poster of the event is loaded, ordered by posterTitleSorting without
                    // regard to case. ListFilter(7) then keeps those matching the text in memory.
                    val posterQuery = PresentationSearchCriteria()
                    posterQuery.startWhere()
                    posterQuery.addEquals("appEventID", eventId)
                    posterQuery.orderClause = "posterTitleSorting COLLATE NOCASE"
                    val posters: List<*> =
                        ListFilter(7, false).filter(ListUtils.toArrayList(posterRepo!!.query(posterQuery)), searchResultsString)
                    if (posters.size > 0) {
                        searchResults.add(posters)
                        sectionList!!.add(posterSection)
                        sectionItems!![posterSection] = posters
                    }
                }
            }

            if (BelraRoApplication.configInfo.also { configInfo = it }.hasPresentations()) {
                if (!radioFilterActive || presentationFilter || peopleFilter) {
                    // The text "vip" in any case, from an account with the speaker role, switches
                    // the presenter filter to VipFilter(8). For example, "VIP" with the role uses
                    // VipFilter, while "VIP" without it uses ListFilter(8).
                    val isTextARS = searchResultsString.equals("vip", ignoreCase = true)
                    val hasRole = accessPolicy!!.hasSpeakerRole()

                    val presenterProvider: SearchableProvider =
                        if (isTextARS && hasRole) {
                            VipFilter(
                                8
                            )
                        } else {
                            ListFilter(8, false)
                        }

                    // Presenters of the event are ordered by last name without regard to case; the
                    // branches below only add conditions to this query.
                    val presentationsQuery = PresentationSearchCriteria()
                    presentationsQuery.addEquals("appEventID", getConference2().eventId)
                    presentationsQuery.orderBy("presenterLastName COLLATE NOCASE")

                    // The notes case is checked before the ARS case, so text that satisfies both
                    // takes the notes path.
                    val presenters: List<*>
                    // When StringUtils.isNotesSearch accepts the search text, the text filter is bypassed. The query
                    // keeps only presenters with non-empty notes, and the list filter runs with an
                    // empty string.
                    if (StringUtils.isNotesSearch(searchResultsString)) {
                        accessPolicy!!.hasSpeakerRole()
                        val withBioProvider = ListFilter(8, false)

                        presentationsQuery.addNotEquals("notes", "")
                        presenters =
                            withBioProvider.filter(presenterRepo!!.query(presentationsQuery), "")
                    } else if (StringUtils.isArsSearch(
                            searchResultsString,
                            accessPolicy
                        )
                    ) {
                        // Special case of ARS speakers
                        accessPolicy!!.hasSpeakerRole()
                        val arsProvider = ListFilter(8, false)
                        // The ARS path drops the text filter: the query keeps presenters with the
                        // isARSSpeaker flag, and ListFilter(8) runs with an empty string.
                        presentationsQuery.addFlag("isARSSpeaker")
                        presenters =
                            arsProvider.filter(presenterRepo!!.query(presentationsQuery), "")
                    } else {
                        presenters = presenterProvider.filter(
                            presenterRepo!!.query(presentationsQuery),
                            searchResultsString
                        )
                    }
                    if (presenters.size > 0) {
                        searchResults.add(presenters)
                        sectionList!!.add(presenterSection)
                        sectionItems!![presenterSection] = presenters
                    }
                }
            }

            // Poster presenters come from presenterDao, ordered by last name, and are filtered by
            // the text with ListFilter(18). The group passes the poster filter as well as the
            // people filter.
            if (BelraRoApplication.configInfo.also { configInfo = it }.hasPosters()) {
                if (!radioFilterActive || posterFilter || peopleFilter) {
                    val presenterProvider = ListFilter(18, false)


                    val presentationsQuery = PresentationSearchCriteria()
                    presentationsQuery.addEquals("appEventID", getConference2().eventId)
                    presentationsQuery.orderBy("presenterLastName COLLATE NOCASE")

                    val presenters: List<*> = presenterProvider.filter(
                        presenterDao!!.query(presentationsQuery),
                        searchResultsString
                    )
                    if (presenters.size > 0) {
                        searchResults.add(presenters)
                        sectionList!!.add(posterSpeakerSection)
                        sectionItems!![posterSpeakerSection] = presenters
                    }
                }
            }

            // App users are searched only when the config enables them and the account's access
            // matches the configured app-user access levels.
            if (BelraRoApplication.configInfo.also { configInfo = it }.hasAppUsers()
                && (BelraRoApplication.accountDetails
                    .hasAppUserAccess(BelraRoApplication.configInfo.also { configInfo = it }.appUserAccessLevels))
            ) {
                if (!radioFilterActive || peopleFilter) {
                    val eventId = getConference2().eventId
                    // The search text, repository, event ID and access policy are all set on PeopleListLoader
                    // before searchAppUsers() runs the search.
                    val appUserSearch = PeopleListLoader()
                    appUserSearch.criteria = PresentationSearchCriteria()
                    appUserSearch.appUserDao = appUserRepo
                    appUserSearch.eventId = eventId
                    appUserSearch.searchText = searchResultsString
                    appUserSearch.roleChecker = accessPolicy
                    val friends: List<*> = appUserSearch.searchAppUsers()
                    if (friends.size > 0) {
                        searchResults.add(friends)
                        sectionList!!.add(appUserSection)
                        sectionItems!![appUserSection] = friends
                    }
                }
            }

            if (BelraRoApplication.configInfo.also { configInfo = it }.hasAttendees()) {
                if (!radioFilterActive || peopleFilter) {
                    val eventId = getConference2().eventId
                    // Attendees are searched like exhibitors, through a SearchRequest with
                    // attendeeRepo as the DAO, the event ID and the text.
                    val attendeeSearch = SearchRequest(7, false)
                    attendeeSearch.criteria = PresentationSearchCriteria()
                    attendeeSearch.dao = attendeeRepo
                    attendeeSearch.eventId = eventId
                    attendeeSearch.query = searchResultsString
                    val attendees: List<*> = attendeeSearch.fetch()
                    if (attendees.size > 0) {
                        searchResults.add(attendees)
                        sectionList!!.add(attendeeSection)
                        sectionItems!![attendeeSection] = attendees
                    }
                }
            }

            // Who's who members are searched only when no radio filter is active.
            if (BelraRoApplication.configInfo.also { configInfo = it }.hasWhosWho()) {
                if (!radioFilterActive) {
                    val eventId = getConference2().eventId
                    val whoQuery = PresentationSearchCriteria()
                    whoQuery.startWhere()
                    whoQuery.addEquals("appEventID", eventId)
                    // Only the five columns the row needs are read, and LIKE conditions on name,
                    // organisation, country and specialty are added for the text.
                    whoQuery.selectColumns("id", "bookmarked", "firstName", "lastName", "photo")
                    if (StringUtils.isNotEmpty(searchResultsString)) {
                        val term = searchResultsString.toString()
                        whoQuery.addLike("firstName", term)
                        whoQuery.addLike("lastName", term)
                        whoQuery.addLike("whoORG", term)
                        whoQuery.addLike("whoCountry", term)
                        whoQuery.addLike("whoSpecialty", term)
                    }
                    whoQuery.orderClause = "lastName, firstName COLLATE NOCASE"
                    val whosWhosMembers: List<*> = whosWhoRepo!!.query(whoQuery)
                    if (whosWhosMembers.size > 0) {
                        searchResults.add(whosWhosMembers)
                        sectionList!!.add(whosWhoSection)
                        sectionItems!![whosWhoSection] = whosWhosMembers
                    }
                }
            }

            // Documents are queried for every search, with no config check: active documents of
            // this client and event, with LIKE conditions on title, details and group when text is
            // present.
            val docsList = PresentationSearchCriteria()
            docsList.addEquals("appClientID", getConference2().clientId)
            docsList.addEquals("appEventID", getConference2().eventId)
            docsList.addEquals("status", "Active")

            if (StringUtils.isNotEmpty(searchResultsString)) {
                docsList.addLike("title", searchResultsString)
                docsList.addLike("details", searchResultsString)
                docsList.addLike("group", searchResultsString)
            }

            val docs = documentRepo!!.query(docsList)
            // Results are sorted with SortComparator(6) before the filter check, so the query and
            // sort run even when the group is later left out.
            Collections.sort(
                docs, SortComparator(
                    6
                )
            )
            if ((!radioFilterActive || peopleFilter) and (docs.size > 0)) {
                searchResults.add(docs)
                sectionList!!.add(documentSection)
                sectionItems!![documentSection] = docs
            }

            // Team members need the account to hold one of the boost team-member roles; the same
            // check in onCreate creates teamMemberRepo.
            if ((BelraRoApplication.accountDetails.hasTeamMemberAccess(
                    BelraRoApplication.configInfo.also { configInfo = it }.eventJson.boostSettings
                        .boostTeamMemberRoles
                ))
            ) {
                if (!radioFilterActive || peopleFilter) {
                    val tmList = PresentationSearchCriteria()
                    tmList.addEquals("appClientID", getConference2().clientId)
                    tmList.addEquals("appEventID", getConference2().eventId)
                    // Every team member of the client and event is loaded ordered by last name and
                    // then first name; filtering by text happens in memory below.
                    tmList.orderBy("lastName,firstName")
                    val members = teamMemberRepo!!.query(tmList)
                    // A blank search lists every team member in last-name, first-name order.
                    // Otherwise ListFilter(17) filters them by the text.
                    if (StringUtils.isNotEmpty(searchResultsString)) {
                        val provider = ListFilter(17, false)
                        val results: List<*> =
                            provider.filter(members, searchResultsString)
                        if (results.size > 0) {
                            searchResults.add(results)
                            sectionList!!.add(teamMemberSection)
                            sectionItems!![teamMemberSection] = results
                        }
                    } else {
                        if (members.size > 0) {
                            searchResults.add(members)
                            sectionList!!.add(teamMemberSection)
                            sectionItems!![teamMemberSection] = members
                        }
                    }
                }
            }

            // Feed posts need universal search on in the feed settings and no active radio filter.
            if (BelraRoApplication.configInfo.also { configInfo = it }.eventJson.feedSettings.isHasUniversalSearch
                && !radioFilterActive
            ) {
                // FeedQuery loads the event's posts through feedSource and appUserRepo;
                // PostFilter(1) then keeps the posts that match the text.
                val feedPresenter = FeedQuery(
                    2,
                    feedSource,
                    appUserRepo,
                    getConference2().eventId,
                    null
                )
                val provider = PostFilter(1)
                val posts: List<*> = provider.filter(
                    feedPresenter.get() as List<*>,
                    searchResultsString
                )
                if (posts.size > 0) {
                    searchResults.add(posts)
                    sectionList!!.add(feedSection)
                    sectionItems!![feedSection] = posts
                }
            }

            // Each entry of moreInfoDataList with matching elements becomes its own section,
            // titled with the entry's title, with type 13, the more-info row layout and flags 0.
            if (BelraRoApplication.configInfo.also { configInfo = it }.moreInfo != null) {
                if (!radioFilterActive) {
                    for (data in BelraRoApplication.configInfo.also { configInfo = it }.moreInfo.moreInfoDataList!!) {
                        val infoElements = data.getAllElementsFiltered(searchResultsString)
                        if (infoElements.size == 0) {continue}
                        // More info sections get a header and items but no entry in the result groups
                        val section = LabelInfo(
                            data.title,
                            13,
                            R.layout.event_more_info_row,
                            0
                        )
                        // A new LabelInfo is created on each search, so these headers are never
                        // the same keys as those from an earlier run.
                        sectionList!!.add(section)
                        sectionItems!![section] = infoElements
                    }
                }
            }

            // Booth staff share exhibitorRepo with the exhibitor group and pass either the
            // exhibitor filter or the people filter.
            if (BelraRoApplication.configInfo.also { configInfo = it }.hasExhibitors()) {
                if (!radioFilterActive || exhibitorFilter || peopleFilter) {
                    val eventId = getConference2().eventId
                    val boothStaffSearch =
                        BoothStaffSearch()
                    // Search inputs: c gets empty criteria, e null, s an empty list, h the
                    // exhibitor repository, o the event ID and r the text; j() runs the search and
                    // returns the staff list.
                    boothStaffSearch.c = PresentationSearchCriteria()
                    boothStaffSearch.e = null
                    boothStaffSearch.s = ArrayList()
                    boothStaffSearch.h = exhibitorRepo
                    boothStaffSearch.o = eventId
                    boothStaffSearch.r = searchResultsString
                    val boothStaff = boothStaffSearch.j()
                    if (boothStaff.size > 0) {
                        searchResults.add(boothStaff)
                        sectionList!!.add(boothStaffSection)
                        sectionItems!![boothStaffSection] = boothStaff
                    }
                }
            }

            // The event's leads whose text fields (those the lead list searches) contain the text.
            if (isLeadsEnabled()) {
                if (!radioFilterActive || peopleFilter) {
                    // LeadSearchBuilder only carries the event ID and lead DAO here; both are read
                    // back to build the query below.
                    val provider = LeadSearchBuilder()
                    provider.eventId = getConference2().eventId
                    provider.leadDao = leadRepo

                    val query = PresentationSearchCriteria()
                    val leadDao = provider.leadDao
                    val eventId = provider.eventId
                    query.startWhere()
                    query.addEquals("eventId", eventId)
                    // Each of these ten lead columns gets a LIKE condition with the search text.
                    for (column in arrayOf("fn", "ln", "suff", "org", "pos", "cred", "city", "state", "country", "bio")) {
                        query.addLike(column, searchResultsString)
                    }
                    val data = leadDao!!.query(query)
                    if (data.isNotEmpty()) {
                        searchResults.add(data)
                        sectionList!!.add(leadSection)
                        sectionItems!![leadSection] = data
                    }
                }
            }
            // Holds only the groups added through searchResults.add; the more-info sections are
            // present in sectionList alone.
            return searchResults
        }
        // Null means the search text failed StringUtils.isNotEmpty, so no sections are rebuilt.
        return null
    }

    // Option not enabled in this activity
    override val isRefreshEnabled: Boolean = false

    /**
     * Swipe stays enabled, while refresh and the empty view are turned off.
     */
    override val isSwipeEnabled: Boolean = true

    override val isEmptyViewEnabled: Boolean = false

    /**
     * Reads the tag of the checked button and sets the matching filter flag, then runs the search
     * again for the current text. The tags are the strings buildFilterOptions uses as keys, and an
     * unknown tag leaves all four flags false. With radioFilterActive true and tag "Posters", only
     * the poster and poster-presenter groups pass their checks.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val selectedButton = group.findViewById<View>(
            checkedId
        )
        val filterName = selectedButton.tag.toString()

        peopleFilter = false
        presentationFilter = false
        posterFilter = false
        exhibitorFilter = false

        when (filterName) {
            "People" -> peopleFilter = true
            "Exhibitors" -> exhibitorFilter = true
            "Presentation" -> presentationFilter = true
            "Posters" -> posterFilter = true
            else -> {}
        }

        // Runs the search again so the new flags take effect at once.
        runSearch(searchQuery)
    }

    /**
     * Order matters: labels and accessPolicy must exist before the repositories and sections that
     * take them, and buildFilterOptions must run after all repositories are set, because it reads
     * their nullness.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        labelProvider = LabelProvider(BelraRoApplication.configInfo.also { configInfo = it }.labels)

        presenterLabel = labelProvider!!.getLabel(1)
        // A missing or empty presenter label falls back to "Speaker".
        if (presenterLabel.isNullOrEmpty()) {
            presenterLabel = "Speaker"
        }

        exhibitorLabel = labelProvider!!.getLabel(10)
        posterLabel = labelProvider!!.getLabel(12)
        speakerLabel = labelProvider!!.getLabel(2)
        whosWhoLabel = BelraRoApplication.configInfo.also { configInfo = it }.whosWhoLabel
        presentationLabel = BelraRoApplication.configInfo.also { configInfo = it }.labelPresentationSection
        attendeeLabel = labelProvider!!.getLabel(15)
        friendsLabel = BelraRoApplication.configInfo.also { configInfo = it }.labelFriends

        teamMemberLabel = "Team Members"
        sessionLabel = "Sessions"

        // PeopleListLoader takes accessPolicy below, so the policy is built before any repository.
        accessPolicy = BoostRoleChecker(
            BelraRoApplication.accountDetails.role,
            BelraRoApplication.configInfo.also { configInfo = it }.eventJson.boostSettings
        )

        boothStaffLabel = "Exhibitor Booth Staff"

        activityFeedLabel = "Activity Feed"

        leadsLabel = "Leads"

        if (BelraRoApplication.configInfo.also { configInfo = it }.hasPresentations()) {
            presentationRepo = PresentationDao(applicationContext, getConference2())
            presenterRepo = PresenterListPresenter(applicationContext, getConference2())
            presenterDao = PosterPresenterLoader(applicationContext, getConference2())
            syncRepo = PeopleListLoader(
                BelraRoApplication.configInfo.also { configInfo = it },
                accessPolicy, appCacheHelper,
                imageOptions,
                getConference2()
            )

            // Presentation and session rows share one flags value. The number-format part is 13
            // when presNumberFormat is "2", 1024 for any other format, and 0 without presentation
            // numbers; it is ORed with 0xc00000. For example, numbers on with format "2" gives 13
            // or 0xc00000 = 0xc0000d.
            val flags = (if (BelraRoApplication.configInfo.also { configInfo = it }.hasPresentationNumbers()) {
                if ("2" == BelraRoApplication.configInfo.also { configInfo = it }.presNumberFormat) 13 else 1024
            } else {
                0
            }) or 0xc00000
            // Presenter rows get 33554432 as flags when speaker photos are shown, otherwise 0.
            val speakerFlags = if (BelraRoApplication.configInfo.also { configInfo = it }.showSpeakerPhotos()) {
                33554432
            } else {
                0
            }

            presentationSection = LabelInfo(
                presentationLabel,
                1,
                R.layout.universal_presentation_row,
                flags)
            presenterSection = LabelInfo(
                presenterLabel,
                2,
                R.layout.universal_presenter_row,
                speakerFlags)
            sessionSection = LabelInfo(
                sessionLabel,
                12,
                R.layout.universal_session_row,
                flags)
        }
        // posterAdapterSource is not queried in this activity; its only effect here is on
        // buildFilterOptions.
        if (BelraRoApplication.configInfo.also { configInfo = it }.hasPosters()) {
            posterRepo = DaoHelper(applicationContext, 12)
            posterAdapterSource = SearchableDao(
                applicationContext, getConference2(),
                0
            )
            posterSection = LabelInfo(
                posterLabel,
                3,
                R.layout.universal_poster_row,
                134217728)
            posterSpeakerSection = LabelInfo(
                speakerLabel,
                4,
                R.layout.universal_speaker_row,
                134217728)
        }

        if (BelraRoApplication.configInfo.also { configInfo = it }.hasExhibitors()) {
            exhibitorRepo = CompanyKeywordProvider(applicationContext)
            // Exhibitor row flags are 67117056 when the conference config hides exhibitor logos,
            // otherwise 8192.
            val flags: Int = if (getConference2().config.hideExLogos()) {
                67117056
            } else 8192

            exhibitorSection = LabelInfo(
                exhibitorLabel,
                5,
                R.layout.universal_exhibitor_row,
                flags)
        }

        // The app-user section and repository are created only when app users are enabled, account
        // details exist and the account has one of the configured access levels.
        if (BelraRoApplication.configInfo.also { configInfo = it }.hasAppUsers() && BelraRoApplication.accountDetails != null
            && BelraRoApplication.accountDetails.hasAppUserAccess(BelraRoApplication.configInfo.also { configInfo = it }.appUserAccessLevels)
        ) {
            appUserSection = LabelInfo(
                friendsLabel,
                6,
                R.layout.universal_app_user_row,
                if ("1" == BelraRoApplication.configInfo.also { configInfo = it }.appUserImageFlag) {
                    33554432
                } else {
                    0
                })
            appUserRepo = AppUserDao(applicationContext)
        }
        if (BelraRoApplication.configInfo.also { configInfo = it }.hasAttendees()) {
            attendeeRepo = AttendeeTable(applicationContext)
            attendeeSection = LabelInfo(
                attendeeLabel,
                7,
                R.layout.universal_attendee_row,
                if (BelraRoApplication.configInfo.also { configInfo = it }.showAttendeeOrg()) {
                    1073741824
                } else {
                    0
                })

        }
        if (BelraRoApplication.configInfo.also { configInfo = it }.hasWhosWho()) {
            whosWhoRepo = WhoDatabase(applicationContext, getConference2())
            whosWhoSection = LabelInfo(
                whosWhoLabel,
                8,
                R.layout.universal_presenter_row,
                0
            )
        }
        // The documents repository and section are created for every event, matching the
        // unconditional document query in searchResults.
        documentRepo = DocumentDataManager(applicationContext)
        documentSection = LabelInfo(
            "Documents",
            9,
            R.layout.universal_document_row,
            0)

        if (BelraRoApplication.configInfo.also { configInfo = it }.hasExhibitors()) {
            exhibitorRepo = CompanyKeywordProvider(applicationContext)
            // Booth staff use exhibitorRepo, so the section exists only when exhibitors are
            // enabled.
            boothStaffSection = LabelInfo(
                boothStaffLabel,
                14,
                R.layout.universal_booth_staff_row,
                0
            )
        }
        // Uses the same boost team-member role check as searchResults, with an added check that
        // account details exist.
        if ((BelraRoApplication.accountDetails != null && BelraRoApplication.accountDetails
                .hasTeamMemberAccess(
                    BelraRoApplication.configInfo.also { configInfo = it }.eventJson.boostSettings
                        .boostTeamMemberRoles
                ))
        ) {
            teamMemberRepo = DaoHelper(applicationContext, 18)
            teamMemberSection = LabelInfo(
                teamMemberLabel,
                10,
                R.layout.team_member_universal_search_row,
                0
            )
        }

        if (BelraRoApplication.configInfo.also { configInfo = it }.eventJson.feedSettings.isHasUniversalSearch) {
            feedSource = DaoHelper(applicationContext, 10)
            feedSection = LabelInfo(
                activityFeedLabel,
                11,
                R.layout.feed_row,
                0
            )
        }
        // Leads use the same isLeadsEnabled check as searchResults, so leadRepo is set whenever
        // the lead group is searched.
        if (isLeadsEnabled()) {
            leadRepo = DaoHelper(applicationContext, 26)
            leadSection = LabelInfo(
                leadsLabel,
                15,
                R.layout.universal_leads_row,
                0)
        }
        val searchRadio = findViewById<ImageView>(R.id.universal_search_filter)
        // Any exception while building the filter radio group is caught and logged, so the rest of
        // onCreate still runs.
        try {
            val radioPopulator = FilterRadioPopulator()
            radioPopulator.checkedIndex = -1
            radioPopulator.buttonLayout = R.layout.filter_footer_radio_button

            radioPopulator.activity = this

            val scColor = resources.getColor(R.color.ios_actionbar_button)
            val srbgColor = resources.getColor(R.color.actionbar_background)


            radioPopulator.textColor = scColor
            radioPopulator.backgroundColor = srbgColor
            radioPopulator.buttonStyle = 2

            // These fixed colours pass StringUtils.isNotEmpty and replace the resource colours set above.
            // "#00FFFFFF" is fully transparent white.
            val searchColor = "#FFFFFF"
            val rbColor = "#00FFFFFF"
            val search = StringUtils.isNotEmpty(searchColor)

            if (search) {
                try {
                    radioPopulator.textColor = Color.parseColor(searchColor)
                } catch (e: IllegalArgumentException) {
                }
            }

            if (StringUtils.isNotEmpty(rbColor)) {
                try {
                    radioPopulator.backgroundColor = Color.parseColor(rbColor)
                } catch (e: IllegalArgumentException) {
                }
            }

            val navbg = BelraRoApplication.configInfo.also { configInfo = it }.navBgColor
            if (StringUtils.isNotEmpty(navbg)) {
                try {
                    radioPopulator.checkedIndex = Color.parseColor(navbg)
                } catch (e: IllegalArgumentException) {
                }

            }

            radioPopulator.buttonLayout = R.layout.filter_footer_radio_button

            // This activity receives checked changes through onCheckedChanged.
            radioPopulator.checkListener = this

            // The filter options depend on which repositories were created above.
            radioPopulator.options = buildFilterOptions()

            val rootView = findViewById<ViewGroup>(R.id.include2)

            val radioLayout = findViewById<RadioGroup>(R.id.footer_filter_group)

            // A new populator is built from the configured one and fills the footer radio group
            // inside the include2 root view.
            FilterRadioPopulator(radioPopulator).populate(rootView, radioLayout)
        } catch (e: Exception) {
            Logger.d()
        }

        // All enabled groups are searched until something sets this flag to true.
        radioFilterActive = false
        val radioHelper = findViewById<FrameLayout>(
            R.id.universal_search_filter_radio_switch_background
        )
        // The radio switch background starts hidden.
        radioHelper.visibility = View.INVISIBLE

        // The filter icon gets a MultiActionClickListener with action 3 and a reference to this
        // activity and the icon.
        searchRadio.setOnClickListener(MultiActionClickListener(3, this, searchRadio))

        // Focus goes to the search box so typing can start at once.
        findViewById<View>(R.id.search_box).requestFocus()
    }

    /**
     * List item clicks are ignored here; result clicks go through the child click listener set in
     * showResults.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        return
    }

    /**
     * With search text, the spinner shows and the results and help text hide; with empty text,
     * only the help text shows.
     */
    override fun showLoadingState() {
        if (StringUtils.isNotEmpty(searchQuery)) {
            findViewById<View>(R.id.loading).visibility = View.VISIBLE
            getResultsView()!!.visibility = View.GONE
            findViewById<View>(R.id.universalSearchHelpTV).visibility = View.GONE
        } else {
            findViewById<View>(R.id.loading).visibility = View.GONE
            getResultsView()!!.visibility = View.GONE
            findViewById<View>(R.id.universalSearchHelpTV).visibility = View.VISIBLE
        }
    }

    /**
     * The searchResults argument is not read: the adapter is built from the sectionList and
     * sectionItems fields left by the last non-empty search.
     */
    override fun showResults(searchResults: MutableList<out Any>?) {
        val uniqueTitleIds = sectionList
        val uniqueTitles = sectionItems
        val userPrefs = PreferencesFactory.create(0)
        val conference = getConference2()
        // onCreate creates syncRepo only when presentations are enabled, so it is created here
        // when results are shown for an event without presentations.
        val syncState = (syncRepo ?: PeopleListLoader(
            BelraRoApplication.configInfo.also { configInfo = it },
            accessPolicy, appCacheHelper,
            imageOptions,
            getConference2()
        ).also { syncRepo = it }).presenterRowConfig()
        // The adapter's feed rows get their own DaoHelper of the same kind as the feed source
        // created in onCreate.
        val adapterDao = DaoHelper(applicationContext, 10)
        val feedSettings = BelraRoApplication.configInfo.also { configInfo = it }.eventJson.feedSettings
        val navigationForegroundColor = BelraRoApplication.configInfo.also { configInfo = it }.navigationForegroundColor
        val navigationBackgroundColor = BelraRoApplication.configInfo.also { configInfo = it }.navigationBackgroundColor
        // Navigation foreground and background colours from the config are passed to the feed row
        // binder.
        val feedPlaceholderHandlers = NavigationColors(navigationForegroundColor, navigationBackgroundColor)
        val like_presenter = appCacheHelper
        val feedSource = getConference2()
        val accountDetails = BelraRoApplication.accountDetails
        val imageLoader = imageOptions
        // Builds the binder the adapter uses for activity-feed rows, from the feed settings, the
        // cache helper, the image options, the colours, the conference, the account and the DAO
        // above.
        val feedBinder = FeedRowBinderFactory(
            this, feedSettings, like_presenter, imageLoader,
            feedPlaceholderHandlers, feedSource, accountDetails, adapterDao
        ).createFeedRow()
        // A new adapter replaces the previous one, so row state from earlier results is not kept.
        resultsAdapter = UniversalSearchExpandableListAdapter(
            this,
            uniqueTitleIds as ArrayList<Any>,
            uniqueTitles as HashMap<Any, List<Any>>,
            userPrefs,
            conference,
            imageOptions,
            syncState,
            feedBinder
        )
        (getResultsView() as ExpandableListView).setAdapter(resultsAdapter)
        (getResultsView() as ExpandableListView).setOnChildClickListener(SearchResultChildClickListener(this, 0))

        return
    }

    /**
     * With empty text nothing changes, so the help text set by showLoadingState stays visible.
     */
    override fun hideLoadingState() {
        if (StringUtils.isNotEmpty(searchQuery)) {
            findViewById<View>(R.id.loading).visibility = View.GONE
            getResultsView()!!.visibility = View.VISIBLE
            findViewById<View>(R.id.universalSearchHelpTV).visibility = View.GONE
        }
        return
    }

    /**
     * Keys equal values and match the tags onCheckedChanged checks. The LinkedHashMap keeps the
     * order People, Presentation, Posters, Exhibitors. For example, an event with only exhibitors,
     * and no team-member or lead access, gets People and Exhibitors, because exhibitorRepo counts
     * toward People too.
     */
    fun buildFilterOptions(): LinkedHashMap<String, String> {
        val filterOptions = LinkedHashMap<String, String>()

        if ((appUserRepo != null) or (attendeeRepo != null) or (posterAdapterSource != null) or (presenterRepo != null) or (teamMemberRepo != null) or (leadRepo != null) or (exhibitorRepo != null)) {
            filterOptions["People"] = "People"
        }
        if ((presentationRepo != null) or (posterAdapterSource != null)) {
            filterOptions["Presentation"] = "Presentation"
        }
        if ((posterRepo != null) or (presenterDao != null)) {
            filterOptions["Posters"] = "Posters"
        }
        if (exhibitorRepo != null) {
            filterOptions["Exhibitors"] = "Exhibitors"
        }
        return filterOptions
    }

    /**
     * A base query for the text is always built. The StringUtils.isArsSearch and StringUtils.isNotesSearch cases replace it with a query
     * that has no text, filtered for ARS presentations or for non-empty notes.
     */
    fun loadPresentations(likeText: String): List<Any> {
        // The base query uses the event ID, the raw text and presentationRepo with query mode 1;
        // it is returned only when neither special case applies.
        val builder_1 = io.getstream.chat.android.offline.repository.domain.reaction.internal.QueryArguments()
        builder_1.h = getConference2().eventId
        builder_1.e = likeText
        builder_1.c = presentationRepo
        val presentationsStatusQuery = builder_1.presentationQuery(1)
        // The ARS case is checked before the notes case, so text that satisfies both takes the ARS
        // branch here.
        if (StringUtils.isArsSearch(likeText, accessPolicy)) {
            val builder = io.getstream.chat.android.offline.repository.domain.reaction.internal.QueryArguments()
            builder.h = getConference2().eventId
            builder.e = ""
            builder.c = presentationRepo

            val query = builder.presentationQuery(1)
            // The ARS branch fetches every presentation of the event and keeps those with hasArs
            // set.
            return (query.fetch() as List<PresentationData>).filter { it.hasArs }
        } else if (StringUtils.isNotesSearch(likeText)) {
            val builder = io.getstream.chat.android.offline.repository.domain.reaction.internal.QueryArguments()
            builder.h = getConference2().eventId
            builder.e = ""
            builder.c = presentationRepo

            val query = builder.presentationQuery(1)
            // The notes branch fetches every presentation of the event and keeps those whose notes
            // are neither null nor empty.
            return (query.fetch() as List<PresentationData>).filter { !it.notes.isNullOrEmpty() }
        } else {
            return presentationsStatusQuery.fetch() as List<Any>
        }
    }

    /** Leads are searched when lead retrieval (VelriVik) is on for this account and event. */
    fun isLeadsEnabled(): Boolean = isVelriVikEnabled()
}
