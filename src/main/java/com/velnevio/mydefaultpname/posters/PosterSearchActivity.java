/*
 * Lists an event's posters in a searchable recycler view, with the query, order and section
 * headers chosen by a search option from the launching intent's bundle. onCreate reads the filter
 * values and option from the extras, then sets colors, the header decoration and the poster data
 * manager. filterItems builds a PresentationSearchCriteria, loads and text-filters posters, drops
 * posters whose private build code the account lacks, and records the list and a sortMode.
 * showResults turns that sortMode into section labels and builds the row adapter.
 * getSideIndexItems and onItemClick read the same displayedPosters list, and setupDayFilter builds
 * day buttons whose keys match the date strings filterItems compares with selectedDay.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.MultiRunnable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import bookmark.BookmarkClickListener;
import recycler.binding.LabeledItem;
import recycler.binding.HiddenBinder;
import recycler.binding.RowConfig;
import recycler.binding.SectionEntry;
import recycler.binding.SectionHeaderDecoration;
import recycler.binding.TextFormatter;
import recycler.binding.ViewBinder;
import app.conference.SwitchableCallback;
import comparison.PosterNumberComparator;
import app.database.EntityDatabaseHelper;
import app.model.IndexedBase;
import matching.ListFilter;
import app.filter.ui.FilterFooterBuilder;
import app.filter.ui.FilterFooterRenderer;
import helpers.ApplicationUtils;
import imaging.DisplayOptions;
import logging.ErrorLogger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.navigation.ActivityLauncher;
import app.shared.AccountContext;
import app.sorting.SortComparator;
import app.bridge.SyncDataStore;
import unnamed.NumberFormatter;
import validation.UrlValidator;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.FilterCheckedListener;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Holds the query inputs read from the extras and the display state (sortMode, displayedPosters)
 * that filterItems writes and that showResults, getSideIndexItems and onItemClick read.
 */
public class PosterSearchActivity extends BaseRecyclerActivity<PosterData>
{
    // Other activity state
    public static final int DEFAULT_SORT = 0;
    /**
     * Split from the "buildCodeFilter" extra on "@@@". It stays null when that extra is empty, and
     * then no build code condition is added.
     */
    public String[] buildCodeFilters = null;
    /**
     * Used only by search option 8. It is replaced by the extra's value, which Bundle.getString
     * returns as null when the key is absent.
     */
    public String sessionFilter = "";
    /**
     * Used only by search option 3, as a hidden track condition.
     */
    public String trackFilter = "";
    /**
     * Options 15 uses fieldColumnExtra as a column name and this as the value it must equal.
     */
    public String fieldExtraValue = "";
    public String fieldColumnExtra = "";
    public SessionAdapter posterAdapter = null;
    /**
     * Written by filterItems and again by showResults. onItemClick indexes it by adapter position,
     * so it must hold the same list the adapter shows.
     */
    public List displayedPosters = null;
    /**
     * searchOption picks the branch in filterItems; 0 falls to the default title order. sortMode
     * -1 means no section headers, and other values pick a label formatter in showResults.
     * Branches that don't assign sortMode leave the value from the previous run.
     */
    public int searchOption = 0, sortMode = -1;
    /**
     * Null means no topic condition is added.
     */
    public String topicFilter = null;
    /**
     * Created in onCreate, so filterItems can only run after onCreate.
     */
    public EntityDatabaseHelper posterDataManager = null;
    /**
     * For options 7 and 11 the day-filter runnable is posted only on the first non-empty load.
     * Options 14 and 16 post it on every non-empty load.
     */
    public boolean firstLoad = true;
    /**
     * Applies the search text to each branch's loaded list before any in-memory sort.
     */
    public final com.velnevio.mydefaultpname.base.SearchFilter posterFilter = new ListFilter( 7, false );
    /**
     * Starts with an empty section list, which showResults replaces when sortMode is not -1.
     */
    public SectionHeaderDecoration headerDecoration = null;
    public int headerBackgroundColor, headerTextColor, cellTextColor;
    /**
     * Compared with each poster's formatted start date in filterItems. Null, empty or "All" (any
     * case) keeps every poster.
     */
    public volatile String selectedDay;
    /**
     * Built once in the constructor and shared by the bookmark click listener and the poster
     * thumbnail binder.
     */
    public final DisplayOptions imageOptions;

    @BindView(R.id.default_search_layout)
    RelativeLayout rootView;


    @BindView(R.id.filter_footer)
    RelativeLayout filterFooter = null;

    @BindView(R.id.footer_filter_group)
    RadioGroup filterRadioGroup = null;

    /**
     * True until showResults runs; showLoading() only puts up the progress message while it is
     * true.
     */
    public Boolean showLoading = true;

    /**
     * Check listener handed to the day buttons that setupDayFilter builds.
     */
    public final FilterCheckedListener accountListener = new FilterCheckedListener( this, 1 );


    /**
     * Image options cache on disk and in memory and reset the target view before each load, so a
     * reused row does not show the previous poster's image.
     */
    public PosterSearchActivity()
    {
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.resetViewBeforeLoading(true);
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.options = optionsBuilder.build();
        imageOptions = displayOptions;
    }


    @Override
    public final void initViews()
    {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler( 16, getConference() );
        bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder( getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper() ).build( "Posters" );
    }


    @Override
    public final int getLayoutId()
    {
        return R.layout.top_filter_recycler_search;
    }


    /**
     * Every call starts a fresh criteria restricted to the account's event, adds the bookmark,
     * topic and build code conditions, then lets searchOption choose order, extra conditions and
     * any in-memory sort. Results pass the text filter inside each branch. The private build code
     * filter runs last, over every branch's output.
     */
    @SuppressWarnings( "unchecked" )
    @Override
    public final List<PosterData> filterItems( CharSequence constraint )
    {
        configInfo = BelraRoApplication.getConfigInfo();
        final String posterSortCategory = configInfo.getPosterSort();
        PresentationSearchCriteria srchCrteria = new PresentationSearchCriteria();
        srchCrteria.setSearchCriteria( "appEventID", BelraRoApplication.getAccountDetails().getAppEventID() );

        // only display bookmarked/favorites items
        if ( filterBookmarked )
        {
            srchCrteria.setSearchCriteria( "bookmarked", "1" );
        }

        // apply filters last minute
        if ( topicFilter != null )
        {
            srchCrteria.setSearchCriteria( "topic", topicFilter );
        }
        // An empty array adds nothing; otherwise posters must match one of the codes, e.g.
        // ["A","B"] gives an IN over A and B.
        if ( buildCodeFilters != null && buildCodeFilters.length > 0 )
        {
            srchCrteria.setSearchCriteriaIn( "buildCodeFilter", Arrays.asList( buildCodeFilters ) );
        }

        List<PosterData> results = null;

        switch ( searchOption )
        {
            case 1:
                // Title order with sortMode 2, which gives alphabetic sections and side index
                // letters.
                sortMode = 2;
                srchCrteria.orderBy = "posterTitleSorting COLLATE NOCASE";
                results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                break;
            case 2:
                // Posters with an empty number or a literal "&nbsp;" number are left out, so only
                // posters that show a number are listed in number order.
                srchCrteria.setExcludedCriteria( "posterNumber", "" );
                srchCrteria.setExcludedCriteria( "posterNumber", "&nbsp;" );
                results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                // Sorted by PosterData's own compareTo, not by the database.
                Collections.sort( results );
                // number sections only when the posters span more than one number
                sortMode = -1;
                // Number sections are skipped for event "2088" and for an empty list. Otherwise
                // they appear only when the first and last numeric numbers differ: "3" and "3"
                // keeps -1, "3" and "12" gives 6.
                if ( !getAppInfo().getEventID().equals( "2088" ) && results.size() != 0 )
                {
                    try
                    {
                        // A non-numeric first or last number throws NumberFormatException, which
                        // leaves sortMode at -1.
                        if ( Integer.parseInt( results.get( 0 ).getPosterNumberNumeric() )
                                != Integer.parseInt( results.get( results.size() - 1 ).getPosterNumberNumeric() ) )
                        {
                            sortMode = 6;
                        }
                    }
                    catch ( NumberFormatException e )
                    {
                        // non-numeric poster numbers get no sections
                    }
                }
                break;
            case 3:
                // Track match is added as a hidden condition rather than a normal one.
                srchCrteria.setHiddenSearchCriteria( "track", trackFilter );
                sortMode = 3;
                // When the configured poster sort is "Number", order comes from
                // PosterNumberComparator in memory; otherwise from the SQL title order.
                if ( "Number".equals( posterSortCategory ) )
                {
                    results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                    Collections.sort( results, new PosterNumberComparator( 26 ) );
                }
                else
                {
                    srchCrteria.orderBy = "posterTitleSorting COLLATE NOCASE";
                    results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                }
                break;
            case 4:
            {
                sortMode = 4;
                // Orders by presenter last and first name, then title, and leaves out posters with
                // an empty presenter last name.
                srchCrteria.orderBy = "posterPresenterLastname, posterPresenterFirstName, posterTitleSorting COLLATE NOCASE";
                srchCrteria.setExcludedCriteria( "posterPresenterLastname", "" );
                List<PosterData> posters = posterDataManager.loadData( srchCrteria );
                // ApplicationUtils.withPresenters runs on the loaded rows before the text filter
                // sees them.
                results = posterFilter.filter( ApplicationUtils.withPresenters( posters ), constraint );
                break;
            }
            case 5:
                sortMode = 2;
                // Restricts to bookmarked posters even when filterBookmarked is false.
                srchCrteria.setSearchCriteria( "bookmarked", "1" );
                srchCrteria.orderBy = "posterTitleSorting COLLATE NOCASE";
                results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                break;
            case 6:
            {
                // Rows must be flagged as existing, then each is kept only if posterDownloaded
                // says it is downloaded at the account's poster quality. sortMode is not set here.
                srchCrteria.setSearchCriteria( "posterExists", "1" );
                AccountDetails details = BelraRoApplication.getAccountDetails();
                List<PosterData> downloaded = new ArrayList<>();
                for ( PosterData poster : (List<PosterData>) posterDataManager.loadData( srchCrteria ) )
                {
                    if ( poster.posterDownloaded( details, details.getPosterQuality() ) )
                    {
                        downloaded.add( poster );
                    }
                }
                results = posterFilter.filter( downloaded, constraint );
                break;
            }
            case 7:
                configInfo = BelraRoApplication.getConfigInfo();
                // sortMode becomes 1 only when poster times are shown; otherwise it keeps its
                // earlier value.
                if ( configInfo.showPosterTimes() )
                {
                    sortMode = 1;
                }
                srchCrteria.orderBy = "posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE";
                // set up time filtering
                results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                // sort by number
                if ( "Number".equals( posterSortCategory ) )
                {
                    // With the "Number" setting, SortComparator(7) replaces the SQL time order.
                    Collections.sort( results, new SortComparator( 7 ) );
                }
                if ( results != null && !results.isEmpty() )
                {
                    if ( firstLoad )
                    {
                        firstLoad = false;
                        // The runnable gets the list before day filtering, so it sees posters from
                        // every day.
                        runOnUiThread( new PosterSearchRunnable( this, results, 0 ) );
                    }
                    List<PosterData> temp = new ArrayList<>();
                    // Start times are Unix seconds, multiplied by 1000 for Date, and formatted in
                    // the device's default time zone with a US-locale full date pattern. That
                    // string must equal selectedDay exactly. A non-numeric start time makes
                    // Long.parseLong throw out of filterItems.
                    if ( StringUtils.isNotEmpty( selectedDay ) && !selectedDay.equalsIgnoreCase( "All" ) )
                    {
                        for ( PosterData poster : results )
                        {
                            SimpleDateFormat sdf = new SimpleDateFormat( "EEEE, MMMM d, yyyy", Locale.US );
                            String date = sdf.format( new Date( Long.parseLong( poster.getStartTimeUNIX() ) * 1000 ) );
                            if ( date.equals( selectedDay ) )
                            {
                                temp.add( poster );
                            }
                        }
                        results = temp;
                    }
                }
                break;
            case 8:
                // Posters must belong to the session from the "posterSession" extra.
                srchCrteria.setSearchCriteria( "session", sessionFilter );
                sortMode = 2;
                srchCrteria.orderBy = "posterTitleSorting COLLATE NOCASE";
                results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                break;
            case 9:
            {
                // posters whose start time has passed and whose end time has not
                Dao dao = posterDataManager.dao;
                List<PosterData> currentPosters;
                try
                {
                    QueryBuilder builder = dao.queryBuilder();
                    // Sort order is applied only if the criteria carries one.
                    String orderBy = srchCrteria.orderBy;
                    if ( orderBy != null )
                    {
                        builder.orderByRaw( orderBy );
                    }
                    // The base conditions come from the criteria's courseName map, and the time
                    // window is ANDed onto them.
                    Where where = posterDataManager.buildWhere( builder, (HashMap) srchCrteria.courseName );
                    // Times are compared in Unix seconds. With now = 1000, a poster from 900 to
                    // 1100 is kept, while one starting at 1000 or ending at 1000 is not, since
                    // both tests are strict.
                    long now = System.currentTimeMillis() / 1000L;
                    where.and().lt( "posterStartTimeUNIX", now ).and().gt( "endUNIX", now );
                    currentPosters = dao.query( builder.prepare() );
                }
                catch ( SQLException e )
                {
                    // A failed query shows an empty list instead of an error.
                    currentPosters = Collections.EMPTY_LIST;
                }
                results = posterFilter.filter( currentPosters, constraint );
                if ( "Number".equals( posterSortCategory ) )
                {
                    Collections.sort( results, new PosterNumberComparator( 26 ) );
                }
                break;
            }
            case 10:
                // Same number filtering and sort as option 2, but with no section logic; sortMode
                // is left unchanged.
                srchCrteria.setExcludedCriteria( "posterNumber", "" );
                srchCrteria.setExcludedCriteria( "posterNumber", "&nbsp;" );
                results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                Collections.sort( results );
                break;
            case 11:
                // Like option 7, but always sortMode 10, PosterNumberComparator for "Number", and
                // runnable mode 3.
                sortMode = 10;
                srchCrteria.orderBy = "posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE";
                // set up time filtering
                results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                // sort by number
                if ( "Number".equals( posterSortCategory ) )
                {
                    Collections.sort( results, new PosterNumberComparator( 26 ) );
                }
                if ( results != null && !results.isEmpty() )
                {
                    if ( firstLoad )
                    {
                        firstLoad = false;
                        runOnUiThread( new PosterSearchRunnable( this, results, 3 ) );
                    }
                    List<PosterData> temp = new ArrayList<>();
                    if ( StringUtils.isNotEmpty( selectedDay ) && !selectedDay.equalsIgnoreCase( "All" ) )
                    {
                        for ( PosterData poster : results )
                        {
                            SimpleDateFormat sdf = new SimpleDateFormat( "EEEE, MMMM d, yyyy", Locale.US );
                            String date = sdf.format( new Date( Long.parseLong( poster.getStartTimeUNIX() ) * 1000 ) );
                            if ( date.equals( selectedDay ) )
                            {
                                temp.add( poster );
                            }
                        }
                        results = temp;
                    }
                }
                break;
            case 12:
                sortMode = 7;
                // Posters with an empty or null room are left out, and the rest are ordered by
                // room, then title.
                srchCrteria.setExcludedCriteria( "room", "" );
                srchCrteria.setExcludedCriteria( "room", null );
                srchCrteria.orderBy = "room, posterTitleSorting COLLATE NOCASE";
                results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                break;
            case 13:
                sortMode = 7;
                srchCrteria.setExcludedCriteria( "room", "" );
                srchCrteria.setExcludedCriteria( "room", null );
                srchCrteria.setExcludedCriteria( "posterNumber", "" );
                srchCrteria.setExcludedCriteria( "posterNumber", "&nbsp;" );
                results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                // sort by location
                Collections.sort( results, new SortComparator( 8 ) );
                break;
            case 14:
                sortMode = 8;
                // Unlike options 7 and 11, the day runnable is posted on every non-empty load, not
                // only the first.
                srchCrteria.orderBy = "posterStartTimeUNIX, posterNumber COLLATE NOCASE";
                results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                if ( results != null && !results.isEmpty() )
                {
                    runOnUiThread( new PosterSearchRunnable( this, results, 1 ) );
                    List<PosterData> temp = new ArrayList<>();
                    if ( StringUtils.isNotEmpty( selectedDay ) && !selectedDay.equalsIgnoreCase( "All" ) )
                    {
                        for ( PosterData poster : results )
                        {
                            SimpleDateFormat sdf = new SimpleDateFormat( "EEEE, MMMM d, yyyy", Locale.US );
                            String date = sdf.format( new Date( Long.parseLong( poster.getStartTimeUNIX() ) * 1000 ) );
                            if ( date.equals( selectedDay ) )
                            {
                                temp.add( poster );
                            }
                        }
                        results = temp;
                    }
                }
                break;
            case 15:
                // The column named by the "fieldColExtra" extra must equal the "fieldExtra" value.
                srchCrteria.setSearchCriteria( fieldColumnExtra, fieldExtraValue );
                sortMode = 9;
                if ( "Number".equals( posterSortCategory ) )
                {
                    results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                    Collections.sort( results, new PosterNumberComparator( 26 ) );
                }
                else
                {
                    srchCrteria.orderBy = "posterTitleSorting COLLATE NOCASE";
                    results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                }
                break;
            case 16:
                // Ordered by start time, then poster number, with sortMode 1 set unconditionally.
                sortMode = 1;
                srchCrteria.orderBy = "posterStartTimeUNIX, posterNumber COLLATE NOCASE";
                results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
                if ( results != null && !results.isEmpty() )
                {
                    runOnUiThread( new PosterSearchRunnable( this, results, 2 ) );
                    List<PosterData> temp = new ArrayList<>();
                    if ( StringUtils.isNotEmpty( selectedDay ) && !selectedDay.equalsIgnoreCase( "All" ) )
                    {
                        for ( PosterData poster : results )
                        {
                            // days are matched by their short day name
                            SimpleDateFormat sdf = new SimpleDateFormat( "E", Locale.US );
                            // Here selectedDay must be a short US day name such as "Tue", the same
                            // "E" pattern setupDayFilter uses for mobile keys.
                            String date = sdf.format( new Date( Long.parseLong( poster.getStartTimeUNIX() ) * 1000 ) );
                            if ( date.equals( selectedDay ) )
                            {
                                temp.add( poster );
                            }
                        }
                        results = temp;
                    }
                }
                break;
            // Unknown options, including 0, list posters in title order and leave sortMode
            // unchanged.
            default:
                srchCrteria.orderBy = "posterTitleSorting COLLATE NOCASE";
                results = posterFilter.filter( posterDataManager.loadData( srchCrteria ), constraint );
        }
        //
        ConfigInfo config = configInfo = BelraRoApplication.getConfigInfo();
        AccountDetails account = BelraRoApplication.getAccountDetails();
        List<PosterData> filteredResults = new ArrayList<>();
        List<String> accountCodes = Arrays.asList( account.getPrivateBuildCodes() );
        List<String> privateCodes = Arrays.asList( config.getPrivateBuildCode() );
        // Size before filtering, used only for the logged count of dropped posters.
        int oldSize = results.size();
        for ( PosterData poster : results )
        {
            if ( poster.getBuildCodeFilter() == null )
            {
                filteredResults.add( poster );
            }
            else
            {
                // does it contain a private buildcode?
                boolean isPrivateCode = privateCodes.contains( poster.getBuildCodeFilter() );
                // does the account contain the private buildcode?
                boolean hasAccountPrivCode = UrlValidator.containsAny( accountCodes, Collections.singletonList( poster.getBuildCodeFilter() ) );
                if ( isPrivateCode && !hasAccountPrivCode )
                {
                    Log.d( "Filter Out Private", "Caught " + poster.getTitle() );
                    continue;
                }
                else
                {
                    filteredResults.add( poster );
                }
            }
        }
        int delta = oldSize - filteredResults.size();
        Log.d( "Filter out Private", String.format( "Filtered out %d presentations", delta ) );

        results = filteredResults;

        // Stored so side index and item clicks index the same filtered list.
        displayedPosters = results;
        return filteredResults;
    }

    /**
     * Builds entries only for sortMode 2: one entry per change in the upper-cased first letter of
     * the sorting title, holding the first position with that letter. Sorting titles "apple",
     * "Avocado", "banana" give "A" at 0 and "B" at 2. Any other sortMode returns an empty list.
     */
    @Override
    public final List<LabeledItem> getSideIndexItems()
    {
        List<LabeledItem> items = new ArrayList<>();
        String index = "";
        if ( sortMode == 2 )
        {
            for ( int i = 0; i < displayedPosters.size(); i++ )
            {
                PosterData poster = (PosterData) displayedPosters.get( i );
                String section;

                if ( sortMode == 2 )
                {
                    section = poster.getPosterTitleSorting().substring( 0, 1 ).toUpperCase();
                }
                else
                {
                    section = poster.getPosterNumberNumeric();
                }

                if ( !index.equalsIgnoreCase( section ) )
                {
                    LabeledItem item = new LabeledItem( section, i );
                    items.add( item );
                    index = section;
                }
            }
        }

        return items;
    }


    @Override
    public final boolean hasSearchBar()
    {
        return true;
    }


    @Override
    public final boolean usesTextFilter()
    {
        return true;
    }


    /**
     * Progress replaces the list only while showLoading is true, that is before the first
     * showResults; the side index is hidden either way.
     */
    @Override
    public final void showLoading()
    {
        if ( showLoading )
        {
            findViewById( R.id.loading ).setVisibility( View.GONE );
            showProgress( getString( R.string.refresh_schedule_message ) );
            getRecyclerView().setVisibility( View.GONE );
        }

        hideSideIndex();
    }

    /**
     * Filter fields and searchOption are set from the extras before super.onCreate. Colors, the
     * header decoration and the data manager are set after it.
     */
    @SuppressWarnings( "deprecation" )
    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        // Get all the labels
        configInfo = BelraRoApplication.getConfigInfo();
        final String labels = configInfo.getLabels();
        final String[] labelSplit = labels.split( "@@@" );

        Bundle extras = getIntent().getBundleExtra( "bundleExtra" );
        if ( extras != null && !extras.isEmpty() )
        {
            extras.getString( "posterDate" );
            topicFilter = extras.getString( "topic" );
            sessionFilter = extras.getString( "posterSession" );
            trackFilter = extras.getString( "posterTrack" );
            fieldExtraValue = extras.getString( "fieldExtra" );
            fieldColumnExtra = extras.getString( "fieldColExtra" );
            // A missing "searchOption" falls back to 0, the title-ordered default.
            searchOption = extras.getInt( "searchOption", 0 );
            String codeString = extras.getString( "buildCodeFilter" );
            // For example "A@@@B" becomes ["A","B"]; an empty or missing string leaves
            // buildCodeFilters null.
            if ( StringUtils.isNotEmpty( codeString ) )
            {
                buildCodeFilters = codeString.split( "@@@" );
            }
        }

        super.onCreate( savedInstanceState );
        setLayoutManager( new LinearLayoutManager( this ) );


        //
        configInfo = BelraRoApplication.getConfigInfo();
        PosterSettings ps = configInfo.getEventJson().getPosterSettings();

        // colors for various U.I. items

        rootView.setBackground( new ColorDrawable( ps.getBackgroundColor() ) );
        headerBackgroundColor = ps.getHeaderBackgroundColor();
        headerTextColor = ps.getHeaderTextColor();
        cellTextColor = ps.getCellTextColor();
        int audioIconColor = ps.getAudioLabelColor();
        int filterColor;
        filterColor = ps.getForegroundColor();
        setFilterTextColor( filterColor );
        int sectionTextColor = ps.getIndexForegroundColor();
        int sectionBackgroundColor = ps.getIndexBackgroundColor();
        // Side index colors come from the poster settings' index colors, not from the header
        // colors.
        sideIndexTextColor = sectionTextColor;
        sideIndexBackgroundColor = sectionBackgroundColor;

        final int headerSize = getResources().getDimensionPixelSize( R.dimen.recycler_header_height );
        // Header height comes from a dimension resource; the decoration gets no sections until
        // showResults supplies them.
        headerDecoration = new SectionHeaderDecoration( headerSize, headerBackgroundColor, headerTextColor, true );
        headerDecoration.sections = Collections.emptyList();
        getRecyclerView().addItemDecoration( headerDecoration );

        posterDataManager = new EntityDatabaseHelper( (Context) this, 12 );

        configInfo = BelraRoApplication.getConfigInfo();
        StringUtils.isTrue( configInfo.getShowRalroTix() );

        // Hidden here and shown only when setupDayFilter builds the day buttons.
        filterFooter.setVisibility( View.GONE );
        showLoading = true;
    }

    /**
     * Acts only on events with index 2: it posts the same event again on the default bus and runs
     * a MultiRunnable on the UI thread. Other index values are ignored.
     */
    @Subscribe( priority = 1 )
    public void onEvent( IndexedBase indexedBase )
    {
        if ( indexedBase.index == 2 )
        {
            EventBus.getDefault().post( indexedBase );
            runOnUiThread( new MultiRunnable( PosterSearchActivity.this, 15 ) );
        }
    }


    /**
     * position is used directly as an index into displayedPosters, so it relies on the adapter
     * showing that exact list.
     */
    @Override
    public final void onItemClick( AdapterView<?> av, View v, int position, long id )
    {
        final PosterData poster = (PosterData) displayedPosters.get( position );
        ActivityLauncher.openPosterDisplay( this, poster );
    }

    /**
     * Stores the list and, unless sortMode is -1, derives one SectionEntry per poster from a label
     * formatter chosen by sortMode. A new adapter is built on each call.
     */
    @Override
    public final void showResults( List<PosterData> posters )
    {
        showLoading = false;
        displayedPosters = posters;
        //
        if ( sortMode != -1 )
        {
            // Side index is turned on for 2 and 6, though getSideIndexItems only fills it for 2.
            if ( sortMode == 2 || sortMode == 6 )
            {
                sideIndexVisible = true;
            }

            final TextFormatter formatter;

            // sortMode values not listed here, 2 among them, use SwitchableCallback(12).
            switch ( sortMode )
            {
                case 1:
                    formatter = new SwitchableCallback( 13 );
                    break;
                case 3:
                    formatter = new PosterTextExtractor( this, 0 );
                    break;
                case 4:
                    formatter = new SwitchableCallback( 15 );
                    break;
                case 5:
                    formatter = new SwitchableCallback( 8 );
                    break;
                case 6:
                    formatter = new SwitchableCallback( 10 );
                    break;
                case 7:
                    formatter = new SwitchableCallback( 11 );
                    break;
                case 8:
                    formatter = new SwitchableCallback( 9 );
                    break;
                case 9:
                    formatter = new PosterTextExtractor( this, 1 );
                    break;
                case 10:
                    formatter = new SwitchableCallback( 14 );
                    break;
                default:
                    formatter = new SwitchableCallback( 12 );
            }

            final SectionHeaderDecoration headerDecoration = this.headerDecoration;

            final List<SectionEntry> sections = new ArrayList<>( posters.size() );
            String previousString = "";
            String currentString;

            // An entry starts a new section when its label differs from the previous one, and that
            // starts as "". Labels "", "A", "A", "B", "" give new=false, true, false, true, true,
            // so an empty first label gets no header.
            for ( PosterData poster : posters )
            {
                currentString = formatter.call( poster );

                if ( StringUtils.isNotEmpty( currentString ) )
                {
                    SectionEntry sectionEntry = new SectionEntry( currentString, !previousString.equals( currentString ) );
                    sections.add( sectionEntry );
                    previousString = currentString;
                }
                else
                {
                    final boolean newSection = !previousString.equals( currentString );
                    SectionEntry sectionEntry = new SectionEntry( "", newSection );
                    sections.add( sectionEntry );
                    previousString = "";
                }
            }

            headerDecoration.sections = sections;
        }

        // Bind the row views using a table of callbacks
        final int cellTextColor = this.cellTextColor;

        final ViewBinder titleBinder = new PosterTitleBinder( cellTextColor );
        final ViewBinder numberBinder = new PosterNumberBinder( cellTextColor );
        final ViewBinder audioBinder = new AudioIconBinder();
        final ViewBinder thumbnailBinder;
        BelraRoApplication.getConfigInfo();
        Conference conference = getConference();
        SyncDataStore renderer = new SyncDataStore( this, conference );
        Context applicationContext = getApplicationContext();
        AccountDetails account = BelraRoApplication.getAccountDetails();
        AccountContext syncDataStore = new AccountContext( applicationContext, 6, account, renderer );
        // Bookmark images and actions chain the data manager, the account and a store built from
        // the conference, and this feeds the click listener on the bookmark icon.
        PosterBookmarkFactory imageProvider = new PosterBookmarkFactory(
                posterDataManager, 6, BelraRoApplication.getAccountDetails(), syncDataStore );

        BookmarkClickListener presentationActionClickListener =
                new BookmarkClickListener( imageProvider, appCacheHelper, imageOptions, this );

        BookmarkIconBinder bookmarkIconBinder = new BookmarkIconBinder();
        bookmarkIconBinder.imageLoader = appCacheHelper;
        bookmarkIconBinder.clickListener = presentationActionClickListener;

        // Thumbnails are bound only when the config enables poster images; otherwise a
        // HiddenBinder fills that slot.
        if ( StringUtils.isTrue( ( configInfo = BelraRoApplication.getConfigInfo() ).getShowPosterImages() ) )
        {
            // Bind the remaining list elements using the table of callbacks
            String posterSize = getResources().getString( R.string.thumbnail_poster_size );
            thumbnailBinder = new PosterThumbnailBinder( posterSize, appCacheHelper, imageOptions );
        }
        else
        {
            thumbnailBinder = new HiddenBinder();
        }

        // Slots map as title to title, badge to poster number, footer to audio icon, detail to
        // thumbnail and subtitle to bookmark icon, all in the poster row layout.
        RowConfig config = new RowConfig();
        config.items = posters;
        config.titleBinder = titleBinder;
        config.badgeBinder = numberBinder;
        config.footerBinder = audioBinder;
        config.detailBinder = thumbnailBinder;
        config.subtitleBinder = bookmarkIconBinder;
        config.layoutId = R.layout.poster_recycler_row;
        config.itemClickListener = this;


        posterAdapter = new SessionAdapter( this, config );

        getRecyclerView().setAdapter( posterAdapter );
    }

    /**
     * Sets up the day buttons' data
     *
     * @param posters  the data to use
     * @param isMobile Whether to use mobile or tablet formatting
     */
    public final void setupDayFilter( List posters, Boolean isMobile )
    {
        // When true, only the "All" button is offered; it is set below from how many days the
        // posters span.
        Boolean showEarly = true;
        List<Date> items = new ArrayList<>();
        try
        {
            // On-demand posters are skipped. A start time that fails to parse ends the loop, logs
            // the error, and keeps the dates gathered so far.
            for ( Object poster : posters )
            {
                PosterData p = (PosterData) poster;
                if ( !p.isOnDemand() )
                {
                    long longTime = Long.parseLong( p.getStartTimeUNIX() );
                    long timestamp = longTime * 1000;
                    Date currentDate = new Date( timestamp );
                    items.add( currentDate );
                }
            }
        }
        catch ( Exception e )
        {
            ErrorLogger.logException();
        }

        // Ascending order makes the buttons run from earliest to latest day.
        Collections.sort( items );

        filterRadioGroup.setVisibility( View.VISIBLE );

        PresentationSettings pSet = ( configInfo = BelraRoApplication.getConfigInfo() ).getEventJson().getPresentationSettings();

        DateFormat itemback;
        DateFormat dayback;

        if ( isMobile )
        {
            // On mobile the shared presentation settings are changed to the "E" phone format. Keys
            // use "E" too, so they match option 16's short day comparison.
            pSet.setPresentationDayButtonPhoneFormat( "E" );
            dayback = new SimpleDateFormat( "E", Locale.US );
        }
        else
        {
            dayback = new SimpleDateFormat( "EEEE, MMMM d, yyyy", Locale.US );
        }

        // Button labels use the default locale and the large or phone format, while map keys use
        // the US-locale dayback format that filterItems compares against.
        boolean isLarge = getResources().getBoolean( R.bool.islarge );

        if ( isLarge )
        {
            itemback = new SimpleDateFormat( pSet.getPresentationDayButtonFormat(), Locale.getDefault() );
        }
        else
        {
            itemback = new SimpleDateFormat( pSet.getPresentationDayButtonPhoneFormat(), Locale.getDefault() );
        }

        LinkedHashMap<String,String> days = new LinkedHashMap<>();
        days.put( "All", "All" );
        if ( !items.isEmpty() )
        {
            Date first = items.get( 0 );
            Date last = (Date) NumberFormatter.fromEnd( 1, items );

            try
            {
                // The absolute gap between first and last date is counted in whole days. A 20-day
                // span exceeds 14 and leaves only "All", while a 10-day span gets one button per
                // distinct day.
                long difference = first.getTime() - last.getTime();
                difference = TimeUnit.MILLISECONDS.toDays( difference );
                if ( difference < 0 )
                {
                    difference = difference * -1;
                }

                if ( difference > 14 ) // greater than 2 weeks
                {
                    showEarly = true;
                }
                else
                {
                    showEarly = false;
                }
            }
            catch ( Exception e )
            {
                showEarly = true;
            }

            if ( !showEarly )
            {
                String date;

                for ( Date item : items )
                {
                    date = dayback.format( item );
                    // Dates are de-duplicated by button label, so several posters on one day give
                    // a single entry and the first date with a label sets its key.
                    if ( !days.containsValue( itemback.format( item ) ) )
                    {
                        String itemFormat = itemback.format( item );
                        days.put( date, itemFormat );
                    }
                }
            }
        }

        // LinkedHashMap keeps "All" first and the days in date order.
        itemMap = days;

        FilterFooterBuilder builder = new FilterFooterBuilder( this );
        builder.buttonStyle = ( configInfo = BelraRoApplication.getConfigInfo() ).getHomeScreenVersion();
        builder.setTextColor( ( configInfo = BelraRoApplication.getConfigInfo() ).getNavFgColor() );
        builder.setBackgroundColor( ( configInfo = BelraRoApplication.getConfigInfo() ).getNavBgColor() );
        builder.checkListener = accountListener;
        builder.options = itemMap;

        // The search holder is moved below the now-visible footer so the buttons don't overlap it.
        RelativeLayout searchWidget = (RelativeLayout) findViewById( R.id.search_holder );
        filterFooter.setVisibility( View.VISIBLE );
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchWidget.getLayoutParams();
        params.addRule( RelativeLayout.BELOW, R.id.filter_footer );
        searchWidget.setLayoutParams( params );

        new FilterFooterRenderer( builder ).populateButtons( filterFooter, filterRadioGroup );
    }



}
