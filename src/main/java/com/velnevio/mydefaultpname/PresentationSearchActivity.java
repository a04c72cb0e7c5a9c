/*
 * Runs a presentation search against local data and shows the result as a list, and can add a
 * session profile header above it. onCreate reads the search criteria, sortFilter and search mode
 * from the launching intent's "bundle" extra, and builds the session header when session view is
 * on. searchPresentations picks a query and an in-memory sort for the current searchMode, stores
 * the result in the presentations field and sets sortMode to match. onListLoaded turns that stored
 * result into a sectioned adapter chosen by sortMode, or a flat one when sortMode is -1. Taps go
 * to openPresentation, which opens a nested mode 9 search for a session row or the display screen
 * for a real presentation.
 */
package com.velnevio.mydefaultpname;

import app.sorting.SortComparator;

import app.async.CountryRepository;
import app.async.SearchableDao;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.TableSyncBase;
import androidx.room.SessionNumberFormatter;

import app.adapter.MultiRoleAdapter;
import app.adapters.ImageOptionsHolder;
import app.adapters.ListAdapterBase;
import app.adapters.PresentationListAdapter;
import app.clicks.DetailScreenState;
import app.database2.EventDatabaseHelper;
import app.dialog.ListTouchListener;
import app.filter.ui.FilterFooterBuilder;
import app.filter.ui.FilterFooterRenderer;
import app.images.ImageLoaderHelper;
import app.navigation.ActivityLauncher;
import app.shared.ActionHolder;
import app.slideshow.PhotoHolder;
import app.slideshow.PresenterRowClickListener;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.account.FilterCheckedListener;
import com.velnevio.mydefaultpname.badges.BadgeRefreshListener;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.config.SessionSettings;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter;
import com.velnevio.mydefaultpname.presenters.PresenterResult;
import com.velnevio.mydefaultpname.sessions.Session;
import com.makeramen.roundedimageview.RoundedImageView;
import com.twitter.sdk.android.tweetui.StringUtils;


import java.sql.SQLException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import secondarymenu.SecondaryMenuBuilder;

import imaging.DisplayOptions;

import ui.BadgeHost;

import unnamed.NumberFormatter;

import strings.StringJoinHelper;

import web.SearchModeFactory;

import sharing.ShareIntentHelper;

import toast.ColoredToast;

import com.google.gson.Gson;

/**
 * The screen's content depends on the searchMode and sortFilter it is launched with, and it
 * switches into a session profile when isSessionView is set in onCreate.
 */
public class PresentationSearchActivity extends BaseActivity {
    /**
     * Holds whichever adapter onListLoaded built last, either a sectioned ImageOptionsHolder or a
     * flat PresentationListAdapter. onItemClick reads rows from it by position.
     */
    public BaseAdapter adapter = null;
    /**
     * Result of the last search. Every branch of searchPresentations that returns normally
     * replaces it, and onListLoaded filters and groups this field rather than the list it
     * receives.
     */
    public PresentationList presentations = null;
    /**
     * Set to true at the start of each search and passed unchanged into every adapter built in
     * onListLoaded. Nothing in this class sets it back to false.
     */
    public boolean firstLoad = true;
    /**
     * Copied from the criteria's searchOption in onCreate. It chooses a branch in
     * searchPresentations; modes 0, 7, 9 and 10 get more handling after the switch, and
     * openPresentation checks for mode 7.
     */
    public int searchMode = 0;
    /*
        -1 no sections
        1  sort by time
        2  sort by title
        3  sort by timespan
        4  sort by day and start time
     */
    public int sortMode = 1;

    /**
     * These three flags are fixed at true and passed to every PresentationListAdapter this screen
     * builds.
     */
    public final boolean showDates = true;
    public final boolean showTimes = true;
    public final boolean showRooms = true;

    public static final int DEFAULT_FILTER_MODE = 0;

    /**
     * Created in onCreate before the first search. Every query in searchPresentations goes through
     * it, and onCreate and onListLoaded reuse it for session lookups and adapters.
     */
    public PresentationDao presentationRepository = null;

    /**
     * Sort option text from the launch bundle, left empty when the bundle gives none. Most modes
     * compare it with SORTBYTITLE, SORTBYDATE or SORTBYPRESNUM, but mode 17 parses it as an
     * integer such as 71, 72 or 73.
     */
    public String sortFilter = "";
    /**
     * Read from config in onCreate and passed to every getBookmarkedPresentationsWithSessionData
     * call.
     */
    public Boolean strictSessions = false;

    /**
     * Criteria built from the launch bundle. Its date, track, course, field, presenter and session
     * values feed both the query map and the choice of sortMode, and its sessionId is what
     * getSession looks up.
     */
    public PresentationSearchCriteria presentationQuery;

    /**
     * True only when the config enables session profile pages and getSession finds the criteria's
     * session. It hides the sort and filter options and turns on the session header in onCreate.
     */
    public Boolean isSessionView = false;

    /**
     * Looked up in onCreate and shown in onListLoaded only when the bundle carries footer dates
     * outside session view.
     */
    public RelativeLayout filterFooter = null;
    public RadioGroup footerFilterGroup = null;
    /**
     * Footer options, each keyed and valued by the same date string. The LinkedHashMap keeps the
     * buttons in bundle order, and a repeated date collapses into one entry.
     */
    public final java.util.LinkedHashMap<String, String> footerMap = new java.util.LinkedHashMap<>();
    /**
     * The builder in onListLoaded attaches this one listener to the footer buttons.
     */
    public final FilterCheckedListener footerListener = new FilterCheckedListener(this, 4);

    /**
     * Launch bundle, kept so onListLoaded can read the footer dates and the selected DATE index
     * from it.
     */
    public Bundle args;

    public PresentationSearchActivity() {
        new BitmapFactory.Options();
        new Handler(Looper.getMainLooper());
    }

    @Override
    public int getLayoutId() {
        return R.layout.presentation_search;
    }

    /**
     * Creates this screen's options menu helper and a banner loader for "Presentations", built
     * from the app info, both cache helpers and the event data helper.
     */
    @Override
    public void initLoaders() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference());
        bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
            getAppInfo(),
            imageCacheHelper,
            appCacheHelper,
            getEventDataHelper()).build("Presentations");
    }

    /**
     * Runs the search for the current searchMode and stores the result in presentations as well as
     * returning it. Branches that return inside the switch skip every later step: the notes/ARS
     * merge, the by-day sort, the title and account filters and the super session cut. Branches
     * that break fall through to one getFilteredPresentations query with the sortField they chose.
     * sortMode is a field, so a branch that never sets it, such as 5 or 6, keeps the value from
     * the date and track checks below or from an earlier call.
     */
    @Override
    public List searchPresentations(CharSequence filter) {
        try {
            firstLoad = true;
            // Default SQL ordering. The join gives "presentationTimeStartUNIX,
            // PresentationTitleSorting COLLATE NOCASE", so rows sort by start time and then by
            // title, and the case-insensitive collation applies only to the last column.
            String sortField = TextUtils.join(", ", new String[]{"presentationTimeStartUNIX", "PresentationTitleSorting"}) + " COLLATE NOCASE";

            // Building out the query map
            HashMap<String, String> queryMap = presentationQuery.toQueryMap();
            // Every query is limited to schedule code P and to the client and event ids added
            // below, and to bookmarked rows when bookmarkState is on.
            queryMap.put("scheduleCode", "P");
            if (bookmarkState) {
                queryMap.put("bookmarked", "1");
            }
            // These two checks set the default section style. A date gives 3 and a track or course
            // gives 1; when both are present the later track check wins. Many branches of the
            // switch overwrite this value.
            if (StringUtils.isNotEmpty(presentationQuery.date)) {
                sortMode = 3;
            }
            if (StringUtils.isNotEmpty((String) presentationQuery.trackName) || StringUtils.isNotEmpty((String) presentationQuery.courseName)) {
                sortMode = 1;
            }

            queryMap.put("appClientID", BelraRoApplication.getAccountDetails().getAppClientID());
            queryMap.put("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());

            // Applying statements for each specific search type
            switch (searchMode) {
                case 2:
                    // Only presentations whose slides are already downloaded
                    PresentationList allPresentations = presentationRepository.getFilteredPresentations("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", filter, queryMap);

                    // The kept list starts empty and takes the PresentationData behind each kept
                    // item, so the query's order is preserved. A presentation with a zero slide
                    // count is dropped before slidesDownloaded is called.
                    PresentationList filteredPresentations = new PresentationList(presentationRepository.conference);
                    for (int i = 0; i < allPresentations.presentationData.size(); i++) {
                        Presentation pData = allPresentations.get(i);
                        if (pData.getSlidesCount(false) != 0) {
                            if (pData.slidesDownloaded(false, -1)) {
                                filteredPresentations.presentationData.add(pData.getPresentationData());
                            }
                        }
                    }
                    presentations = filteredPresentations;
                    return filteredPresentations;
                // Mode 16 only switches to title order with title sections, then falls through to
                // the shared query.
                case 16:
                    sortMode = 2;
                    sortField = "PresentationTitleSorting COLLATE NOCASE";
                    break;
                case 17:
                    // Mode 17 loads bookmarked presentations with session data and sorts them in
                    // memory. sortFilter must hold an integer here, because Integer.parseInt
                    // throws for anything else, including the empty default.
                    presentations = presentationRepository.getBookmarkedPresentationsWithSessionData(filter, (configInfo = BelraRoApplication.getConfigInfo()).getByDaySorting(), getConference(), queryMap, strictSessions);
                    // Here the sort filter holds a numeric sort option
                    int sortOption = Integer.parseInt(sortFilter);
                    // Traced: 71 gives sortMode 1, 73 gives -1 (no sections), and any other
                    // number, such as 72, gives 2. The comparator choice below splits on the same
                    // values, and any unlisted value uses the comparator of 71.
                    sortMode = sortOption != 71 ? sortOption != 73 ? 2 : -1 : 1;
                    SortComparator comparator;
                    switch (sortOption) {
                        case 72:
                            comparator = new SortComparator(16);
                            break;
                        case 73:
                            comparator = new SortComparator(17);
                            break;
                        case 71:
                        default:
                            comparator = new SortComparator(18);
                            break;
                    }
                    Collections.sort(presentations, comparator);
                    return presentations;
                // Mode 5 asks for upcoming presentations with the default sortField. onCreate
                // closes the screen when this branch comes back empty.
                case 5:
                    presentations = presentationRepository.getUpcomingPresentations(sortField, filter, queryMap);
                    return presentations;
                // Mode 6 passes no sortField, so the order is whatever the DAO call applies.
                case 6:
                    presentations = presentationRepository.getPresentationsWithNotes(filter, queryMap);
                    return presentations;
                // Mode 7 uses bookmarked session data only when showSessions() is true.
                // SORTBYTITLE sorts in natural order, SORTBYDATE keeps the DAO order, and any
                // other value, including the empty default, sorts the backing data with
                // SortComparator(10).
                case 7:
                    sortMode = -1;
                    if ((configInfo = BelraRoApplication.getConfigInfo()).showSessions()) {
                        presentations = presentationRepository.getBookmarkedPresentationsWithSessionData(filter, (configInfo = BelraRoApplication.getConfigInfo()).getByDaySorting(), getConference(), queryMap, strictSessions);
                        switch (sortFilter) {
                            case "SORTBYTITLE":
                                sortMode = 2;
                                Collections.sort(presentations);
                                return presentations;
                            case "SORTBYDATE":
                                sortMode = 1;
                                return presentations;
                            default:
                                sortMode = 1;
                                Collections.sort(presentations.presentationData, new SortComparator(10));
                                return presentations;
                        }
                    }
                    // With sessions hidden, mode 7 falls through to the shared query with time
                    // sections.
                    sortMode = 1;
                    break;
                // Mode 8 lists one presenter's presentations, with the id taken from the criteria.
                // Traced: SORTBYPRESNUM orders by numberSorting with the descending flag and no
                // sections. SORTBYDATE keeps time-then-title order with the flag set and time
                // sections. Any other value orders by title with the flag cleared and title
                // sections.
                case 8:
                    sortField = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
                    boolean descending = false;
                    if (sortFilter.equals("SORTBYPRESNUM")) {
                        sortField = "numberSorting COLLATE NOCASE";
                        sortMode = -1;
                        descending = true;
                    } else if (sortFilter.equals("SORTBYDATE")) {
                        descending = true;
                        sortMode = 1;
                    } else {
                        sortMode = 2;
                        sortField = "PresentationTitleSorting COLLATE NOCASE";
                    }
                    presentations = presentationRepository.getPresentationsByPresenter((String) presentationQuery.presenterId, filter, queryMap, sortField, descending);
                    // This branch returns before the shared path, so it applies the same config
                    // and account filter itself.
                    presentations = new PresentationList(
                            ShareIntentHelper.filterPresentations(presentations.presentationData,
                                    configInfo = BelraRoApplication.getConfigInfo(),
                                    BelraRoApplication.getAccountDetails()
                            ),
                            getConference());
                    return presentations;
                // Mode 9 is what openPresentation launches for a session's rows. It groups by time
                // span and is sorted with SortComparator(19) after the shared query.
                case 9:
                    sortMode = 3;
                    break;
                // Mode 10 returns bookmarked session data as loaded when sessions are shown.
                // Otherwise it takes the shared query, where an empty sortFilter also triggers the
                // by-day sort.
                case 10:
                    if ((configInfo = BelraRoApplication.getConfigInfo()).showSessions()) {
                        presentations = presentationRepository.getBookmarkedPresentationsWithSessionData(filter, (configInfo = BelraRoApplication.getConfigInfo()).getByDaySorting(), getConference(), queryMap, strictSessions);
                        return presentations;
                    }
                    break;
                // Mode 11 starts with no sections. With SORTBYPRESNUM it sorts bookmarked session
                // data with SortComparator(11), and uses day-and-start sections only when sessions
                // are shown. With any other sortFilter and sessions shown, it uses the path below.
                // With sessions hidden, it falls to the shared query with time sections.
                case 11:
                    sortMode = -1;
                    if (sortFilter.equals("SORTBYPRESNUM")) {
                        if ((configInfo = BelraRoApplication.getConfigInfo()).showSessions()) {
                            sortMode = 4;
                        }
                        presentations = presentationRepository.getBookmarkedPresentationsWithSessionData(filter, (configInfo = BelraRoApplication.getConfigInfo()).getByDaySorting(), getConference(), queryMap, strictSessions);
                        Collections.sort(presentations, new SortComparator(11));
                        return presentations;
                    }
                    if ((configInfo = BelraRoApplication.getConfigInfo()).showSessions()) {
                        sortMode = 4;
                        presentations = presentationRepository.getBookmarkedPresentationsWithSessionData(filter, (configInfo = BelraRoApplication.getConfigInfo()).getByDaySorting(), getConference(), queryMap, strictSessions);
                        // The start time of every loaded item is set to an empty string before the
                        // sort with SortComparator(22). The change is made on the same objects
                        // that are returned.
                        for (Object item : presentations) {
                            ((Presentation) item).setStartTime("");
                        }
                        Collections.sort(presentations, new SortComparator(22));
                        return presentations;
                    }
                    sortMode = 1;
                    break;
                // Mode 12 orders by presentation number in SQL, re-sorts in memory with
                // Presentation::compareNumbers, and shows no sections. The default branch repeats
                // this for SORTBYPRESNUM.
                case 12:
                    sortField = TextUtils.join(", ", new String[]{"numberSorting", "presentationNumber", "PresentationTitleSorting"}) + " COLLATE NOCASE";
                    sortMode = -1;
                    presentations = presentationRepository.getPresentationsWithNumber(sortField, filter, queryMap);
                    Collections.sort(presentations, Presentation::compareNumbers);
                    return presentations;
                // Mode 13 always returns from here. SORTBYTITLE gives a title sort with title
                // sections, SORTBYDATE keeps the DAO order with time sections, and any other
                // value, empty included, sorts with SortComparator(11) with no sections.
                case 13:
                    presentations = presentationRepository.getBookmarkedPresentationsWithSessionData(filter, (configInfo = BelraRoApplication.getConfigInfo()).getByDaySorting(), getConference(), queryMap, strictSessions);
                    switch (sortFilter) {
                        case "SORTBYTITLE":
                            sortMode = 2;
                            Collections.sort(presentations);
                            return presentations;
                        case "SORTBYDATE":
                            sortMode = 1;
                            return presentations;
                        default:
                            sortMode = -1;
                            Collections.sort(presentations, new SortComparator(11));
                            return presentations;
                    }
                // Default branch, which covers mode 0. Traced: with no sortFilter and a track,
                // course or field set, the shared query keeps time order with time sections. With
                // none of them set, it switches to title order and title sections, which replaces
                // the 3 that a date alone set above.
                default:
                    if (sortFilter.equals("SORTBYPRESNUM")) {
                        sortField = TextUtils.join(", ", new String[]{"numberSorting", "presentationNumber", "PresentationTitleSorting"}) + " COLLATE NOCASE";
                        sortMode = -1;
                        presentations = presentationRepository.getPresentationsWithNumber(sortField, filter, queryMap);
                        Collections.sort(presentations, Presentation::compareNumbers);
                        return presentations;
                    } else if (sortFilter.equals("SORTBYTITLE")) {
                        presentations = presentationRepository.getBookmarkedPresentationsWithSessionData(filter, (configInfo = BelraRoApplication.getConfigInfo()).getByDaySorting(), getConference(), queryMap, strictSessions);
                        Collections.sort(presentations);
                        sortMode = 2;
                        return presentations;
                    } else {
                        if (StringUtils.isNotEmpty((String) presentationQuery.trackName) || StringUtils.isNotEmpty((String) presentationQuery.courseName) || StringUtils.isNotEmpty((String) presentationQuery.fieldName)) {
                            sortMode = 1;
                        } else {
                            sortMode = 2;
                            sortField = "PresentationTitleSorting COLLATE NOCASE";
                        }
                    }
                    break;
            }

            // Shared query for every branch that broke out of the switch, using the chosen
            // sortField and the caller's filter text.
            presentations = presentationRepository.getFilteredPresentations(sortField, filter, queryMap);

            // Built from the account role and the boost settings. Only the ARS check below uses
            // it.
            BoostRoleChecker boostRoleChecker = new BoostRoleChecker(getConference().getAccount().getRole(), getConference().getConfig().getEventJson().getBoostSettings());

            // Depending on the search text, also add the presentations with notes or with ARS
            if ((filter != null) && StringUtils.isNotesSearch(filter.toString())) {
                PresentationSearchCriteria query = presentationQuery.toCriteria();
                query.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
                query.putSessionParam("notes", "");
                PresentationList sessionPresentations = new PresentationList(presentationRepository.getPresentationsByCriteria(query), getConference());
                presentations.presentationData.addAll(sessionPresentations.presentationData);
                // The extra rows are appended at the end, and this natural-order sort merges them
                // into the rest. It replaces the SQL ordering chosen above, and at most one of the
                // notes and ARS merges runs.
                Collections.sort(presentations);
            } else if ((filter != null) && StringUtils.isArsSearch(filter.toString(), boostRoleChecker)) {
                PresentationSearchCriteria query = presentationQuery.toCriteria();
                query.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
                query.putParam("hasARS", "1");
                PresentationList sessionPresentations = new PresentationList(presentationRepository.getPresentationsByCriteria(query), getConference());
                presentations.presentationData.addAll(sessionPresentations.presentationData);
                Collections.sort(presentations);
            }

            // A by-day sorting value of "1" uses SortComparator(15) and "0" uses 14; any other
            // value skips this step. It applies only while sortFilter is empty. Modes 7 and 10
            // arrive here only when showSessions() is false, because otherwise they return inside
            // the switch.
            if ("0".equals((configInfo = BelraRoApplication.getConfigInfo()).getByDaySorting()) ||
                    "1".equals((configInfo = BelraRoApplication.getConfigInfo()).getByDaySorting())) {
                if ((searchMode == 7 || searchMode == 13 || searchMode == 10) && sortFilter.isEmpty()) {
                    Collections.sort(presentations,
                        "1".equals((configInfo = BelraRoApplication.getConfigInfo()).getByDaySorting()) ? new SortComparator(15) : new SortComparator(14)
                    );
                }
            }
            // This runs after the notes/ARS merge, so mode 9 ends in this order whatever the merge
            // added.
            if (searchMode == 9) {
                Collections.sort(presentations, new SortComparator(19));
            }

            PresentationSettings presentationSettings = getConference().getConfig().getEventJson().getPresentationSettings();

            // The browse-by-title restriction applies only to mode 0, and only when the settings
            // list at least one title. ShareIntentHelper.filterByTitles then keeps the matching
            // rows.
            if ((presentationSettings.getBrowseByTitleBCF().length > 0) && (searchMode == 0)) {
                presentations = new PresentationList(ShareIntentHelper.filterByTitles(presentations.presentationData, Arrays.asList(presentationSettings.getBrowseByTitleBCF())), getConference());
            }

            // Final config and account filter on the shared path. Branches that returned earlier
            // skip it, except mode 8, which calls it itself.
            presentations = new PresentationList(
                    ShareIntentHelper.filterPresentations(presentations.presentationData,
                            configInfo = BelraRoApplication.getConfigInfo(),
                            BelraRoApplication.getAccountDetails()
                    ),
                    getConference());

            // With super sessions enabled and a sessionID in the query, only super session
            // portions remain, sorted with SortComparator(12). If no row is such a portion, the
            // result is an empty list, not the unfiltered one.
            if ((configInfo = BelraRoApplication.getConfigInfo()).hasSuperSessions() && queryMap.containsKey("sessionID") && !presentations.presentationData.isEmpty()) {
                ArrayList<PresentationData> superSessionPortions = new ArrayList<>();
                for (PresentationData pd : (List<PresentationData>) presentations.presentationData) {
                    if (ShareIntentHelper.isSuperSessionPortion(pd)) {
                        superSessionPortions.add(pd);
                    }
                }
                Collections.sort(superSessionPortions, new SortComparator(12));
                presentations = new PresentationList(superSessionPortions, getConference());
            }
            return presentations;
        } catch (SQLException e) {
            // A database failure is reported through onSqlError and the method returns null.
            // presentations keeps whatever this call or an earlier one last stored in it.
            onSqlError();
            return null;
        }
    }

    /**
     * Session view hides both time sorting and the filters, so these two answers are the negation
     * of isSessionView.
     */
    @Override
    public boolean canSortByTime() {
        return !isSessionView;
    }

    @Override
    public boolean canShowFilters() {
        return !isSessionView;
    }

    /**
     * Reports the flag itself, not negated.
     */
    @Override
    public boolean isSessionMode() {
        return isSessionView;
    }

    /**
     * Row taps pass the adapter's item at that position to openPresentation. The cast expects
     * every item to be a Presentation.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openPresentation((Presentation) adapter.getItem(position));
    }

    /**
     * Sets up the query state, can close the screen after an empty mode 5 search, then calls
     * super.onCreate. After that it builds the session header and the colored labels from views in
     * the layout. All view lookups come after super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // searchPresentations reads the repository, the criteria, sortFilter and strictSessions,
        // so all four are set before the mode 5 check below calls it.
        presentationRepository = new PresentationDao(getApplicationContext(), getConference());
        args = getIntent().getBundleExtra("bundle");
        presentationQuery = new PresentationSearchCriteria(args);
        presentationQuery.readFromBundle();
        // getSession runs a database lookup each time it is called. A null result here turns
        // session view off even when the config enables the profile page.
        isSessionView = StringUtils.isTrue((configInfo = BelraRoApplication.getConfigInfo()).getSessionProfilePage())
                && getSession() != null;

        // Keeps the default empty sortFilter unless the bundle supplies a value that passes the
        // StringUtils.isNotEmpty check.
        if (StringUtils.isNotEmpty(args.getString("sortFilter"))) {
            sortFilter = args.getString("sortFilter");
        }

        strictSessions = (configInfo = BelraRoApplication.getConfigInfo()).enforceStrictSessions();

        searchMode = presentationQuery.searchOption;
        // For mode 5, an empty search with no filter text posts a colored toast through EventBus
        // for 2500 ms in the nav colors, then finishes the activity. finish() does not end this
        // method, so super.onCreate and everything after it still run.
        if ((searchMode == 5) && ((PresentationList) searchPresentations("")).presentationData.isEmpty()) {
            EventBus.getDefault().post(
                    new ColoredToast(
                            getString(R.string.happening_now_empty),
                                          (configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor(),
                                          (configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor(),
                                          2500L)
            );
            finish();
        }

        super.onCreate(savedInstanceState);

        // Footer views are kept in fields for onListLoaded.
        filterFooter = (RelativeLayout) findViewById(R.id.filter_footer);
        footerFilterGroup = (RadioGroup) findViewById(R.id.footer_filter_group);

        // When this ends up true, the custom field web view is hidden at the end of the portion
        // branch.
        boolean showCustomPres = false;
        if (isSessionView) {
            // The session header looks the session up again by the criteria's sessionId. Its type
            // pill text color comes from the session settings.
            SearchableDao dao = new SearchableDao(getApplicationContext(), getConference(), 1);
            Session session = dao.findSessionById((String) presentationQuery.sessionId);

            SessionSettings sessionSettings = getConference().getConfig().getEventJson().getSessionSettings();

            int sessionPillTextColor = Color.parseColor(sessionSettings.getSessionTypeForegroundColor());

            LinearLayout presenterHolder = (LinearLayout) findViewById(R.id.presenter_holder_ll);
            GridLayout badgeHolder = (GridLayout) findViewById(R.id.badge_holder_gl);
            LinearLayout sessionTypeLayout = (LinearLayout) findViewById(R.id.sessionTypeLayout);
            LinearLayout track_banner_ll = (LinearLayout) findViewById(R.id.track_banner_ll);
            LinearLayout badgesAndPresenterHolder = (LinearLayout) findViewById(R.id.badgesAndPresenterHolder);
            RelativeLayout sessionSubLayout = (RelativeLayout) findViewById(R.id.sessionSubLayout);

            TextView sessionDateTv = (TextView) findViewById(R.id.session_date_tv);
            TextView sessionTimeSpan = (TextView) findViewById(R.id.session_timespan_tv);
            TextView sessionNameText = (TextView) findViewById(R.id.session_name);
            TextView sessionRoomText = (TextView) findViewById(R.id.session_room_tv);
            TextView sessionTypeText = (TextView) findViewById(R.id.sessionType);
            sessionTypeText.setTextColor(sessionPillTextColor);
            TextView sessionTrackText = (TextView) findViewById(R.id.track_tv);
            WebView sessionDescText = (WebView) findViewById(R.id.sessionBlurb);

            WebView customFieldWebView = (WebView) findViewById(R.id.customPresFieldsWebView);

            PresentationData sessionPortion = null;
            PresenterListPresenter presenter = new PresenterListPresenter(getApplicationContext(), getConference());

            // Load the session portion with its presenters, badges and menu
            String sessionDesc = session.getAbstract();
            // The full header with presenters, badges, custom fields and a menu is built only when
            // the session has a harvID and a presentation with that harvPresID exists.
            // findSessionPortion serves as the existence check, and the same query runs again just
            // below to get the object.
            if (StringUtils.isNotEmpty(session.getHarvID())
                    && findSessionPortion(session.getHarvID(), presenter.conference) != null) {
                String harvID = session.getHarvID();
                getConference().getClientId();
                getConference().getEventId();
                PresentationSearchCriteria criteria = new PresentationSearchCriteria();
                TableSyncBase portionDao = new PresentationDao(this, presenter.conference);
                criteria.putParam("harvPresID", harvID);
                // The portion is looked up by harvPresID. A session whose harvID matches no
                // presentation takes the branch without a portion instead.
                sessionPortion = (PresentationData) portionDao.q(criteria);
                // Presenters and their handouts are loaded for the portion's id within the
                // conference's client and event. The handouts map is keyed by presenter id.
                PresenterResult results = presenter.loadPresentersWithPdf(sessionPortion.getId(), getConference().getClientId(), getConference().getEventId());
                ArrayList<PresenterData> presenters = results.presenters;
                HashMap handouts = results.handouts;

                StringBuilder titleBuilder = new StringBuilder();
                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Becomes true once any presenter has a photo. After the loop it decides whether
                // blank icons keep their space.
                boolean randomImageTaken = false;

                EventJson irisConfig = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson();
                // Roles are suppressed only when the event config, its settings and the flag are
                // all present and the flag is set. A missing config shows roles.
                boolean suppressRole = irisConfig != null
                        && irisConfig.getSettings() != null
                        && irisConfig.getSettings().isSpeakerRoleSuppressed();

                // Image options shared by all presenter rows: photos are cached in memory and on
                // disk.
                com.nostra13.universalimageloader.core.DisplayImageOptions.Builder obo = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
                obo.cacheInMemory(true);
                obo.cacheOnDisk(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each presenter row fills the width and has a 10-pixel top and bottom margin.
                params.setMargins(0, 10, 0, 10);

                ArrayList<RoundedImageView> blankIconButNeedRA = new ArrayList<>();
                for (PresenterData presenterData : presenters) {
                    // One builder serves every row and is cleared at the start of each pass.
                    titleBuilder.setLength(0);
                    View row = li.inflate(R.layout.presentation_presenter_row, null);
                    row.setOnClickListener(new PresenterRowClickListener(this, presenterData));

                    TextView name = (TextView) row.findViewById(R.id.row_title_tv);

                    titleBuilder.append(presenterData.getFulln());
                    name.setText(titleBuilder.toString());

                    if (StringUtils.isNotEmpty(presenterData.getOrg())) {
                        TextView organizationTextView = (TextView) row.findViewById(R.id.row_subhead_tv);
                        organizationTextView.setVisibility(View.VISIBLE);
                        organizationTextView.setText(presenterData.getOrg());
                    }

                    RoundedImageView icon = (RoundedImageView) row.findViewById(R.id.row_icon_iv);

                    // A presenter with a photo has it loaded into the round icon through the image
                    // loader. A presenter without one gets an INVISIBLE icon, which keeps its
                    // space so names line up with rows that have photos, and the icon is saved for
                    // the check after the loop.
                    if (StringUtils.isNotEmpty(presenterData.getPhoto())) {
                        appCacheHelper.loader.displayImage(presenterData.getPhoto(), icon, obo.build(),
                                              new MultiRoleAdapter(24));
                        randomImageTaken = true;
                    } else {
                        icon.setVisibility(View.INVISIBLE);
                        blankIconButNeedRA.add(icon);
                    }

                    ImageView handoutLogo = (ImageView) row.findViewById(R.id.presenter_handout_iv);
                    // The handout icon shows only for presenters whose id is a key in the handouts
                    // map.
                    if (handouts.containsKey(presenterData.getId())) {
                        handoutLogo.setVisibility(View.VISIBLE);
                    } else {
                        handoutLogo.setVisibility(View.INVISIBLE);
                    }

                    // A non-empty role is shown with a trailing colon, so "Chair" becomes
                    // "Chair:". An empty role leaves the view as the layout defines it.
                    if (!suppressRole) {
                        TextView role = (TextView) row.findViewById(R.id.role_tv);
                        String roleText = presenterData.getRole();
                        if (StringUtils.isNotEmpty(roleText)) {
                            role.setText(roleText + ":");
                            role.setVisibility(View.VISIBLE);
                        }
                    }

                    presenterHolder.addView(row, params);
                }

                // When no presenter has a photo, the blank icons are removed entirely
                if (!randomImageTaken) {
                    for (RoundedImageView icon : blankIconButNeedRA) {
                        icon.setVisibility(View.GONE);
                    }
                }

                // The portion's abstract is used over the session's when it is not empty.
                if (!TextUtils.isEmpty(sessionPortion.getAbstract())) {
                    sessionDesc = sessionPortion.getAbstract();
                } else {
                    sessionDesc = session.getAbstract();
                }

                Gson gson = new Gson();
                String badgeJson = sessionPortion.getBadges();
                List badgeData;
                BadgeRefreshListener badgeListener;
                // Badges are parsed from JSON with Gson. A non-empty list is sorted in natural
                // order and drawn into the badge grid by a BadgeHost. An empty string, a null list
                // or an empty list gets a CountryRepository bound to the same grid instead.
                // refresh() runs on whichever listener was chosen.
                if (StringUtils.isNotEmpty(badgeJson)
                        && (badgeData = ((Badges) gson.fromJson(badgeJson, Badges.class)).getBadges()) != null
                        && badgeData.size() > 0) {
                    Collections.sort(badgeData);
                    BadgeHost badgeHost = new BadgeHost();
                    badgeListener = badgeHost;
                    badgeHost.activity = this;
                    badgeHost.badges = badgeData;
                    badgeHost.layout = badgeHolder;
                    badgeHost.imageHelper = appCacheHelper;
                } else {
                    CountryRepository emptyBadges = new CountryRepository(8);
                    badgeListener = emptyBadges;
                    emptyBadges.layout = badgeHolder;
                }
                badgeListener.refresh();

                // Set and unset if needed custom areas on the profile
                if (StringUtils.isNotEmpty((configInfo = BelraRoApplication.getConfigInfo()).getCustomPresFields()) &&
                        StringUtils.isNotEmpty(sessionPortion.getCustomPresValues())) {
                    // Names and values are split on "@@@" and paired by index. String.split drops
                    // trailing empty parts, so "A@@@" gives one element. The block below runs only
                    // when there are at least as many names as values.
                    String[] customPresFields = (configInfo = BelraRoApplication.getConfigInfo()).getCustomPresFields().split("@@@");
                    String[] customPresFieldValues = sessionPortion.getCustomPresValues().split("@@@");

                    if (customPresFields.length > 0 && customPresFields.length >= customPresFieldValues.length) {
                        StringBuilder customField = new StringBuilder();

                        boolean allBlankFields = true;
                        String newLine = "";
                        // Traced with names "Level@@@Format" and values "Intro@@@Lecture": the
                        // HTML becomes "Level: Intro<br/>Format: Lecture". The separator is empty
                        // before the first pair appended and "<br/>" after it.
                        for (int i = 0; i < customPresFields.length; i++) {
                            // A value that passes StringUtils.isNotEmpty marks the block as not all-blank, even if
                            // the trimmed name or value is empty and nothing is appended for it.
                            if (i < customPresFieldValues.length && StringUtils.isNotEmpty(customPresFieldValues[i])) {
                                if (!customPresFields[i].trim().isEmpty() && !customPresFieldValues[i].trim().isEmpty()) {
                                    customField.append(newLine);
                                    customField.append(customPresFields[i]);
                                    customField.append(": ");
                                    customField.append(customPresFieldValues[i]);
                                    newLine = "<br/>";
                                }
                                allBlankFields = false;
                            }
                        }

                        // Text size is 12, or 18 when the islarge resource is true, or 20 when
                        // only isxl is true. islarge is checked first.
                        if (customField.length() > 0) {
                            int bodyCSS = 12;
                            if (getResources().getBoolean(R.bool.islarge)) {
                                bodyCSS = 18;
                            } else if (getResources().getBoolean(R.bool.isxl)) {
                                bodyCSS = 20;
                            }
                            SearchModeFactory.loadHtml(customFieldWebView, customField.toString().trim(), bodyCSS);
                        } else {
                            customFieldWebView.setVisibility(View.GONE);
                        }

                        // The web view is hidden below when every value was empty. A missing value
                        // list, or one longer than the names, hides it too.
                        showCustomPres = allBlankFields;
                    } else {
                        showCustomPres = true;
                    }
                } else {
                    showCustomPres = true;
                }

                if (showCustomPres) {
                    customFieldWebView.setVisibility(View.GONE);
                }

                // The portion is wrapped as a Presentation and paired with its presenters and a
                // number formatter for sharing from the menu.
                Presentation presentation = new Presentation(sessionPortion, getConference());
                PresentationShareable shareable = new PresentationShareable(presentation, presenters, new PresentationNumberFormatter((configInfo = BelraRoApplication.getConfigInfo()).getPresNumberFormat(), (configInfo = BelraRoApplication.getConfigInfo()).hasPresentationNumbers()), (configInfo = BelraRoApplication.getConfigInfo()).suppressShareUrl());

                RelativeLayout secondaryMenu = (RelativeLayout) findViewById(R.id.secondary_menu);
                secondaryMenu.setVisibility(View.VISIBLE);
                ImageView secondaryMenuBackground = (ImageView) findViewById(R.id.secondary_menu_background_iv);
                LinearLayout secondaryMenuIconLayout = (LinearLayout) findViewById(R.id.secondary_menu_icons);
                // The presentation's comma-separated button list selects which menu icons appear.
                // The state object carries what those icons need to act.
                String[] presentationEnabledButtons = presentation.getButtons().split(",");

                ActionHolder holder = new ActionHolder(this, 7, presentation, false);
                DetailScreenState state = new DetailScreenState(this);
                state.sponsor = holder;
                state.presentation = presentation;
                state.conference = getConference();
                state.account = BelraRoApplication.getAccountDetails();
                state.shareable = shareable;
                state.sharer = getEventDataHelper();
                SecondaryMenuBuilder secondaryMenuBuilder = new SecondaryMenuBuilder();
                secondaryMenuBuilder.activity = this;
                secondaryMenuBuilder.style = appCacheHelper;
                secondaryMenuBuilder.conference = getConference();
                secondaryMenuBuilder.imageUrl = getConference().getConfig().getPresentationJson();
                secondaryMenuBuilder.barImage = secondaryMenuBackground;
                secondaryMenuBuilder.barLayout = secondaryMenu;
                secondaryMenuBuilder.menuLayout = secondaryMenuIconLayout;
                secondaryMenuBuilder.state = state;
                secondaryMenuBuilder.selectedIds = new ArrayList<>(Arrays.asList(presentationEnabledButtons));
                (secondaryMenuBuilder.build()).populate();

                // Strips a run of five "<br>&nbsp;" pairs. Each replace removes every occurrence,
                // so a second identical call only matters if removal creates a new match.
                sessionDesc = sessionDesc.replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;", "");
                sessionDesc = sessionDesc.replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;", "");
                // The cleaned description loads as HTML at text size 12, the same size the branch
                // without a portion uses.
                SearchModeFactory.loadHtml(sessionDescText, sessionDesc, 12);
            } else {
                // Without a portion there are no presenters, badges or custom fields, so those
                // views are hidden. A null session abstract also hides the description and its
                // container.
                badgesAndPresenterHolder.setVisibility(View.GONE);
                customFieldWebView.setVisibility(View.GONE);
                if (sessionDesc == null) {
                    sessionDescText.setVisibility(View.GONE);
                    sessionSubLayout.setVisibility(View.GONE);
                } else {
                    SearchModeFactory.loadHtml(sessionDescText, sessionDesc, 12);
                }
            }

            // The date text is written only when the event config and its presentation settings
            // exist and the settings show date and time.
            EventJson eventConfig = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson();
            if ((eventConfig != null) && (eventConfig.getPresentationSettings() != null)) {
                boolean showDates = eventConfig.getPresentationSettings().showDateTime();
                if (showDates) {
                    // The date label takes the date of the first presentation returned for the
                    // session, and only when that date passes the StringUtils.isNotEmpty check.
                    List<PresentationData> presentations4Session = presentationRepository.getPresentationsForSession(session.getSessionId());
                    if ((presentations4Session.isEmpty() == false) && (StringUtils.isNotEmpty(presentations4Session.get(0).getDate()))) {
                        sessionDateTv.setText(presentations4Session.get(0).getDate());
                    }
                }
            }

            // On-demand sessions with a portion show the portion's time length. All other sessions
            // show start and end joined by " - ".
            if (session.isOnDemand() && sessionPortion != null) {
                sessionTimeSpan.setText(sessionPortion.getTimeLength());
            } else {
                sessionTimeSpan.setText(session.getStartTime() + " - " + session.getEndTime());
            }

            // The date and time span views both follow isShowDateTime, whether or not any text was
            // set above.
            if ((configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getPresentationSettings().isShowDateTime()) {
                sessionDateTv.setVisibility(View.VISIBLE);
                sessionTimeSpan.setVisibility(View.VISIBLE);
            } else {
                sessionDateTv.setVisibility(View.GONE);
                sessionTimeSpan.setVisibility(View.GONE);
            }

            String sessionName = "";
            // Session numbers apply only when presentation numbers are on and the number is not
            // "0". The format must contain both NUMBER and TITLE. Traced with format "NUMBER -
            // TITLE", number "12" and title "Keynote", the name becomes "12 - Keynote". Any other
            // format falls back to the plain title.
            if ((configInfo = BelraRoApplication.getConfigInfo()).hasPresentationNumbers() && !session.getSessionNumber().equals("0")) {
                String format = (configInfo = BelraRoApplication.getConfigInfo()).getSessionNumberFormat();
                boolean displayNumber = StringUtils.isNotEmpty(format) && format.contains("NUMBER") && format.contains("TITLE");

                String sessionNumber = session.getSessionNumber();
                String sessionTitle = session.getSessionName();

                if (StringUtils.isNotEmpty(format)
                        && StringUtils.isNotEmpty(sessionNumber)
                        && !"0".equals(sessionNumber)
                        && displayNumber) {
                    sessionName = format.replace("NUMBER", sessionNumber).replace("TITLE", sessionTitle);
                } else {
                    sessionName = sessionTitle;
                }
            } else {
                sessionName = session.getSessionName();
            }
            // The name can carry HTML markup, which Html.fromHtml turns into styled text.
            sessionNameText.setText(Html.fromHtml(sessionName));

            // The track banner needs the show-track setting and a portion with a non-null track
            // name; otherwise it is hidden.
            if (sessionSettings.getShowSessionTrack() && sessionPortion != null && sessionPortion.getTrackName() != null) {
                String trackText = sessionPortion.getTrackName().replace("@@@", ", ");
                trackText = trackText.replace("|", ", ");
                // A track list that fails the StringUtils.isNotEmpty check after joining hides the banner. The
                // "@@@" and "|" separators both become ", ", so "A@@@B|C" shows as "A, B, C".
                if (!StringUtils.isNotEmpty(trackText)) {
                    track_banner_ll.setVisibility(View.GONE);
                } else {
                    sessionTrackText.setText(trackText);

                    // Track colors fall back to black on white when StringUtils.parseColor cannot use the stored
                    // values.
                    int bg = StringUtils.parseColor(Color.BLACK, sessionPortion.getTrackBG());
                    int fg = StringUtils.parseColor(Color.WHITE, sessionPortion.getTrackFG());
                    track_banner_ll.setBackgroundColor(bg);
                    sessionTrackText.setTextColor(fg);
                }
            } else {
                track_banner_ll.setVisibility(View.GONE);
            }

            // Sets up the session type if this view is enabled
            if (sessionSettings.getShowSessionType()) {
                sessionTypeText.setText(session.getType());
                // White is the fallback both when no hex is set and when parsing throws. A value
                // without a leading "#" gets one added, so "1E88E5" is parsed as "#1E88E5".
                int backgroundColor = getColor(R.color.white);
                try {
                    String hex = sessionSettings.getSessionTypeBackgroundColor();
                    if (hex != null) {
                        if (!hex.startsWith("#")) {
                            backgroundColor = Color.parseColor("#" + hex);
                        } else {
                            backgroundColor = Color.parseColor(hex);
                        }
                    }
                } catch (Exception x) {
                    backgroundColor = getColor(R.color.white);
                }

                sessionTypeLayout.setBackgroundColor(backgroundColor);
            } else {
                sessionTypeLayout.setVisibility(View.GONE);
            }

            // In abstract display mode 1 the description goes above the badges and presenters
            int abstractMode = sessionSettings.getSessionAbstractScreenDisplayMode();
            if (abstractMode == 1) {
                // The layout params are edited in place. The description is placed below the
                // custom field view, and the badge and presenter holder below the description.
                RelativeLayout.LayoutParams holderParams = ((RelativeLayout.LayoutParams) badgesAndPresenterHolder.getLayoutParams());

                RelativeLayout.LayoutParams descriptionParams = ((RelativeLayout.LayoutParams) sessionDescText.getLayoutParams());
                descriptionParams.addRule(RelativeLayout.BELOW, R.id.customPresFieldsWebView);

                holderParams.addRule(RelativeLayout.BELOW, R.id.sessionBlurb);
            }

            // The room line needs the location setting and a portion with a room. Its label is the
            // seventh "@@@"-separated entry of the config labels. With fewer entries the index
            // fails and the label stays blank, giving text like ": 101".
            if (sessionSettings.getShowSessionLocation()
                    && sessionPortion != null
                    && StringUtils.isNotEmpty(sessionPortion.getRoom())) {

                String labels = (configInfo = BelraRoApplication.getConfigInfo()).getLabels();
                String[] mySplit = labels.split("@@@");
                String roomLabel = "";
                try {
                    roomLabel = mySplit[6].trim();
                } catch (Exception e) {
                    // do nothing here -- will use blank as label
                }
                sessionRoomText.setText(roomLabel + ": " + sessionPortion.getRoom());
            } else {
                sessionRoomText.setVisibility(View.GONE);
            }
        }

        // Colored labels are decided for any screen with a session, not only in session view. The
        // portion is fetched by harvPresID here and again inside the useLabels block, each time
        // through a new DAO.
        boolean useLabels = false;
        if (getSession() != null) {
            Session session = getSession();
            if (StringUtils.isNotEmpty(session.getHarvID())) {
                Context applicationContext = getApplicationContext();
                Conference conference = getConference();
                EventDatabaseHelper.getInstance(applicationContext).daoFor(PresenterData.class);
                String harvID = session.getHarvID();
                getConference().getClientId();
                getConference().getEventId();
                PresentationSearchCriteria criteria = new PresentationSearchCriteria();
                TableSyncBase portionDao = new PresentationDao(this, conference);
                criteria.putParam("harvPresID", harvID);
                PresentationData sessionPortion = (PresentationData) portionDao.q(criteria);
                // Colored labels are shown only when the session's portion exists and at least one
                // of its blue, yellow or red texts passes StringUtils.isNotEmpty.
                if (sessionPortion != null
                        && (StringUtils.isNotEmpty(sessionPortion.getBlueText())
                        || StringUtils.isNotEmpty(sessionPortion.getYellowText())
                        || StringUtils.isNotEmpty(sessionPortion.getRedText()))
                ) {
                    useLabels = true;
                }
            }
        }

        // Each label view is shown only when its text is non-empty, and is then colored with the
        // matching foreground and background from the general settings; otherwise it is GONE.
        if (useLabels) {
            EventJson.GeneralSettings settings = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getGeneralSettings();
            Context applicationContext = getApplicationContext();
            Conference conference = getConference();
            EventDatabaseHelper.getInstance(applicationContext).daoFor(PresenterData.class);
            String harvID = getSession().getHarvID();
            getConference().getClientId();
            getConference().getEventId();
            PresentationSearchCriteria criteria = new PresentationSearchCriteria();
            TableSyncBase portionDao = new PresentationDao(this, conference);
            criteria.putParam("harvPresID", harvID);
            PresentationData sessionPortion = (PresentationData) portionDao.q(criteria);

            TextView blueTv = (TextView) findViewById(R.id.blue_label_tv);
            TextView yellowTv = (TextView) findViewById(R.id.yellow_label_tv);
            TextView redTv = (TextView) findViewById(R.id.red_label_tv);

            if (StringUtils.isNotEmpty(sessionPortion.getBlueText())) {
                blueTv.setVisibility(View.VISIBLE);
                com.bumptech.glide.UiHelpers.showColorLabel(
                    this,
                    blueTv,
                    sessionPortion.getBlueText(),
                    settings.getBlueMessageColorFG(),
                    settings.getBlueMessageColorBG());
            } else {
                blueTv.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(sessionPortion.getYellowText())) {
                yellowTv.setVisibility(View.VISIBLE);
                com.bumptech.glide.UiHelpers.showColorLabel(
                    this,
                    yellowTv,
                    sessionPortion.getYellowText(),
                    settings.getYellowMessageColorFG(),
                    settings.getYellowMessageColorBG());
            } else {
                yellowTv.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(sessionPortion.getRedText())) {
                redTv.setVisibility(View.VISIBLE);
                com.bumptech.glide.UiHelpers.showColorLabel(
                    this,
                    redTv,
                    sessionPortion.getRedText(),
                    settings.getRedMessageColorFG(),
                    settings.getRedMessageColorBG());
            } else {
                redTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the list adapter from the presentations field, adds the date footer when the bundle
     * supplies one, and wires touch and click handling. The argument is only scanned for harvester
     * ids.
     */
    @Override
    public void onListLoaded(List presentationData) {

        EventJson eventJson = getConference().getConfig().getEventJson();
        boolean displayMbuild = eventJson.getSessionSettings()
                                         .getShowMbuildCodeOnSessionProfile();

        // When the session settings hide mbuild codes, rows whose schedule code equals "M",
        // ignoring case, are dropped and rows with a null code are kept. The filtered list
        // replaces the presentations field.
        if (!displayMbuild) {
            ArrayList<PresentationData> newList = new ArrayList<>();
            List<PresentationData> pdList = presentations.presentationData;
            for (int i = 0; i < pdList.size(); i++) {
                PresentationData pd = pdList.get(i);
                if (pd.getScheduleCodeApp() == null
                        || (pd.getScheduleCodeApp() != null
                            && !pd.getScheduleCodeApp().equalsIgnoreCase("M"))) {
                    newList.add(pd);
                }
            }
            presentations = new PresentationList(newList, getConference());
        }

        // Footer dates come from the bundle's footerDatesExtra array, and DATE picks the
        // preselected one by index. A missing DATE reads as 0, the first date. The index must fall
        // inside the array.
        final String[] extras = args.getStringArray("footerDatesExtra");
        final int which = args.getInt("DATE");

        // The footer appears only outside session view and only when at least one date is
        // supplied.
        if ((extras != null) && (extras.length > 0) && !isSessionView) {
            AbstractMap dates = footerMap;
            for (String string : extras) {
                dates.put(string, string);
            }

            FilterFooterBuilder filterBuilder = new FilterFooterBuilder(this);
            filterBuilder.buttonStyle = (configInfo = BelraRoApplication.getConfigInfo()).getHomeScreenVersion();
            filterBuilder.setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor());
            filterBuilder.setBackgroundColor((configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor());
            filterBuilder.selectedValue = extras[which];
            filterBuilder.checkListener = footerListener;
            filterBuilder.options = dates;
            RelativeLayout searchHolder = (RelativeLayout) findViewById(R.id.search_holder);
            filterFooter.setVisibility(View.VISIBLE);
            // Placing the search holder below the footer stacks the two views in the
            // RelativeLayout instead of overlapping them.
            RelativeLayout.LayoutParams layoutparams =
                    (RelativeLayout.LayoutParams) searchHolder.getLayoutParams();
            layoutparams.addRule(RelativeLayout.BELOW, R.id.filter_footer);
            searchHolder.setLayoutParams(layoutparams);

            FilterFooterRenderer searchActivityFooterFactory = new FilterFooterRenderer(filterBuilder);
            searchActivityFooterFactory.populateButtons(filterFooter, footerFilterGroup);
        }

        ArrayList<String> harvesterIds = new ArrayList<>();
        for (Object obj : presentationData) {
            if (obj instanceof Presentation) {
                Presentation p = (Presentation) obj;
                String hid = p.getHarvesterId();
                if (StringUtils.isNotEmpty(hid)) {
                    harvesterIds.add(hid);
                }
            }
        }

        harvesterIds.isEmpty();

        // Any sortMode other than -1 builds a sectioned ImageOptionsHolder, and title sections (2)
        // also turn on the side index. A value outside 1 to 4 leaves the holder with no sections.
        if (sortMode != -1) {
            if (sortMode == 2) {
                sideIndexVisible = true;
            }

            // Fields are copied into locals so that every section adapter gets the same arguments.
            PresentationList presentationData2 = presentations;
            PresentationDao controller = presentationRepository;
            ImageLoaderHelper style = appCacheHelper;
            boolean firstLoad2 = firstLoad;
            boolean showDate = showDates;
            int sectionMode = sortMode;
            boolean showTimes2 = showTimes;
            boolean showRoom = showRooms;
            PresentationNumberFormatter numberFormatter = new PresentationNumberFormatter((configInfo = BelraRoApplication.getConfigInfo()).getPresNumberFormat(), (configInfo = BelraRoApplication.getConfigInfo()).hasPresentationNumbers());
            Conference conference = getConference();
            SessionNumberFormatter sessionNumberFormatter = new SessionNumberFormatter((configInfo = BelraRoApplication.getConfigInfo()).getSessionNumberFormat());
            ListAdapterBase imageOptionsHolder = new ImageOptionsHolder();

            // Time sections: each header is the date without year plus a start-end span, and
            // on-demand rows use the date alone. Traced with date text D, start 9:00 and end
            // 10:00, a row falls under "D, 9:00 - 10:00", and later rows with the same text join
            // that section.
            if (sectionMode == 1) {
                imageOptionsHolder.headerAdapter = new ArrayAdapter<>(this, R.layout.list_header_dark);
                for (int i = 0; i < presentationData2.presentationData.size(); i++) {
                    Presentation p = presentationData2.get(i);
                    String section;
                    if (p.isOnDemand()) {
                        section = p.getDateNoYear();
                    } else {
                        // A row with a null id is a session row. Its header start is the session
                        // header start if that value passes StringUtils.isNotEmpty, otherwise the session start.
                        String start = p.getId() == null ? (StringUtils.isNotEmpty(p.getPresentationData().getSessionHeaderStart())) ? p.getPresentationData().getSessionHeaderStart() : p.getPresentationData().getSessionStart() : p.getPresentationData().getStart();
                        section = p.getDateNoYear() + ", " + start + " - " + p.getEndTime();
                    }

                    // The first row of a section creates that section's PresentationList from the
                    // row's PresentationData. Later rows with the same header are added to that
                    // list. The other section modes repeat this pattern.
                    if (imageOptionsHolder.groups.containsKey(section)) {
                        ((List) imageOptionsHolder.groups.get(section)).add(presentationData2.get(i));
                    } else {
                        PresentationList sectionData = new PresentationList(conference);
                        sectionData.presentationData.add(presentationData2.get(i).getPresentationData());
                        imageOptionsHolder.groups.put(section, sectionData);
                    }
                }

                // One PresentationListAdapter is added per section, each using the holder's static
                // image options. Section order follows the key set of the groups map.
                for (String sectionTitle : (Set<String>) imageOptionsHolder.groups.keySet()) {
                    PresentationList sectionData = (PresentationList) imageOptionsHolder.groups.get(sectionTitle);
                    DisplayOptions displayOptions = ImageOptionsHolder.imageOptions;
                    imageOptionsHolder.addSection(sectionTitle, new PresentationListAdapter(this, R.layout.presentation_search_list, sectionData, controller, style, firstLoad2, showDate, showTimes2, showRoom, numberFormatter, conference, displayOptions, sessionNumberFormatter));
                }
            } else if (sectionMode == 4) {
                imageOptionsHolder.headerAdapter = new ArrayAdapter<>(this, R.layout.list_header_dark);
                for (int i = 0; i < presentationData2.presentationData.size(); i++) {
                    String section = presentationData2.get(i).getDateNoYear() + ", " + presentationData2.get(i).getStartTime();
                    if (BelraRoApplication.getConfigInfo().getByDaySorting().equals("0")) {
                        section = NumberFormatter.createBuilder(section, " - ").append(presentationData2.get(i).getEndTime()).toString();
                    }

                    if (imageOptionsHolder.groups.containsKey(section)) {
                        ((List) imageOptionsHolder.groups.get(section)).add(presentationData2.get(i));
                    } else {
                        PresentationList sectionData = new PresentationList(conference);
                        sectionData.presentationData.add(presentationData2.get(i).getPresentationData());
                        imageOptionsHolder.groups.put(section, sectionData);
                    }
                }

                for (String sectionTitle : (Set<String>) imageOptionsHolder.groups.keySet()) {
                    PresentationList sectionData = (PresentationList) imageOptionsHolder.groups.get(sectionTitle);
                    DisplayOptions displayOptions = ImageOptionsHolder.imageOptions;
                    imageOptionsHolder.addSection(sectionTitle, new PresentationListAdapter(this, R.layout.presentation_search_list, sectionData, controller, style, firstLoad2, showDate, showTimes2, showRoom, numberFormatter, conference, displayOptions, sessionNumberFormatter));
                }
            } else if (sectionMode == 2) {
                imageOptionsHolder.headerAdapter = new ArrayAdapter<>(this, R.layout.list_header_dark);
                for (int i = 0; i < presentationData2.presentationData.size(); i++) {
                    Presentation p = presentationData2.get(i);

                    String section = "";
                    if (!p.getTitleSorting().trim().equals("")) {
                        section = presentationData2.get(i).getTitleSorting().substring(0, 1).toUpperCase();
                    } else if (!p.getTitle().trim().equals("")) {
                        section = presentationData2.get(i).getTitle().substring(0, 1).toUpperCase();
                    } else {
                        section = " ";
                    }

                    if (imageOptionsHolder.groups.containsKey(section)) {
                        ((List) imageOptionsHolder.groups.get(section)).add(presentationData2.get(i));
                    } else {
                        PresentationList sectionData = new PresentationList(conference);
                        sectionData.presentationData.add(presentationData2.get(i).getPresentationData());
                        imageOptionsHolder.groups.put(section, sectionData);
                    }
                }

                for (String sectionTitle : (Set<String>) imageOptionsHolder.groups.keySet()) {
                    PresentationList sectionData = (PresentationList) imageOptionsHolder.groups.get(sectionTitle);
                    DisplayOptions displayOptions = ImageOptionsHolder.imageOptions;
                    imageOptionsHolder.addSection(sectionTitle, new PresentationListAdapter(this, R.layout.presentation_search_list, sectionData, controller, style, firstLoad2, showDate, showTimes2, showRoom, numberFormatter, conference, displayOptions, sessionNumberFormatter));
                }
            } else if (sectionMode == 3) {
                imageOptionsHolder.headerAdapter = new ArrayAdapter<>(this, R.layout.list_header_dark);
                for (int i = 0; i < presentationData2.presentationData.size(); i++) {
                    String section = StringJoinHelper.join(presentationData2.get(i).getStartTime(), " - ", presentationData2.get(i).getEndTime());
                    if (imageOptionsHolder.groups.containsKey(section)) {
                        ((List) imageOptionsHolder.groups.get(section)).add(presentationData2.get(i));
                    } else {
                        PresentationList sectionData = new PresentationList(conference);
                        sectionData.presentationData.add(presentationData2.get(i).getPresentationData());
                        imageOptionsHolder.groups.put(section, sectionData);
                    }
                }

                for (String sectionTitle : (Set<String>) imageOptionsHolder.groups.keySet()) {
                    PresentationList sectionData = (PresentationList) imageOptionsHolder.groups.get(sectionTitle);
                    DisplayOptions displayOptions = ImageOptionsHolder.imageOptions;
                    imageOptionsHolder.addSection(sectionTitle, new PresentationListAdapter(this, R.layout.presentation_search_list, sectionData, controller, style, firstLoad2, showDate, showTimes2, showRoom, numberFormatter, conference, displayOptions, sessionNumberFormatter));
                }
            }
            this.adapter = imageOptionsHolder;
        } else {
            // With no sections (-1), one flat adapter gets its own image options. These also reset
            // each image view before loading, so a recycled row does not show an earlier photo
            // while the new one loads.
            PresentationList presentationData2 = presentations;
            PresentationDao controller = presentationRepository;
            ImageLoaderHelper style = appCacheHelper;
            boolean firstLoad2 = firstLoad;
            boolean showDate = showDates;
            boolean showTimes2 = showTimes;
            boolean showRoom = showRooms;
            PresentationNumberFormatter numberFormatter = new PresentationNumberFormatter((configInfo = BelraRoApplication.getConfigInfo()).getPresNumberFormat(), (configInfo = BelraRoApplication.getConfigInfo()).hasPresentationNumbers());
            Conference conference = getConference();
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
            optionsBuilder.cacheOnDisk(true);
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.resetViewBeforeLoading(true);
            DisplayOptions displayOptions = new DisplayOptions();
            displayOptions.options = optionsBuilder.build();
            SessionNumberFormatter sessionNumberFormatter = new SessionNumberFormatter((configInfo = BelraRoApplication.getConfigInfo()).getSessionNumberFormat());

            this.adapter = new PresentationListAdapter(this, R.layout.presentation_search_list, presentationData2, controller, style, firstLoad2, showDate, showTimes2, showRoom, numberFormatter, conference, displayOptions, sessionNumberFormatter);
        }

        setListAdapter(adapter);

        // Setup touch and click handling of the list
        final ListView lv = getListView();
        // One ListTouchListener handles touches on the list, and the same instance is passed to
        // the PhotoHolder click listener along with this activity.
        ListTouchListener touchListener = new ListTouchListener();
        lv.setOnTouchListener(touchListener);
        lv.setOnItemClickListener(new PhotoHolder(0, this, touchListener));
    }

    /**
     * Builds a new DAO and looks up the criteria's sessionId on every call. onCreate calls it
     * several times and treats null as no session.
     */
    public Session getSession() {
        SearchableDao dao = new SearchableDao(getApplicationContext(), getConference(), 1);
        return dao.findSessionById((String) presentationQuery.sessionId);
    }

    /**
     * Looks up the presentation whose harvPresID equals the given harvID. onCreate uses it to
     * check that a session portion exists before loading it.
     */
    private PresentationData findSessionPortion(String harvID, Conference conference) {
        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        TableSyncBase portionDao = new PresentationDao(this, conference);
        criteria.putParam("harvPresID", harvID);
        return (PresentationData) portionDao.q(criteria);
    }

    /**
     * A presentation without an id is a session row. Tapping it opens another search in mode 9 for
     * that session, passing the current date and the row title as session name, plus the track
     * name only when the current mode is 7 and the row has a track. Rows with an id open the
     * presentation display.
     */
    public void openPresentation(Presentation presentation) {
        if (presentation.getId() == null) {
            HashMap<String, String> extras = new HashMap<>();

            extras.put("sessionId", presentation.getSessionId());
            extras.put("date", presentationQuery.date);
            extras.put("sessionName", presentation.getTitle());
            if (StringUtils.isNotEmpty((presentation.getTrack())) && searchMode == 7) {
                extras.put("trackName", (String) presentationQuery.trackName);
            }

            ActivityLauncher.openPresentationSearchWithParams(this, 9, extras);
        } else {
            ActivityLauncher.openPresentationDisplay(this, presentation.getId());
        }
    }
}
