/*
 * Lists one event's presentations, narrowed by day, bookmarks, schedule codes and search text,
 * with a footer of day buttons that chooses the day. filterItems loads the presentations from
 * PresentationDao once into cachedPresentations, applies the access and schedule-code filters, and
 * then narrows the list by day, bookmark, text and the MBUILD setting. showResults hands the
 * result to a SessionAdapter, builds the section headers and scrolls to the current session. On
 * its first call, showResults also builds the day buttons from the cache and picks the starting
 * day. Resume, refresh, conference-change and filter-change events set the cache to null, so the
 * next filter pass reloads it.
 */
package com.velnevio.mydefaultpname.presentations;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;
import com.twitter.sdk.android.tweetui.StringUtils;
import app.bridge.SyncDataStore;
import app.solbedor.DateFormats;
import app.solbedor.TimeOffset;
import app.filter.ui.FilterFooterBuilder;
import app.filter.ui.FilterFooterRenderer;
import events.RefreshEvent;
import app.model.ConferenceChangedEvent;
import app.model.FilterChangedEvent;
import app.navigation.ActivityLauncher;
import app.util3.ProtocolTextHelper;
import bookmark.BookmarkClickListener;
import org.greenrobot.eventbus.Subscribe;
import imaging.DisplayOptions;
import labels.LabelProvider;
import recycler.binding.RowConfig;
import recycler.binding.SectionEntry;
import recycler.binding.SectionHeaderDecoration;
import sharing.ShareIntentHelper;
import unnamed.NumberFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class PresentationBrowseByDateWithFilterActivity extends BaseRecyclerActivity<PresentationData> {

    /**
     * Index into the insertion order of itemMap, so 0 picks the earliest day button and its date
     * key.
     */
    public static final int initialDateIndex = 0;

    /**
     * Rows currently handed to the adapter; onItemClick indexes this list, so it must stay the
     * same list as adapterConfig.items.
     */
    public List<PresentationData> displayedList = null;
    /**
     * Presentations after the access and schedule-code filters, before any day, bookmark or text
     * filtering. Null means the next filterItems call queries PresentationDao again; every reset
     * in this class writes null here.
     */
    public volatile List<PresentationData> cachedPresentations = null;
    public SessionAdapter recyclerAdapter = null;
    public PresentationDao presentationLoader = null;
    /**
     * True until the first showResults call, which is the only call that builds the day buttons.
     */
    public boolean firstLoad = true;

    public SectionHeaderDecoration headerDecoration = null;
    public final DisplayOptions imageLoaderOptions;

    public BoothFavChangeEvent dataProvider;
    public BoothsLoadedEvent numberFormatter;
    public PresentationImageLoader rowBinder;
    public PresentationSorter sectionHelper;
    public PresentationDetailBinder labelProvider;
    public RowConfig adapterConfig;


    public com.velnevio.mydefaultpname.base.SearchFilter searchFilter;
    public PresentationSearchCriteria filterParams;

    @BindView(R.id.filter_footer) RelativeLayout filterFooter = null;
    @BindView(R.id.footer_filter_group) RadioGroup filterRadioGroup = null;
    /**
     * Date key in "EEEE, MMMM d, yyyy" US form, compared against PresentationData.getDate(). It is
     * null until the day buttons are built.
     */
    public volatile String selectedDate;

    public final DayButtonListener dayButtonListener =
            new DayButtonListener(PresentationBrowseByDateWithFilterActivity.this);

    /**
     * Image options that keep decoded images in memory and clear the target view before each load;
     * onCreate shares them between the bookmark listener and the row detail binder.
     */
    public PresentationBrowseByDateWithFilterActivity() {
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.resetViewBeforeLoading(true);
        DisplayOptions options = new DisplayOptions();
        options.options = builder.build();
        imageLoaderOptions = options;
    }

    /**
     * Creates the action bar handler for the conference, titles it with the configured
     * search-by-day label, and builds the header banner for the "Presentations" section.
     */
    @Override
    public final void initViews() {

        (optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference2())).title =
                (configInfo = BelraRoApplication.getConfigInfo()).getLabelSearchByDay();

        bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(
        ), imageCacheHelper, appCacheHelper,
                getEventDataHelper()).build("Presentations");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.top_filter_recycler_search;
    }

    /**
     * Relies on onCreate having set presentationLoader, filterParams and searchFilter, because all
     * three are dereferenced without checks. The cache is filled only when it is null, so
     * schedule-code filtering runs once per reload, while the day, bookmark, text and MBUILD
     * filters run on every call.
     */
    @Override
    public final List<PresentationData> filterItems(
            CharSequence constraint) {
        PresentationSearchCriteria search = new PresentationSearchCriteria();
        search.putParam("appEventID", getConference2().getEventId());
        if((configInfo = BelraRoApplication.getConfigInfo()).hasPresentationNumbers()) {
            // Column list whose last column uses a case-insensitive collation: start time, then
            // end time, then the number sort key when presentation numbers are enabled, or else
            // the title and its sort key.
            search.addFieldValue("presentationTimeStartUNIX, presentationTimeEndUNIX, numberSorting COLLATE NOCASE");
        }
        else {
            search.addFieldValue("presentationTimeStartUNIX, presentationTimeEndUNIX, presentationTitle, PresentationTitleSorting COLLATE NOCASE");
        }

        if (cachedPresentations == null) {

            cachedPresentations = presentationLoader.findPresentations(search);

            // Access filtering against the current config and account comes before the
            // schedule-code filter, so codes are matched only among presentations that pass it.
            List<PresentationData> checkedPres
                    = ShareIntentHelper.filterPresentations(cachedPresentations,
                    configInfo = BelraRoApplication.getConfigInfo(), BelraRoApplication.getAccountDetails());

            cachedPresentations = checkedPres;

            // Each code parameter may hold several values joined by "@@@". An empty parameter
            // leaves its list empty, and an empty list places no constraint.
            if (StringUtils.isNotEmpty((String) filterParams.scheduleCodeApp) || StringUtils.isNotEmpty((String) filterParams.scheduleCode3) || StringUtils.isNotEmpty((String) filterParams.scheduleCode2)) {

                List<PresentationData> filteredPres = new ArrayList<PresentationData>();

                List<String> codes2 = Collections.emptyList();
                List<String> codes3 = Collections.emptyList();
                List<String> codesApp = Collections.emptyList();

                if (StringUtils.isNotEmpty((String) filterParams.scheduleCodeApp)) {
                    String codeApp = (String) filterParams.scheduleCodeApp;
                    codesApp = Arrays.asList(codeApp.split("@@@"));
                }

                if (StringUtils.isNotEmpty((String) filterParams.scheduleCode2)) {
                    String code2 = (String) filterParams.scheduleCode2;
                    codes2 = Arrays.asList(code2.split("@@@"));
                }

                if (StringUtils.isNotEmpty((String) filterParams.scheduleCode3)) {
                    String code3 = (String) filterParams.scheduleCode3;
                    codes3 = Arrays.asList(code3.split("@@@"));
                }

                // A presentation is kept only if every non-empty code list contains its matching
                // code. For example, scheduleCode2 "A@@@B" with the other two empty keeps
                // presentations whose code2 is A or B.
                for (PresentationData p : checkedPres) {

                    boolean OK = true;

                    if (!(codes2.size() <= 0 || codes2.contains(p.getScheduleCode2()))) {
                        OK = false;
                    }
                    if (!(codes3.size() <= 0 || codes3.contains(p.getScheduleCode3()))) {
                        OK = false;
                    }
                    if (!(codesApp.size() <= 0 || codesApp.contains(p.getScheduleCodeApp()))) {
                        OK = false;
                    }
                    if (OK) {
                        filteredPres.add(p);
                    }
                }

                cachedPresentations = filteredPres;

            }
        }

        List<PresentationData> inDatePres = new ArrayList<>(cachedPresentations.size());

        // With both a bookmark filter and a day, a row must match both. With only one of them,
        // only that one is checked. With neither, every cached row passes.
        if (filterBookmarked || StringUtils.isNotEmpty(selectedDate)) {

            for (int x = 0; x < cachedPresentations.size(); x++) {
                PresentationData present = cachedPresentations.get(x);

                // check for filtered presentations
                if (filterBookmarked && StringUtils.isNotEmpty(selectedDate)) {
                    if (present.isBookmarked() && selectedDate.equals(present.getDate())) {
                        inDatePres.add(present);
                    }
                } else if (filterBookmarked && present.isBookmarked()) {
                    inDatePres.add(present);

                } else if (StringUtils.isNotEmpty(selectedDate)) {

                    if (selectedDate.equals(present.getDate())) {
                        inDatePres.add(present);
                    }

                }
            }

        } else {
            inDatePres.addAll(cachedPresentations);
        }

        // Free-text filtering uses the constraint typed in the search bar and runs after the day
        // and bookmark narrowing.
        List<PresentationData> filteredList = searchFilter.filter(inDatePres, constraint);

        // if the Conference config is set to hide MBUILD presentations, filter them out here.
        if(!getConference2().getConfig().getEventJson().getSessionSettings().getShowMbuildCodeOnSessionProfile()) {
            List<PresentationData> results = new ArrayList<>();
            for(int sessionIndex=0; sessionIndex < filteredList.size(); sessionIndex++) {
                PresentationData presentation = filteredList.get(sessionIndex);
                // A null app code is kept. Only codes equal to "M", ignoring case, are dropped.
                if(presentation.getScheduleCodeApp() != null && presentation.getScheduleCodeApp().equalsIgnoreCase("M")) {
                    continue;
                }
                else {
                    results.add(presentation);
                }
            }
            filteredList = results;
        }


        return filteredList;
    }

    @Override
    public final boolean hasSearchBar() {
        return true;
    }

    @Override
    public final boolean usesTextFilter() {
        return true;
    }

    /**
     * Builds the loader, the layout manager, the header decoration, the row binders, the text
     * filter and the filter criteria that filterItems and showResults depend on.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presentationLoader = new PresentationDao(getApplicationContext(),
                getConference2());

        RecyclerView recyclerView = getRecyclerView();
        LinearLayoutManager manager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(manager);

        //setup decorations
        headerDecoration = new SectionHeaderDecoration(
                getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
        recyclerView.addItemDecoration(headerDecoration);

        //setup view binding
        String newNumberFormat = (configInfo = BelraRoApplication.getConfigInfo()).getPresNumberFormat();
        boolean showNumbers = (configInfo = BelraRoApplication.getConfigInfo()).hasPresentationNumbers();
        // Row titles are formatted with the configured number format, and numbers are shown only
        // when the config enables presentation numbers.
        numberFormatter = new BoothsLoadedEvent(new PresentationNumberFormatter(newNumberFormat, showNumbers));

        SyncDataStore repository = new SyncDataStore(getApplicationContext(), getConference2());
        // Each ChainedLoader receives the previous one as its last argument, so purchaseLoader
        // holds the whole chain built on the repository, the DAO and the conference. The bookmark
        // click listener is given that chain.
        ChainedLoader checkSource = new ChainedLoader(3, getApplicationContext(), repository);
        ChainedLoader intentCheck = new ChainedLoader(0, presentationLoader, checkSource);
        ChainedLoader purchaseLoader = new ChainedLoader(1, getConference2(), intentCheck);
        BookmarkClickListener bookmarkLoader = new BookmarkClickListener(purchaseLoader, appCacheHelper, imageLoaderOptions, this);
        rowBinder = new PresentationImageLoader(appCacheHelper, bookmarkLoader);

        // account and slide settings are read here but their values are not used
        BelraRoApplication.getAccountDetails().getAccountEventID();
        BelraRoApplication.getAccountDetails().getAccountClientID();
        (configInfo = BelraRoApplication.getConfigInfo()).getSlideFmt();

        dataProvider =
                new BoothFavChangeEvent(appCacheHelper, imageLoaderOptions);

        BelraRoApplication.getAccountDetails().getAccountAccessLevel();

        sectionHelper = new PresentationSorter();
        labelProvider = new PresentationDetailBinder(new LabelProvider((configInfo = BelraRoApplication.getConfigInfo()).getLabels()));

        // One shared row configuration. Its items are replaced in showResults before each new
        // adapter is created.
        adapterConfig = new RowConfig();
        adapterConfig.titleBinder = numberFormatter;
        adapterConfig.itemClickListener = this;
        adapterConfig.detailBinder = dataProvider;
        adapterConfig.subtitleBinder = rowBinder;
        adapterConfig.footerBinder = sectionHelper;
        adapterConfig.badgeBinder = labelProvider;
        adapterConfig.layoutId = R.layout.presentation_recycler_row;

        searchFilter = new ProtocolTextHelper(7);

        // The criteria come from the "bundle" extra of the launching intent. readFromBundle must
        // run before filterItems reads the schedule-code fields.
        filterParams = new PresentationSearchCriteria(getIntent().getBundleExtra("bundle"));
        filterParams.readFromBundle();
    }

    // reset cached presentations when a sync has been completed
    @SuppressWarnings("unused,WeakerAccess")
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(ConferenceChangedEvent event) {
        // The cache is cleared before the superclass handles the event, so any reload that follows
        // starts from a fresh query.
        cachedPresentations = null;

        super.onEvent(event);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes displayedList, which is the same list the adapter was built from.
        PresentationData selectedPresentation = displayedList.get(position);
        ActivityLauncher.openPresentationDisplay(this, selectedPresentation.getId());
    }

    @Override
    public final void onResume() {
        // The cache is cleared before the superclass resumes, so returning to the screen reloads
        // the presentations.
        cachedPresentations = null;
        super.onResume();
    }

    /**
     * Receives the output of filterItems. Later calls show it as is, because filterItems has
     * already applied the selected day.
     */
    @Override
    public final void showResults(List<PresentationData> data) {

        //if firstLoad, we need to populate the buttons with days
        if (firstLoad) {
            firstLoad = false;

            // The buttons are built from the cache rather than from data, so every day with a
            // presentation gets a button even when the search text hides its rows. The cache must
            // already be filled by filterItems.
            List<PresentationData> displayed = cachedPresentations;
            List<Date> dateList = new ArrayList<>();

            //set up formatters
            PresentationSettings settings = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getPresentationSettings();
            String tzVal = (configInfo = BelraRoApplication.getConfigInfo()).getUto();

            // Integer.parseInt and, below, Long.parseLong throw NumberFormatException on
            // non-numeric config or start values.
            TimeOffset helper = new TimeOffset(Integer.parseInt(tzVal));
            String format;
            format = getResources().getBoolean(R.bool.islarge)
                    ? settings.getPresentationDayButtonFormat()
                    : settings.getPresentationDayButtonPhoneFormat();
            DateFormat unixTimeFormat = new SimpleDateFormat(format, Locale.getDefault());

            //get a calendar set up
            Calendar cal = Calendar.getInstance();

            //iterate through presentations, pulling calendar dates
            for (int i = 0; i < displayed.size(); i++) {
                PresentationData aPresentation = displayed.get(i);

                //set calendar time
                cal.setTimeInMillis(helper.toOffsetMillis(Long.parseLong(aPresentation.getStartUNIX())));

                // skip presentations without a date
                if (StringUtils.isNotEmpty(aPresentation.getDate())) {

                    // Dates that fail to parse are skipped silently, so they add no day to
                    // dateList.
                    DateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
                    try {
                        Date outDate = sdf.parse(aPresentation.getDate());
                        dateList.add(outDate);
                    } catch (Exception ignored) {

                    }

                    // Day key mapped to its button text, formatted from the offset start time.
                    // These entries stand only when no date parsed, because itemMap is replaced
                    // below otherwise.
                    itemMap.put(aPresentation.getDate(), unixTimeFormat.format(cal.getTime()));
                }
            }

            // don't bother doing anything if nothing is scheduled yet.
            if (dateList.size() > 0) {

                Date firstDate = dateList.get(0);
                Date lastDate = (Date) NumberFormatter.getFromEnd(1, dateList);
                PresentationSettings prefs = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getPresentationSettings();
                DateFormat mapFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
                LinkedHashMap<String, String> fixedMap = new LinkedHashMap<>();
                DateFormat buttonTextFormat;

                if (getResources().getBoolean(R.bool.islarge)) {
                    buttonTextFormat = new SimpleDateFormat(prefs.getPresentationDayButtonFormat(), Locale.getDefault());
                } else {
                    buttonTextFormat = new SimpleDateFormat(prefs.getPresentationDayButtonPhoneFormat(), Locale.getDefault());
                }

                Date end, start;
                // The first and last parsed dates are ordered, so the day range runs forward even
                // if the list order is reversed.
                if(firstDate.after(lastDate)) {
                    start = lastDate;
                    end = firstDate;
                }
                else {
                    end = lastDate;
                    start = firstDate;
                }
                List<Date> all = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(start);
                // Steps one day at a time while the current day is before end, so end itself is
                // never added here. For example, Mon to Wed adds Mon and Tue, and the explicit put
                // after the loop adds the last date.
                do {
                    all.add(calendar.getTime());
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                } while(calendar.getTime().before(end));
                Collections.sort(all);

                for(Date cellDate : all) {
                    String key = mapFormat.format(cellDate);
                    // A day whose button text equals text already in the map is skipped, so dates
                    // that the configured format renders alike produce one button.
                    if (!fixedMap.containsValue(buttonTextFormat.format(cellDate))) {
                        fixedMap.put(key, buttonTextFormat.format(cellDate));
                    }
                }

                // If this key already exists, LinkedHashMap keeps its original position, so the
                // button order stays sorted by day.
                fixedMap.put(mapFormat.format(lastDate), buttonTextFormat.format(lastDate));
                itemMap = fixedMap;

                //apply click listeners
                FilterFooterBuilder builder = new FilterFooterBuilder(this);

                //setup styles
                builder.buttonStyle = (configInfo = BelraRoApplication.getConfigInfo()).getHomeScreenVersion();
                builder.setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor());
                builder.setBackgroundColor((configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor());

                // The builder gets the shared listener and the day map, with the first entry
                // selected.
                builder.checkListener = dayButtonListener;
                builder.options = itemMap;
                builder.selectedValue = (String)itemMap.values().toArray()[initialDateIndex];
                selectedDate = (String) itemMap.keySet().toArray()[initialDateIndex];


                // defaults to the first date when today is not a conference day

                DateFormat dateFormat = DateFormats.fullDateFormat;
                // Today is formatted with DateFormats.fullDateFormat and looked up among the date
                // keys. If it matches, the selection moves to today. Otherwise the first day
                // remains selected.
                String todaysDate = dateFormat.format(Calendar.getInstance().getTime());
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);

                if (StringUtils.isNotEmpty(todaysDate) &&
                        itemMap.keySet().contains(todaysDate)) {
                    //If today matches a convention date
                    //Then use today as initial filter
                    selectedDate = mSimpleDateFormat.format(new Date());
                    builder.selectedValue = todaysDate;
                } else {
                    //Otherwise select the first convention date
                    builder.selectedValue = (String) itemMap.values().toArray()[initialDateIndex];
                    selectedDate = (String) itemMap.keySet().toArray()[initialDateIndex];
                }

                //render views
                FilterFooterRenderer helper2 = new FilterFooterRenderer(builder);
                helper2.populateButtons(filterFooter, filterRadioGroup);
            }


            // On the first load the rows are cut to the selected day here, because filterItems ran
            // before selectedDate was set. If there is no data or no day, all rows are shown.
            if (data.size() > 0 && selectedDate != null) {

                String unavoidablyConstantString = selectedDate;
                List<PresentationData> filtered = new ArrayList<>(data.size() / 5);

                for (int x = 0; x < data.size(); x++) {
                    PresentationData present = data.get(x);
                    if (unavoidablyConstantString.equals(present.getDate()))
                    {
                        filtered.add(present);
                    }
                }


                displayedList = filtered;


            } else {
                displayedList = data;
            }

        } else {
            displayedList = data;
        }

        adapterConfig.items = displayedList;
        recyclerAdapter = new SessionAdapter(this, adapterConfig);
        getRecyclerView().setAdapter(recyclerAdapter);

        //set up section headers
        String sortField = getConference2().getConfig().getByDaySorting();
        // Section entries are computed per displayed row and must be recomputed whenever the
        // adapter list changes.
        calculateSections(sortField, displayedList);


        //scroll to current time
        RecyclerView recyclerView = getRecyclerView();
        // Finds the last of today's sessions that has already started and backs up to the first
        // session sharing its start time. Example: starts 9:00, 10:00, 10:00 and now 10:30 give
        // position 2 and firstItem 1, so the list scrolls to 1.
        int firstItem = 0;
        int position = 0;
        String lastStart = "";

        List<PresentationData> items = recyclerAdapter.items;
        DateFormat format = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
        for (int x = 0; x < items.size(); x++) {
            PresentationData current = items.get(x);
            Date now = new Date();
            String onlyDate = format.format(now);
            // The start value is taken as seconds since the epoch and multiplied by 1000 for Date.
            long time = Long.parseLong(current.getStartUNIX()) * 1000;
            Date startDate = new Date(time);
            // Rows on other days are passed over. The loop stops at the first row today that has
            // not started yet, because later rows are not expected to have started either.
            if (onlyDate.equals(current.getDate())) {
                boolean laterDate = now.after(startDate);
                if (laterDate) {
                    position = x;
                    boolean isConcurrent = x > 0 && lastStart.equalsIgnoreCase(current.getStart()); // check sessions with same start time
                    if (isConcurrent) {
                        firstItem++;
                    } else {
                        firstItem = 0;
                    }
                    lastStart = current.getStart();
                } else break;
            }
        }

        recyclerView.scrollToPosition(position - firstItem);
    }

    /**
     * Builds one SectionEntry per row. The flag is true when the row's title differs from the
     * previous row's title, so the decoration draws a header there. For example, titles 9:00, 9:00
     * and 10:00 give true, false, true. A null title always compares unequal and is stored as "".
     */
    private void calculateSections(String sortField, List<PresentationData> data) {
        ApplicationComponent sectionProvider = new ApplicationComponent(sortField);
        List<SectionEntry> sections = new ArrayList<>(data.size());
        String currentLabel = "";

        for (int x = 0, len = data.size(); x < len; x++) {
            String sectionTitle = sectionProvider.call(data.get(x));

            if (StringUtils.isNotEmpty(sectionTitle)) {

                SectionEntry section
                        = new SectionEntry(sectionTitle, !currentLabel.equals(sectionTitle));
                sections.add(section);
                currentLabel = sectionTitle;
            } else {

                SectionEntry section =
                        new SectionEntry("", !currentLabel.equals(sectionTitle));
                sections.add(section);
                currentLabel = "";
            }
        }

        this.headerDecoration.sections = sections;
    }

    @SuppressWarnings("unused")
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        cachedPresentations = null;

        super.onEvent(event);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterChangedEvent event) {
        // Clears the cache and reruns the filter with the saved search text, so the list is
        // rebuilt from a fresh query.
        cachedPresentations = null;

        filterList(savedFilterText);
    }
}
