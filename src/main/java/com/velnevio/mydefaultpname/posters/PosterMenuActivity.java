/*
 * Builds one level of a poster browsing menu and routes taps on its rows. The menuId taken from
 * the intent picks the list: one menu assembles option labels from the app config, while the
 * others query poster data for sessions, topics, tracks, or the distinct values of a column named
 * by the intent. filterItems refills the shared items list. showResults wraps the result in a new
 * adapter and, for the track and column menus, computes section headers. onItemClick reads items
 * by position to open a poster search or a deeper menu, and carries the build-code filter along.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database.EntityDatabaseHelper;
import matching.ListFilter;
import labels.LabelProvider;
import app.navigation.ActivityLauncher;
import recycler.binding.ColoredTextBinder;
import recycler.binding.LabeledItem;
import recycler.binding.RecyclerItemFactory;
import recycler.binding.RowConfig;
import recycler.binding.SectionEntry;
import recycler.binding.SectionHeaderDecoration;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves menus 3, 11, 18, 20 and 86; any other id gets an empty list and taps do nothing. The
 * items field is refilled on every filterItems call and is what clicks and the side index read by
 * position, so its order must be the order in which rows are shown.
 */
public class PosterMenuActivity extends BaseRecyclerActivity<String> {

    /**
     * Adapter used to back the list.
     */
    public SessionAdapter adapter = null;

    /**
     * The ID of the menu option for this specific dynamic menu.
     */
    public int menuId = 0;

    /**
     * The list of items in the menu.
     */
    public final ArrayList<String> items = new ArrayList<>();

    /**
     * List of the session names.
     */
    public ArrayList<String> sessionNames = null;

    /**
     * Object used to handle app specific label overrides.
     */
    public LabelProvider labels = null;

    /**
     * The filter used to narrow some menu lists by the search text.
     */
    public final ListFilter sequenceFilter = new ListFilter(7, false);

    /**
     * The label to use for the Poster HN menu option.
     */
    public String posterHnLabel = null;

    /**
     * The label to use for the Topic menu option.
     */
    public String topicLabel = null;

    /**
     * The label to use for browse by date time option.
     */
    public String browseByDateLabel = null;

    /**
     * The database helper to use to access the data.
     */
    public EntityDatabaseHelper repository = null;

    /**
     * The build codes to use to filter the list with.
     */
    public String buildCodeFilter = null;

    /**
     * The text color to use for each item in the list.
     */
    public int cellTextColor;

    /**
     * The label to use for the presenter menu option.
     */
    public String presenterLabel = null;

    /**
     * The header decoration view.
     */
    public SectionHeaderDecoration headerDecoration = null;

    /**
     * Flag for if the view is loading. True by default as we start loading data during onCreate.
     */
    public Boolean isLoading = Boolean.TRUE;

    /**
     * Root layout of the screen, bound by PosterMenuActivity_ViewBinding; onCreate paints its
     * background with the poster settings' background color.
     */
    @BindView(R.id.default_search_layout)
    RelativeLayout rootView;

    /**
     * Colors of the section headers.
     */
    public int headerBackgroundColor;
    /**
     * Both header colors are read from the poster settings in onCreate and handed to the
     * SectionHeaderDecoration built there.
     */
    public int headerTextColor;

    /**
     * Builds the criteria shared by the session, topic and track menus. They are scoped to the
     * current account's event id and keyed on the given column as schedule code, field value and
     * an empty session parameter, with multiField set. Callers add the build-code filter
     * afterwards through applyBuildCodeFilter.
     */
    public static PresentationSearchCriteria buildPosterQuery(String column) {
        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        criteria.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
        criteria.addScheduleCodes(column);
        criteria.addFieldValue(column);
        criteria.putSessionParam(column, "");
        criteria.multiField = true;
        return criteria;
    }

    /**
     * Sets up the options menu helper for the current conference, and a header banner loader built
     * for the Posters screen from the app info and the image, app and event data helpers.
     */
    @Override
    public final void initViews() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference());

        bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(),
                imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Posters");
    }

    /**
     * Clears items, refills it for the current menuId and returns that same list. The filter text
     * is applied only in menus 20, 11 and 86, matching usesTextFilter; menus 3 and 18 ignore it.
     */
    @Override
    public final List<String> filterItems(CharSequence filter) {
        items.clear();
        PresentationSearchCriteria criteria;
        List filteredList;

        switch (menuId) {
            case 3:
                // Menu 3 re-reads the config for each option, so the labels shown follow the
                // config flags at the time of the call. The order of these checks is the row order
                // of this menu.
                if ((configInfo = BelraRoApplication.getConfigInfo()).showPosterHN()) {
                    items.add(posterHnLabel);
                }
                if ((configInfo = BelraRoApplication.getConfigInfo()).showBrowsebyDateTime()) {
                    items.add(browseByDateLabel);
                }
                if ((configInfo = BelraRoApplication.getConfigInfo()).showBrowseByPosterDay()) {
                    items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelBrowseByPosterDay());
                }
                if ((configInfo = BelraRoApplication.getConfigInfo()).showPosterTracks()) {
                    items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelPosterTrack());
                }
                if ((configInfo = BelraRoApplication.getConfigInfo()).showBrowsebyTopic()) {
                    items.add(topicLabel);
                }

                if ((configInfo = BelraRoApplication.getConfigInfo()).showBrowseByPosterNumber()) {
                    items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelBrowseByPosterNumber());
                }
                // The title option has no flag and is always listed in menu 3.
                items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelPosterTitle());
                if ((configInfo = BelraRoApplication.getConfigInfo()).showBrowseByPosterPresenter()) {
                    items.add(presenterLabel);
                }
                if ((configInfo = BelraRoApplication.getConfigInfo()).showPosterFavs()) {
                    items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelPosterBookmarked());
                }
                // The downloaded option needs both the downloaded flag and the poster-images
                // setting to read as true.
                if ((configInfo = BelraRoApplication.getConfigInfo()).showDownloadedPosters()
                        && StringUtils
                        .isTrue((configInfo = BelraRoApplication.getConfigInfo()).getShowPosterImages())) {
                    items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelPosterDwonloaded());
                }

                if (StringUtils.isTrue((configInfo = BelraRoApplication.getConfigInfo()).getShowPosterSessions())) {
                    items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelBrowseByPosterSession());
                }
                break;

            case 18:
                // Session menu: items and sessionNames receive the same names in the same order,
                // because onItemClick reads sessionNames by position. sessionNames is recreated in
                // onResume, not here.
                criteria = buildPosterQuery("session");
                applyBuildCodeFilter(criteria);

                for (PosterData pd : (List<PosterData>) repository.queryPosters(criteria)) {
                    items.add(pd.getPosterSessionName());
                    sessionNames.add(pd.getPosterSessionName());
                }
                break;

            case 20:
                criteria = buildPosterQuery("topic");
                applyBuildCodeFilter(criteria);
                // Topic menu: the query result passes through sequenceFilter with the search text.
                // Each topic then has the apostrophe entity turned back into an apostrophe, so a
                // stored "Women&#39;s health" shows as "Women's health".
                filteredList = sequenceFilter.filter(repository.queryPosters(criteria), filter);

                for (PosterData pd : (List<PosterData>) filteredList) {
                    items.add(pd.getTopic().replace("&#39;", "'"));
                }
                break;

            case 11:
                criteria = buildPosterQuery("track");
                applyBuildCodeFilter(criteria);
                filteredList = sequenceFilter.filter(repository.queryPosters(criteria), filter);

                List<String> tracks = new ArrayList<>();
                for (PosterData pd : (List<PosterData>) filteredList) {
                    String track = pd.getPosterTrack();
                    if (track != null && !track.isEmpty()) {
                        // Only the first character of the whole track field is upper-cased, before
                        // splitting. "oncology@@@imaging" therefore yields "Oncology" and
                        // "imaging".
                        track = track.substring(0, 1).toUpperCase() + track.substring(1);
                    }

                    if (StringUtils.isNotEmpty(track)) {
                        // A poster's track field may hold several tracks joined by "@@@". The
                        // contains check adds each distinct track once across all posters.
                        for (String singleTrack : track.split("@@@")) {
                            if (!tracks.contains(singleTrack)) {
                                tracks.add(singleTrack);
                            }
                        }
                    }

                }
                // Natural String order is case-sensitive, so upper-case tracks sort ahead of
                // lower-case ones.
                Collections.sort(tracks);
                items.addAll(tracks);

                break;

            case 86:
                // Column menu: the column name comes from the intent's "field" extra and is quoted
                // by quoteIdentifier before it enters the SQL text. Build codes travel as bound
                // arguments instead.
                String field = getIntent().getStringExtra("field");
                Conference conference = getConference();
                StringBuilder buildCodeClause = new StringBuilder();
                List<String> buildCodeArgs = new ArrayList<>();
                // For buildCodeFilter "A@@@B" this builds " and buildCodeFilter in (?, ?) " with
                // arguments A and B. With no filter, the clause stays empty and no arguments are
                // bound.
                if (StringUtils.isNotEmpty(buildCodeFilter)) {
                    buildCodeClause.append(" and buildCodeFilter in (");
                    boolean first = true;
                    for (String code : buildCodeFilter.split("@@@")) {
                        if (!first) {
                            buildCodeClause.append(", ");
                        }
                        // Each build code is passed as a query argument.
                        buildCodeClause.append("?");
                        buildCodeArgs.add(code);
                        first = false;
                    }
                    buildCodeClause.append(") ");
                }
                String column = quoteIdentifier(field);
                // The event id is concatenated into the text. Each result row carries the single
                // selected column, so row[0] is the distinct, non-null value.
                String query = "select distinct " + column + " from PosterData where appEventID = "
                        + conference.getEventId() + " and " + column + " is not null " + buildCodeClause
                        + "order by " + column;
                List<String> values;
                try {
                    List<String[]> results = repository.dao
                            .queryRaw(query, buildCodeArgs.toArray(new String[0])).getResults();
                    values = new ArrayList<>(results.size());
                    for (String[] row : results) {
                        values.add(row[0]);
                    }
                    Collections.sort(values);
                } catch (SQLException e) {
                    values = Collections.emptyList();
                }
                for (String curItem : values) {
                    // Blank or whitespace-only values are skipped, and the search text is matched
                    // as a case-insensitive substring.
                    if (StringUtils.isNotEmpty(curItem) && !curItem.trim().equals("")) {
                        if (TextUtils.isEmpty(filter) || curItem.toLowerCase()
                                .contains(filter.toString().toLowerCase())) {
                            items.add(curItem);
                        }
                    }
                }
                // The earlier sort of values was case-sensitive; this final sort orders the rows
                // case-insensitively, and clicks and the side index rely on that order.
                Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
                break;

            default:
                break;
        }

        return items;
    }

    /**
     * Adds one index entry each time the upper-cased first letter changes from the previous item,
     * pointing at the first item of that run. For example, ["apple", "Avocado", "beet"] gives A at
     * 0 and B at 2. Only neighbours are compared, so a letter yields a single entry only when
     * items are sorted case-insensitively.
     */
    @Override
    public final List<LabeledItem> getSideIndexItems() {
        ArrayList<LabeledItem> sideIndexItems = new ArrayList<>();
        String current = "";
        for (int c = 0; c < items.size(); c++) {
            String firstLetter = items.get(c).substring(0, 1).toUpperCase();
            if (!current.equalsIgnoreCase(firstLetter)) {
                current = firstLetter;
                sideIndexItems.add(new LabeledItem(current, c));
            }
        }
        return sideIndexItems;
    }

    @Override
    public final boolean hasSearchBar() {
        return false;
    }

    /**
     * True for menus 20, 11 and 86, the cases in filterItems that apply the filter text.
     */
    @Override
    public final boolean usesTextFilter() {
        return menuId == 20 ||
                menuId == 11 ||
                menuId == 86;
    }

    /**
     * Marks menus 11 and 86. showLoading hides the side index for them, and showResults gives them
     * section headers.
     */
    @Override
    public final boolean isPosterSearch() {
        return menuId == 11 || menuId == 86;
    }

    /**
     * While the first load is pending, this hides the loading view and the list and shows a
     * progress message instead. showResults clears isLoading, so later calls skip that part.
     */
    @Override
    public final void showLoading() {
        if (isLoading) {
            findViewById(R.id.loading).setVisibility(View.GONE);
            showProgress(getString(R.string.refresh_schedule_message));
            getRecyclerView().setVisibility(View.GONE);
        }

        if (isPosterSearch()) {
            hideSideIndex();
        }
    }

    /**
     * The repository, labels, build-code filter and menuId are all set before super.onCreate().
     * menuId falls back to 3, the config-driven option list, when the intent has no menuId extra.
     * The work after super.onCreate() styles rootView and the recycler view from the poster
     * settings.
     */
    @Override
    public final void onCreate(Bundle sis) {
        repository = new EntityDatabaseHelper(getApplicationContext(), 12);
        labels = new LabelProvider((configInfo = BelraRoApplication.getConfigInfo()).getLabels());
        (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getPosterSettings();

        // Pull the labels we will need.
        presenterLabel = labels.getLabel(17);
        posterHnLabel = labels.getLabel(33);
        topicLabel = labels.getLabel(34);
        browseByDateLabel = labels.getLabel(35);

        // Handle data from intent.
        buildCodeFilter = getIntent().getStringExtra("buildCodeFilter");
        menuId = getIntent().getIntExtra("menuId", 3);

        super.onCreate(sis);

        setLayoutManager(new LinearLayoutManager(this));
        PosterSettings settings = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson()
                .getPosterSettings();

        rootView.setBackground(new ColorDrawable(settings.getBackgroundColor()));

        headerBackgroundColor = settings.getHeaderBackgroundColor();
        headerTextColor = settings.getHeaderTextColor();
        cellTextColor = settings.getCellTextColor();

        setFilterTextColor(settings.getForegroundColor());
        sideIndexTextColor = settings.getIndexForegroundColor();
        sideIndexBackgroundColor = settings.getIndexBackgroundColor();

        int headerHeight = getResources()
                .getDimensionPixelSize(R.dimen.recycler_header_height);

        // The decoration starts with an empty section list, so no headers are drawn until
        // showResults supplies sections for menus 11 and 86.
        headerDecoration = new SectionHeaderDecoration(
                headerHeight, headerBackgroundColor, headerTextColor, true);
        headerDecoration.sections = Collections.emptyList();
        getRecyclerView().addItemDecoration(headerDecoration);

        isLoading = true;
    }

    /**
     * Looks up the tapped row in items by position. In menu 3 the row text is compared against the
     * same labels filterItems added, and the first match in this chain decides the target. The
     * other menus pass the row value to a poster search with their own searchOption. Every branch
     * forwards buildCodeFilter.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = items.get(position);
        Bundle menuExtras = null;

        HashMap<String, String> activityBundle;

        switch (menuId) {
            case 3:
                activityBundle = new HashMap<>();

                menuExtras = new Bundle();
                menuExtras.putString("buildCodeFilter", buildCodeFilter);

                activityBundle.put("buildCodeFilter", buildCodeFilter);
                if (item.equals((configInfo = BelraRoApplication.getConfigInfo()).getLabelPosterTitle())) {
                    menuExtras.putInt("searchOption", 1);
                    ActivityLauncher.openPosterSearch(this, menuExtras);
                } else if (item.equals((configInfo = BelraRoApplication.getConfigInfo()).getLabelBrowseByPosterDay())) {
                    menuExtras.putInt("searchOption", 7);
                    ActivityLauncher.openPosterSearch(this, menuExtras);
                } else if (item
                        .equals((configInfo = BelraRoApplication.getConfigInfo()).getLabelBrowseByPosterNumber())) {
                    menuExtras.putInt("searchOption", 2);
                    ActivityLauncher.openPosterSearch(this, menuExtras);
                } else if (item.equals((configInfo = BelraRoApplication.getConfigInfo())
                        .getLabelBrowseByPosterSession())) {
                    // The session, track and topic options open this same activity again as menu
                    // 18, 11 or 20, passing the build-code filter in a map rather than a Bundle.
                    ActivityLauncher.openPosterMenu(this, 18, activityBundle);
                } else if (item.equals((configInfo = BelraRoApplication.getConfigInfo()).getLabelPosterTrack())) {
                    ActivityLauncher.openPosterMenu(this, 11, activityBundle);
                } else if (item.equals(presenterLabel)) {
                    menuExtras.putInt("searchOption", 4);
                    ActivityLauncher.openPosterSearch(this, menuExtras);
                } else if (item.equals((configInfo = BelraRoApplication.getConfigInfo()).getLabelPosterBookmarked())) {
                    menuExtras.putInt("searchOption", 5);
                    ActivityLauncher.openPosterSearch(this, menuExtras);
                } else if (item
                        .equals((configInfo = BelraRoApplication.getConfigInfo()).getLabelPosterDwonloaded())) {
                    menuExtras.putInt("searchOption", 6);
                    ActivityLauncher.openPosterSearch(this, menuExtras);
                } else if (item.equals(posterHnLabel)) {
                    menuExtras.putInt("searchOption", 9);
                    ActivityLauncher.openPosterSearch(this, menuExtras);
                } else if (item.equals(topicLabel)) {
                    ActivityLauncher.openPosterMenu(this, 20, activityBundle);
                } else if (item.equals(browseByDateLabel)) {
                    menuExtras
                            .putInt("searchOption", 11);
                    ActivityLauncher.openPosterSearch(this, menuExtras);
                }
                break;

            case 11:
                menuExtras = new Bundle();
                menuExtras.putInt("searchOption", 3);
                menuExtras.putString("buildCodeFilter", buildCodeFilter);
                menuExtras.putString("posterTrack", item);
                ActivityLauncher.openPosterSearch(this, menuExtras);

                break;

            case 18:
                // Reads sessionNames, which the session menu fills in step with items. A session
                // named "All Posters" opens the searchOption 2 search without a session name.
                String sessionName = sessionNames.get(position);
                if (sessionName.equals("All Posters")) {
                    menuExtras = new Bundle();
                    menuExtras.putInt("searchOption", 2);
                    menuExtras.putString("buildCodeFilter", buildCodeFilter);
                    menuExtras.putString(null, null);
                    ActivityLauncher.openPosterSearch(this, menuExtras);
                } else {
                    menuExtras = new Bundle();
                    menuExtras.putInt("searchOption", 8);
                    menuExtras.putString("buildCodeFilter", buildCodeFilter);
                    menuExtras.putString("posterSession", sessionName);
                    ActivityLauncher.openPosterSearch(this, menuExtras);
                }
                break;

            case 20:
                menuExtras = new Bundle();
                menuExtras.putInt("searchOption", 10);
                menuExtras.putString("buildCodeFilter", buildCodeFilter);
                menuExtras.putString("topic", item);
                ActivityLauncher.openPosterSearch(this, menuExtras);
                break;

            case 86:
                menuExtras = new Bundle();
                menuExtras.putInt("searchOption", 15);
                menuExtras.putString("buildCodeFilter", buildCodeFilter);
                menuExtras.putString("fieldExtra", item);
                // Sends both the chosen value and the intent's column name, the same column the
                // menu listed values from.
                menuExtras.putString("fieldColExtra",
                        getIntent().getStringExtra("field"));
                ActivityLauncher.openPosterSearch(this, menuExtras);
                break;

            default:
                break;
        }
    }

    /**
     * A fresh sessionNames list is made before super.onResume(), so the session names start empty
     * each time the screen resumes.
     */
    @Override
    public final void onResume() {
        sessionNames = new ArrayList<>();
        super.onResume();
    }

    /**
     * Clears isLoading and sets up headers for menus 11 and 86. It then builds a new
     * SessionAdapter whose rows are the given list, drawn with the cell text color and reporting
     * taps to this activity.
     */
    @Override
    public final void showResults(List<String> result) {
        isLoading = false;
        if (menuId == 11 || menuId == 86) {
            sideIndexVisible = true;
            // One SectionEntry per row, flagged as a header start when its upper-cased first
            // letter differs from the previous row's. For example, ["Alpha", "Apex", "Beta"] gives
            // A (start), A, B (start).
            ArrayList<SectionEntry> sections = new ArrayList<>(result.size());
            String current = "";
            for (int c = 0; c < result.size(); c++) {
                String firstLetter = result.get(c).substring(0, 1).toUpperCase();
                if (StringUtils.isNotEmpty(firstLetter)) {
                    sections.add(new SectionEntry(firstLetter, !current.equals(firstLetter)));
                    current = firstLetter;
                } else {
                    sections.add(new SectionEntry("", !current.equals(firstLetter)));
                    current = "";
                }
            }
            headerDecoration.sections = sections;
        } else {
            // Other menus hide the side index and keep the empty sections set in onCreate.
            sideIndexVisible = false;
        }

        // Setup Adapter.
        RecyclerItemFactory itemFactory = new RecyclerItemFactory();
        ColoredTextBinder textItemBinder = new ColoredTextBinder(itemFactory, cellTextColor);
        RowConfig rowConfig = new RowConfig();
        rowConfig.items = result;
        rowConfig.titleBinder = textItemBinder;
        rowConfig.layoutId = R.layout.recycler_title_row;
        rowConfig.itemClickListener = this;

        adapter = new SessionAdapter(this, rowConfig);
        getRecyclerView().setAdapter(adapter);
    }

    /**
     * Quotes a column name for use as an SQL identifier.
     *
     * @param name The column name.
     * @return The quoted identifier.
     */
    private static String quoteIdentifier(String name) {
        // Doubles each embedded double quote and wraps the result in double quotes, so a"b becomes
        // "a""b". A null name becomes the text null through String.valueOf.
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    /**
     * Applies the build codes into the query object.
     *
     * @param criteria The criteria object to update.
     */
    public final void applyBuildCodeFilter(PresentationSearchCriteria criteria) {
        // Splits the codes on "@@@" into a list parameter, so "A@@@B" gives [A, B]. With no filter
        // text, the criteria are left unchanged.
        if (StringUtils.isNotEmpty(buildCodeFilter)) {
            criteria.putParamList("buildCodeFilter", Arrays.asList(buildCodeFilter.split("@@@")));
        }
    }
}
