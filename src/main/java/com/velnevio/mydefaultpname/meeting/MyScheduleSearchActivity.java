/*
 * Shows bookmarked presentations, session headers and posters, plus appointments, as one sorted
 * list with a module footer, a day footer and a credits bar. filterItems reloads that set into
 * combinedItems whenever it is null or empty (onResume clears it), turning each source into
 * ScheduleItem rows through the build methods. It then narrows the rows by the checked module, the
 * text filters and the selected day, rebuilding dayLabels on the way. showResults binds the rows
 * and section headers and, while needsDayFilterSetup is set, builds the day footer from dayLabels
 * and pendingDayKey; buildSideIndex then totals credits. onCheckedChanged updates selectedDay or
 * the module flags and filters again, EventBus events with index 26 post a MyScheduleSearchTask to
 * the UI thread, and pull-to-refresh only enqueues a sync when more than 20 s have passed since
 * lastRefreshTime.
 */
package com.velnevio.mydefaultpname.meeting;

import app.database.EntityDatabaseHelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MultiRunnable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.SessionNumberFormatter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.callbacks.DispatchingCallback;
import app.bridge.SyncDataStore;
import app.chat2.ChatAppointmentSync;
import app.solbedor.DateFormats;
import app.solbedor.TimeOffset;
import app.filter.ui.FilterFooterBuilder;
import app.filter.ui.FilterFooterRenderer;
import app.messages2.TaskRunnable;
import app.model.IndexedItem;
import app.model.DownloadSuccessEvent;
import app.navigation.ActivityLauncher;
import app.schedule.HtmlSubtitleBinder;
import app.schedule.HtmlTitleBinder;
import app.schedule.ImageUrlBinder;
import app.schedule.MeetingDaoHelper;
import app.schedule.MyScheduleSearchTask;
import app.schedule.PosterBookmarkBinder;
import app.schedule.ScheduleItem;
import app.schedule.SessionTextBinder;
import app.schedule.SlideAudioBinder;
import app.shared.AccountContext;
import app.util3.ProtocolTextHelper;
import bookmark.BookmarkClickListener;
import recycler.binding.RowConfig;
import recycler.binding.SectionEntry;
import recycler.binding.SectionHeaderDecoration;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.base.SearchFilter;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.ChainedLoader;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;
import com.j256.ormlite.stmt.QueryBuilder;
import com.twitter.sdk.android.tweetui.StringUtils;


import app.tasks.ContextRunnable;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import labels.LabelProvider;


import logging.ErrorLogger;

import matching.ListFilter;

import views.ViewUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import imaging.DisplayOptions;

/**
 * Implements both the pull-to-refresh callback and the radio-group callback; the one
 * onCheckedChanged method serves both the module footer and the day footer, which it tells apart
 * by the group tag.
 */
public class MyScheduleSearchActivity
        extends BaseRecyclerActivity<ScheduleItem>
        implements OnRefreshListener, RadioGroup.OnCheckedChangeListener {

    // =========================================================================
    // Constants
    // =========================================================================

    /** Minimum interval (ms) between two pull-to-refresh syncs. */
    public static final long REFRESH_THRESHOLD_MS = TimeUnit.SECONDS.toMillis(20L);

    /** Image loader options — built once, reused on every showResults call. */
    public static final DisplayOptions imageOptions;

    static {
        // Builds the shared image options once per class load: images are cached on disk and in
        // memory, and each target view is reset before a load starts, so a recycled row does not
        // keep showing another row's image while the new one loads.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.resetViewBeforeLoading(true);
        DisplayOptions options = new DisplayOptions();
        // The built library options are wrapped in a DisplayOptions, and that wrapper is what the
        // click listeners and the image binder in showResults receive.
        options.options = optionsBuilder.build();
        imageOptions = options;
    }

    // =========================================================================
    // Data state
    // =========================================================================

    public volatile boolean firstLoad = true;

    /** The list of items currently shown in the list (after filtering). */
    public List displayedItems;

    /**
     * All bookmarked schedule items (presentations + posters + meetings)
     */
    public ArrayList combinedItems = null;
    /**
     * Running credit total computed by buildSideIndex; it is reset to 0.0 on each call and capped
     * at the configured maximum when that maximum is above zero.
     */
    public Double totalCredits = 0.0;

    /**
     * Data access objects created in onCreate. filterItems reads bookmarked presentations through
     * presentationRepo, posters through databaseHelper and appointments through meetingRepo, so
     * none of them may be used before onCreate has run.
     */
    public PresentationDao presentationRepo;
    public MeetingDaoHelper meetingRepo;
    public EntityDatabaseHelper databaseHelper;
    public LabelProvider labels;
    /**
     * Time of the last sync request in epoch milliseconds. It is written in onCreate on a fresh
     * start, saved under "refreshTime" and restored from it, and refreshItems compares against it.
     */
    public long lastRefreshTime;
    public EventJson eventJson;
    /**
     * Holds the footer binder last built in showResults; it is replaced on every showResults call.
     */
    public SlideAudioBinder eventConfig;

    // =========================================================================
    // Adapters / UI
    // =========================================================================

    public SessionAdapter recyclerAdapter = null;
    /**
     * Pull-to-refresh container; refreshItems stops its spinner directly only when the throttle
     * blocks a sync.
     */
    public SwipeRefreshLayout swipeRefresh = null;

    // =========================================================================
    // Day-filter UI
    // =========================================================================
    @BindView(R.id.filter_footer)
    RelativeLayout daysFilter = null;
    /**
     * Radio group of the day footer; its buttons carry day keys as tags, and onCheckedChanged
     * reads those tags back.
     */
    @BindView(R.id.footer_filter_group)
    RadioGroup daysFilterRadioGroup = null;

    /**
     * Module footer views, looked up in onCreate. The group is tagged "MODULE_FILTER" there, which
     * is how onCheckedChanged tells a module change from a day change, and filterItems reads the
     * checked button's tag to pick the kinds of items to show.
     */
    public RelativeLayout moduleFilterLayout = null;
    public RadioGroup moduleFilterGroup = null;

    /** Currently selected day-button tag (null = All). */
    public volatile String selectedDay = null;

    /**
     * Mark day-filter as needing setup for this load. Set again when the module filter changes.
     */
    public boolean needsDayFilterSetup = true;

    /** Today's day key, kept until the day filter is built. */
    public String pendingDayKey = null;

    /**
     * Draws section headers over the list; showResults replaces its sections with one entry per
     * displayed item.
     */
    public SectionHeaderDecoration headerDecoration = null;

    // =========================================================================
    // Filters
    // =========================================================================
    public final SearchFilter presentationFilter = new ProtocolTextHelper(7);
    /**
     * Text filters used by filterPresentations, filterPosters and filterMeetings; each one gets
     * the typed constraint and the items of its kind taken from combinedItems.
     */
    public final SearchFilter posterFilter = new ListFilter(7, false);
    public final SearchFilter meetingFilter = new ListFilter(16, false);

    // =========================================================================
    // Day grouping
    // =========================================================================

    /** Map of (dayLabel → display label) built from the displayed items. */
    public volatile LinkedHashMap dayLabels = new LinkedHashMap<>();

    // =========================================================================
    // Helper methods
    // =========================================================================

    /**
     * Converts a numeric date + time string into epoch-seconds (as a String).
     * <p>
     * Tries in order:
     * <ul>
     *   <li>"M/d/yyyy" + "h:mm a" → "7/3/2011" + "9:30 AM"</li>
     *   <li>"M/d/yyyy" → start of day</li>
     *   <li>"yyyy-MM-dd" → start of day</li>
     * </ul>
     * Falls back to the start of the current year.
     */
    public static String toEpochSecondsNumericDate(String date, String time) {
        // Each pattern is read in the device's default time zone, so the same input gives
        // different epoch values on devices set to different zones; milliseconds are divided by
        // 1000 and the remainder is dropped.
        try {
            return String.valueOf(LocalDateTime.parse(date + " " + time,
                    DateTimeFormatter.ofPattern("M/d/yyyy h:mm a", Locale.US)).atZone(ZoneId.systemDefault())
                    .toInstant().toEpochMilli() / 1000L);
        } catch (Exception e1) {
            // Reached when the time is missing or not in "h:mm a" form, for example "9:30" without
            // AM or PM; the date alone then gives local midnight.
            try {
                return String.valueOf(LocalDate.parse(date, DateTimeFormatter.ofPattern("M/d/yyyy", Locale.US))
                        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() / 1000L);
            } catch (Exception e2) {
                // A null date makes every parse throw and lands in the last fallback, which cannot
                // throw, so this method returns a numeric string for any input.
                try {
                    // ISO fallback: "yyyy-MM-dd"
                    return String.valueOf(LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant()
                            .toEpochMilli() / 1000L);
                } catch (Exception e3) {
                    // Last-resort fallback: start of the current year
                    return String.valueOf(LocalDateTime.of(LocalDateTime.now().getYear(), 1, 1, 0, 0)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() / 1000L);
                }
            }
        }
    }


    /**
     * Used for posters. Example: "1499126400" / 86400 = day 17351, which is 4 July 2017. With
     * longDate "Tuesday, July 4" and time "9:30 AM", the text parsed is then "July 4 2017 9:30
     * AM".
     */
    public static String toEpochSecondsFromDay(String epochSeconds, String longDate, String timeStr) {
        // Only the year is taken from the epoch value (86400 seconds per day)
        try {
            long epochDays = Long.parseLong(epochSeconds) / 86400L;
            java.time.LocalDate date = java.time.LocalDate.ofEpochDay(epochDays);

            // Strips a leading word followed by a comma, such as "Tuesday, "; a text that starts
            // with a month and a space is left unchanged.
            String dateStr = longDate.replaceAll("^[A-Za-z]+,\\s*", "");
            String dateTimeStr = dateStr + " " + date.getYear() + " " + timeStr;
            // The pattern has no comma, so the date text must have the form "July 4". Any parse
            // failure, a non-numeric epoch value or a null argument falls through to the catch
            // below.
            java.time.LocalDateTime dt = java.time.LocalDateTime.parse(
                    dateTimeStr,
                    java.time.format.DateTimeFormatter.ofPattern("MMMM d yyyy h:mm a", java.util.Locale.US)
            );
            return String.valueOf(
                    dt.atZone(java.time.ZoneId.systemDefault())
                            .toInstant()
                            .toEpochMilli() / 1000L
            );
        } catch (Exception ex) {
            // On any failure the error is reported and the start of the current local year is
            // returned as epoch seconds.
            ErrorLogger.report();
            int year = java.time.LocalDateTime.now().getYear();
            return String.valueOf(
                    java.time.LocalDateTime.of(year, 1, 1, 0, 0)
                            .atZone(java.time.ZoneId.systemDefault())
                            .toInstant()
                            .toEpochMilli() / 1000L
            );
        }
    }

    /**
     * Converts a long date string (e.g. "Tuesday, July 4, 2017" or "July 4, 2017") and a time
     * string (e.g. "9:30 AM") to epoch-seconds.
     */
    public static String toEpochSecondsLongDate(String longDate, String time) {
        // Used for presentations. The weekday prefix is removed outside the try blocks, so a null
        // longDate throws here instead of reaching a fallback. Example: "Tuesday, July 4, 2017"
        // with "9:30 AM" becomes "July 4, 2017 9:30 AM" and parses in the first block.
        String datePart = longDate.replaceAll("^[A-Za-z]+,\\s*", "");

        try {
            java.time.format.DateTimeFormatter dtf = java.time.format.DateTimeFormatter
                    .ofPattern("MMMM d, yyyy h:mm a", java.util.Locale.US);
            String tempDateTimeString = datePart + " " + time;
            java.time.LocalDateTime dt = java.time.LocalDateTime.parse(tempDateTimeString, dtf);
            return String.valueOf(
                    dt.atZone(java.time.ZoneId.systemDefault())
                            .toInstant()
                            .toEpochMilli() / 1000L);
        } catch (Exception ignored) {
        }

        // Fallback: parse just the date part
        try {
            // Reached when the time is empty or in another form, for example "TBA"; the date alone
            // then gives local midnight.
            java.time.format.DateTimeFormatter df = java.time.format.DateTimeFormatter
                    .ofPattern("MMMM d, yyyy", java.util.Locale.US);
            java.time.LocalDate ld = java.time.LocalDate.parse(datePart, df);
            return String.valueOf(
                    ld.atStartOfDay(java.time.ZoneId.systemDefault())
                            .toInstant()
                            .toEpochMilli() / 1000L);
        } catch (Exception ignored) {
        }

        // Last-resort fallback: start of current year
        int year = java.time.LocalDateTime.now().getYear();
        return String.valueOf(
                java.time.LocalDateTime.of(year, 1, 1, 0, 0)
                        .atZone(java.time.ZoneId.systemDefault())
                        .toInstant()
                        .toEpochMilli() / 1000L);
    }

    // =========================================================================
    // Search filter
    // =========================================================================
    @SuppressWarnings("unchecked")
    public final List filterPresentations(CharSequence constraint) {
        // Collects the presentation data of every item flagged as a presentation, including
        // session headers because they carry that flag too, and hands the list to
        // presentationFilter. combinedItems must already be loaded, which filterItems makes sure
        // of before it calls this method.
        ArrayList<PresentationData> pres = new ArrayList<>();
        for (ScheduleItem scheduleItem : (ArrayList<ScheduleItem>) combinedItems) {
            if (scheduleItem.isPresentationItem) {
                pres.add(scheduleItem.presentation);
            }
        }

        return presentationFilter.filter(pres, constraint);
    }

    /**
     * Sets the action-bar title to the configured My Plan label and builds the banner loader; as a
     * side effect of the assignment, configInfo is refreshed from the application.
     */
    @Override
    public final void initViews() {
        (optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference2())).title =
                (configInfo = BelraRoApplication.getConfigInfo()).getLabelMyPlan();
        bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
                getAppInfo(),
                imageCacheHelper,
                appCacheHelper,
                getEventDataHelper())
                .build("Default");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.my_schedule_search;
    }

    /**
     * Builds the list to show. When combinedItems is null or empty, the bookmarked items are
     * reloaded first. The module footer then picks which kinds to include, the text filters narrow
     * them, the day labels are rebuilt and the selected day narrows the list further.
     * combinedItems keeps the unfiltered set for the other filter methods and for the credits
     * total.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public final List filterItems(CharSequence filterTerm) {
        // One Calendar instance is shared by buildMeetingItems and the day-label loop below; the
        // loop sets its time before each format.
        Calendar formatter = Calendar.getInstance();

        if (this.combinedItems == null || this.combinedItems.isEmpty()) {
            new HashMap<>();
            HashMap criteriaMap = new HashMap<>();
            new HashMap<>();
            new HashMap<>();
            new HashMap<>();
            new HashMap<>();
            new ArrayList<>();
            new ArrayList<>();
            new HashMap<>();
            new HashMap<>();

            if (BelraRoApplication.getAccountDetails() != null
                    && BelraRoApplication.getAccountDetails().getAppEventID() != null) {
                criteriaMap.put("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
            }
            HashMap paramsMap = new HashMap<>();
            // Bookmarked presentations are queried with the configured event id, day-sorting flag
            // and strict-session flag. Any failure leaves the empty list, so posters and
            // appointments still show.
            paramsMap.put("appEventID", (configInfo = BelraRoApplication.getConfigInfo()).getAppEventID());

            List bookmarkedPresentations = Collections.EMPTY_LIST;
            try {
                bookmarkedPresentations = this.presentationRepo.getBookmarkedPresentationsSorted(
                        (configInfo = BelraRoApplication.getConfigInfo()).getByDaySorting(),
                        this.getConference2(), paramsMap,
                        (configInfo = BelraRoApplication.getConfigInfo()).enforceStrictSessions()).presentationData;
            } catch (Exception e) {
            }

            String eventId = this.getConference2().getEventId();
            List bookmarkedPosters;
            try {
                // Posters are read straight from the entity table: rows with bookmarked = "1" for
                // the current conference's event id. A SQL failure is recorded and treated as no
                // posters.
                QueryBuilder builder = this.databaseHelper.dao.queryBuilder();
                builder.where().eq("bookmarked", "1").and().eq("appEventID", eventId);
                bookmarkedPosters = builder.query();
            } catch (SQLException e) {
                io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                bookmarkedPosters = Collections.EMPTY_LIST;
            }

            // Appointments are filtered by the account's event id when one exists; with no account
            // the criteria carry no parameters.
            PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();

            if (BelraRoApplication.getAccountDetails() != null
                    && BelraRoApplication.getAccountDetails().getAppEventID() != null) {
                searchCriteria.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
            }
            List meetings = meetingRepo.query(searchCriteria);
            // Presentations, posters and meetings are concatenated here and sorted only after
            // filtering, so the loop below sees them in source order.
            combinedItems = new ArrayList();
            combinedItems.addAll(buildPresentationItems(bookmarkedPresentations));
            combinedItems.addAll(buildPosterItems(bookmarkedPosters));
            combinedItems.addAll(buildMeetingItems(meetings, formatter));

            ArrayList<ScheduleItem> filteredItems = new ArrayList<>();
            ArrayList<ScheduleItem> allItems = combinedItems;

            for (int i = 0; i < allItems.size(); i++) {
                ScheduleItem item = allItems.get(i);
                boolean isCompact = item.isCompact;
                PresentationData presentation = item.presentation;
                // The lookup keys are session id, presentation date, client id and event id. An
                // empty result or a SQL failure drops the header.
                if (isCompact) {
                    // A session header stays only if one of its presentations is bookmarked
                    HashMap dataMap = new HashMap<>();
                    dataMap.put("sessionID", presentation.getSessionID());
                    dataMap.put("presentationDate", presentation.getDate());
                    dataMap.put("appClientID", (configInfo = BelraRoApplication.getConfigInfo()).getAppClientID());
                    dataMap.put("appEventID", (configInfo = BelraRoApplication.getConfigInfo()).getAppEventID());
                    try {
                        List andFilter = this.presentationRepo.getFilteredPresentations("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", "", dataMap);
                        boolean anyBookmarked = false;
                        Iterator filterIterator = andFilter.iterator();
                        // The loop stops at the first bookmarked presentation; anyBookmarked stays
                        // false when the list is empty.
                        do {
                            if (!filterIterator.hasNext()) {
                                break;
                            }
                            boolean bookmarked = ((Presentation) filterIterator.next()).isBookmarked();
                            if (bookmarked) {
                                anyBookmarked = true;
                                break;
                            }
                        } while (true);
                        if (!anyBookmarked) {
                            continue;
                        }
                        filteredItems.add(item);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else if (item.isPresentationItem) {
                    // Plain presentations stay only while they are still bookmarked. Posters and
                    // meetings reach the last branch and are kept as queried.
                    if (presentation.isBookmarked()) {
                        filteredItems.add(item);
                    }
                } else {
                    filteredItems.add(item);
                }
            }
            // filteredItems and combinedItems are the same list from here on, so the sort below
            // also orders combinedItems; this needs ScheduleItem to define its own ordering.
            this.combinedItems = filteredItems;
            Collections.sort(filteredItems);
        }

        ArrayList<ScheduleItem> displayItems = new ArrayList<>();

        // The module choice comes from the tag of the checked button in the module footer, matched
        // case-insensitively against the three module strings; any other tag shows all three
        // kinds. A button must be checked, or getTag is called on null; onCreate passes the first
        // module as the selected value.
        View selectedModule = this.moduleFilterGroup.findViewById(this.moduleFilterGroup.getCheckedRadioButtonId());
        String moduleLabel = (String) selectedModule.getTag();

        if (moduleLabel.equalsIgnoreCase(this.getString(R.string.presentations))) {
            displayItems.addAll(this.buildPresentationItems(this.filterPresentations(filterTerm)));
        } else if (moduleLabel.equalsIgnoreCase(this.getString(R.string.posters))) {
            displayItems.addAll(this.buildPosterItems(this.filterPosters(filterTerm)));
        } else if (moduleLabel.equalsIgnoreCase(this.getString(R.string.appointments))) {
            displayItems.addAll(this.buildMeetingItems(this.filterMeetings(filterTerm), formatter));
        } else {
            displayItems.addAll(this.buildPresentationItems(this.filterPresentations(filterTerm)));
            displayItems.addAll(this.buildPosterItems(this.filterPosters(filterTerm)));
            displayItems.addAll(this.buildMeetingItems(this.filterMeetings(filterTerm), formatter));
        }


        // The configured getUto value must parse as an integer, or NumberFormatException ends
        // filterItems here before any day grouping.
        TimeOffset timeOffset = new TimeOffset(Integer.parseInt((configInfo = BelraRoApplication.getConfigInfo()).getUto()));
        boolean showDayButtons;

        // Large-screen layouts (R.bool.islarge) use the tablet day-button format and others use
        // the phone format; showResults makes the same choice when it counts label lines.
        DateFormat labelFormat = new SimpleDateFormat(
                this.getResources().getBoolean(R.bool.islarge)
                        ? this.eventJson.getPresentationSettings().getMyPlanDayButtonFormat()
                        : this.eventJson.getPresentationSettings().getMyPlanDayButtonPhoneFormat(),
                Locale.getDefault());

        // Rebuilt on every call. "All" is inserted first so that it stays at index 0 of the
        // insertion-ordered map, which showResults relies on for its default selection.
        this.dayLabels.clear();
        this.dayLabels.put("All", "All");

        // Day buttons are skipped when the items span more than 14 days
        try {
            // displayItems is not sorted yet, so its first item can be later than its last; the
            // span is made positive below. TimeUnit.toDays truncates, so a span of 14 days and 23
            // hours counts as 14 and still gets day labels, while 15 days does not.
            boolean hasNoEntries = displayItems.isEmpty();

            if (hasNoEntries) {
                showDayButtons = false;
            } else {
                ScheduleItem firstItem = (ScheduleItem) displayItems.get(0);
                ScheduleItem lastItem = (ScheduleItem) displayItems.get(displayItems.size() - 1);
                TimeOffset timeOffset2 = new TimeOffset(Integer.parseInt((configInfo = BelraRoApplication.getConfigInfo()).getUto()));
                long startTime = timeOffset2.toOffsetMillis(Long.parseLong(firstItem.sortNumber));
                long endTime = timeOffset2.toOffsetMillis(Long.parseLong(lastItem.sortNumber));
                long elapsedMillis = endTime - startTime;
                long elapsedDays = TimeUnit.MILLISECONDS.toDays(elapsedMillis);

                if (elapsedDays < 0L) {
                    elapsedDays *= -1L;
                }

                showDayButtons = elapsedDays > 14L;
            }
        } catch (Exception e) {
            // A sort number that does not parse as a long, or a failure in the offset conversion,
            // is treated like a wide span, so only "All" is offered.
            showDayButtons = true;
        }

        // Day entries are collected only when showDayButtons is false, that is, for a non-empty
        // list that spans at most 14 days.
        if (!showDayButtons) {
            // Group items by day
            for (int i = 0; i < displayItems.size(); i++) {
                ScheduleItem item = (ScheduleItem) displayItems.get(i);
                // Items with no meeting, no poster and either no presentation or an on-demand one
                // have no day of their own and add no label. Keys are item.dayLabel and values are
                // the formatted button text; a repeated day overwrites its value but keeps its
                // first position in the map.
                if (item.meeting == null && (item.presentation == null || item.presentation.isOnDemand()) && item.poster == null) {
                    continue;
                }

                formatter.setTimeInMillis(timeOffset.toOffsetMillis(Long.parseLong(item.sortNumber)));
                this.dayLabels.put(item.dayLabel, labelFormat.format(formatter.getTime()));
            }
        }

        // Find if today is in show (for selecting default day)
        if (this.firstLoad) {
            // Runs on the first filtering pass only, and only while the event is running. Today's
            // key is built with DateFormats.monthDayFormat and becomes the selected day if a label
            // with exactly that key exists; pendingDayKey is kept either way for showResults.
            if (this.getAppInfo().isCurrentlyGoingOn(true)) {
                this.pendingDayKey = DateFormats.monthDayFormat.format(Calendar.getInstance().getTime());
                if (this.dayLabels.keySet().contains(this.pendingDayKey)) {
                    this.selectedDay = this.pendingDayKey;
                }
            }
            this.firstLoad = false;
        }

        // A null, empty or "All" selection (in any case) keeps every item; otherwise only items
        // whose dayLabel equals the selected key exactly remain. The capacity of a third of the
        // list is only an initial size hint.
        if (StringUtils.isNotEmpty(this.selectedDay) && !this.selectedDay.equalsIgnoreCase("All")) {
            ArrayList<ScheduleItem> filteredByDay = new ArrayList<>(displayItems.size() / 3);

            for (int i = 0; i < displayItems.size(); i++) {
                ScheduleItem item = (ScheduleItem) displayItems.get(i);
                if (this.selectedDay.equals(item.dayLabel)) {
                    filteredByDay.add(item);
                }
            }
            displayItems = filteredByDay;
        }

        // Sorted last because the module lists were concatenated kind by kind.
        Collections.sort(displayItems);
        return displayItems;
    }

    /**
     * Returns false for the search bar while usesTextFilter returns true; the constraint that
     * filterItems receives is passed on to the three text filters.
     */
    @Override
    public final boolean hasSearchBar() {
        return false;
    }

    @Override
    public final boolean usesTextFilter() {
        return true;
    }

    // =========================================================================
    // SwipeRefreshLayout / pull-to-refresh
    // =========================================================================

    @Override
    public final void onRefresh() {
        refreshItems();
    }

    /**
     * Throttled sync: when more than REFRESH_THRESHOLD_MS has passed since lastRefreshTime, task
     * 26 is enqueued for this event and the method returns with the spinner still showing. For
     * example, 25 000 ms since the last sync passes, while 15 000 ms does not and the spinner is
     * stopped at once. lastRefreshTime is not changed here.
     */
    public final void refreshItems() {
        if (System.currentTimeMillis() - this.lastRefreshTime > REFRESH_THRESHOLD_MS) {
            ActivityLauncher.enqueueTaskById(26, getConference2().getEventId());
            return;
        }
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Overridden to hide the day-filter bar while we're loading.
     */
    @Override
    public final void showLoading() {
        // buildSideIndex makes the day footer visible again once results are in.
        super.showLoading();
        this.daysFilter.setVisibility(View.INVISIBLE);
    }

    /**
     * A module change (group tagged "MODULE_FILTER") clears the day choice and asks showResults to
     * rebuild the day footer, since the set of days depends on which items are shown. A day change
     * stores the button's tag, with "All" stored as null. Either way the text filter is cleared
     * and filterList runs again.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getTag() != null && group.getTag().equals("MODULE_FILTER")) {
            needsDayFilterSetup = true;
            selectedDay = null;
        } else {
            selectedDay = (String) group.findViewById(checkedId).getTag();
            if (selectedDay.equals("All")) selectedDay = null;
        }
        clearFilterText();
        filterList(savedFilterText);
    }

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @SuppressWarnings("unchecked")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Creates the repositories used by filterItems, wires pull-to-refresh and builds the
        // module footer. A sync (task 26) is enqueued only on a fresh start; after recreation,
        // lastRefreshTime comes from the saved state instead.
        super.onCreate(savedInstanceState);

        presentationRepo = new PresentationDao(getApplicationContext(), getConference2());
        meetingRepo = new MeetingDaoHelper(getApplicationContext());
        databaseHelper = new EntityDatabaseHelper(getApplicationContext(), 12);
        labels = new LabelProvider((configInfo = BelraRoApplication.getConfigInfo()).getLabels());
        moduleFilterLayout = (RelativeLayout) findViewById(R.id.module_filter_group);
        moduleFilterGroup = (RadioGroup) moduleFilterLayout.findViewById(R.id.footer_filter_group);
        // This tag is how onCheckedChanged recognises the module group; no such tag is set on the
        // day group here.
        moduleFilterGroup.setTag("MODULE_FILTER");
        eventJson = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson();
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);

        if (savedInstanceState == null) {
            ActivityLauncher.enqueueTaskById(26, this.getConference2().getEventId());
            this.lastRefreshTime = System.currentTimeMillis();
        }

        setLayoutManager(new LinearLayoutManager(this));
        getRecyclerView().setLayoutManager(this.layoutManager);

        // The decoration is created once here and kept; showResults only swaps its section list,
        // so only one header decoration is attached.
        headerDecoration = new SectionHeaderDecoration(
                getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
        getRecyclerView().addItemDecoration(headerDecoration);

        // Each module name serves as both key and label. The map keeps resource order, and modules
        // not enabled in the config are removed next.
        LinkedHashMap modules = new LinkedHashMap();
        String[] moduleNames = getResources().getStringArray(R.array.my_schedule_modules);

        for (int i = 0; i < moduleNames.length; ++i) {
            String moduleName = moduleNames[i];
            modules.put(moduleName, moduleName);
        }

        if (!(configInfo = BelraRoApplication.getConfigInfo()).hasPresentations()) {
            modules.remove(this.getString(R.string.presentations));
        }

        if (!(configInfo = BelraRoApplication.getConfigInfo()).hasPosters()) {
            modules.remove(this.getString(R.string.posters));
        }

        // The appointments module is removed unless the hide-appointment flag passes StringUtils.isTrue.
        if (!StringUtils.isTrue((configInfo = BelraRoApplication.getConfigInfo()).getHideAppointmentFeature())) {
            modules.remove(this.getString(R.string.appointments));
        }

        // Colours are turned into "#AARRGGBB" strings; for example, 0x00000000 becomes
        // "#00000000". %08X prints negative ints as unsigned hex, so alpha is kept. The
        // selected-state colour is parsed back to an int for checkedIndex, and a parse failure
        // leaves the builder's default.
        String bgHex = String.format("#%08X", getColor(R.color.transparent));
        String selHex = String.format("#%08X", getColor(R.color.bmp_background));
        FilterFooterBuilder builder = new FilterFooterBuilder(this);
        builder.buttonStyle = (configInfo = BelraRoApplication.getConfigInfo()).getHomeScreenVersion();
        builder.setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor());
        builder.setBackgroundColor(bgHex);
        if (StringUtils.isNotEmpty(selHex)) {
            try {
                builder.checkedIndex = Color.parseColor(selHex);
            } catch (IllegalArgumentException ignored) {
            }
        }
        builder.checkListener = this;
        builder.options = modules;
        // The first remaining module is preselected; at least one module must survive the removals
        // above, or toArray()[0] throws.
        builder.selectedValue = (String) modules.get(modules.keySet().toArray()[0]);
        new FilterFooterRenderer(builder).populateButtons(moduleFilterLayout, moduleFilterGroup);
    }

    /**
     * Priority 1 runs this subscriber before default-priority ones, and cancelling delivery keeps
     * lower-priority subscribers from receiving the event.
     */
    @org.greenrobot.eventbus.Subscribe(priority = 1)
    public void onEvent(IndexedItem event) {
        // Only events with index 26 are handled. Each one is passed to org.greenrobot.eventbus.EventBus.getDefault().b before the
        // list reload is posted to the UI thread.
        if (event.index == 26) {
            org.greenrobot.eventbus.EventBus.getDefault().cancelEventDelivery(event);
            // The reload is handed to the UI thread because the event may arrive on another
            // thread; this handler passes 1 to MyScheduleSearchTask, while the
            // DownloadSuccessEvent handler passes 0.
            this.runOnUiThread(new MyScheduleSearchTask(this, 1));
        }
    }

    // =========================================================================
    // Item click → open detail
    // =========================================================================

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position indexes displayedItems, the list last passed to showResults. Session headers
        // open a presentation search for that session and date, and presentations open by id.
        // Posters are looked up by id first, and a failed lookup passes null to openPoster.
        // Meeting items match no branch, so tapping one does nothing.
        ScheduleItem item = (ScheduleItem) this.displayedItems.get(position);
        boolean isCompactSession = item.isCompact;
        String selectedItemCode = item.code;
        if (isCompactSession) {
            PresentationData presentation = item.presentation;
            Bundle bundle = new Bundle();
            bundle.putInt("searchOption", 9);
            bundle.putString("sessionId", presentation.getSessionID());
            bundle.putString("date", presentation.getDate());
            bundle.putString("sessionName", presentation.getTitle());
            ActivityLauncher.openPresentationSearch(this, bundle);
        } else if (item.isPresentationItem) {
            ActivityLauncher.openPresentationDisplay(this, selectedItemCode);
        } else if (item.isPosterItem) {
            Object selectedPoster = null;
            try {
                selectedPoster = this.databaseHelper.getDao().queryForId(selectedItemCode);
            } catch (SQLException e) {
            }
            ActivityLauncher.openPoster(this, (PosterData) selectedPoster);
        }
    }

    // =========================================================================
    // Lifecycle – state save/restore
    // =========================================================================

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the sync throttle time; a missing key reads as 0, so the next pull-to-refresh
        // is allowed.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            this.lastRefreshTime = savedInstanceState.getLong("refreshTime");
        }
    }

    /**
     * combinedItems is cleared before super.onResume so that the next filterItems call rebuilds
     * the bookmarked set from the database. Two background threads start on every resume: one runs
     * a TaskRunnable wrapping MultiRunnable, and any error while building it is ignored; the other
     * is a named thread running ContextRunnable.
     */
    @Override
    public final void onResume() {
        this.combinedItems = null;
        super.onResume();

        try {
            ChatAppointmentSync chatHelper = ChatAppointmentSync.INSTANCE;
            MultiRunnable syncTask = new MultiRunnable(this, 28);
            TaskRunnable task = new TaskRunnable(syncTask, 26);
            new Thread(task).start();
        } catch (Exception ignored) {
        }

        Context appCtx = this.getApplicationContext();
        // Only the application context is given to this thread's runnable, so it holds no
        // reference to the activity.
        Thread calendarSyncTask = new Thread(new ContextRunnable(appCtx, 4), "ESCalendar-syncAllBookmarked");
        calendarSyncTask.start();
    }

    /**
     * Saves lastRefreshTime under the key that onRestoreInstanceState reads.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("refreshTime", this.lastRefreshTime);
    }

    // =========================================================================
    // UI population – showResults fills the recycler with items
    // =========================================================================

    @SuppressWarnings("unchecked")
    @Override
    public final void showResults(List items) {
        // Receives the filtered list and stores it as displayedItems for item clicks and the
        // credits bar. A new adapter is built on every call instead of the old one being updated.
        this.displayedItems = items;

        SessionNumberFormatter sessionFormat = new SessionNumberFormatter((configInfo = BelraRoApplication.getConfigInfo()).getSessionNumberFormat());
        SessionTextBinder titleBinder = new SessionTextBinder(
                sessionFormat,
                new PresentationNumberFormatter(
                        (configInfo = BelraRoApplication.getConfigInfo()).getPresNumberFormat(),
                        (configInfo = BelraRoApplication.getConfigInfo()).hasPresentationNumbers()),
                (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getPresentationSettings());

        // Bookmark click listeners
        DispatchingCallback dispatchingCallback = new DispatchingCallback(this, 21);
        // Presentation bookmark taps go through a chain of loaders that ends in a SyncDataStore
        // for this conference, while poster taps use a poster bookmark factory; both listeners
        // share one DispatchingCallback as bookmarkDispatcher.
        BookmarkClickListener presentationClickListener = new BookmarkClickListener(
                new ChainedLoader(1, this.getConference2(),
                        new ChainedLoader(0, this.presentationRepo,
                                new ChainedLoader(3, this.getApplicationContext(),
                                        new SyncDataStore(
                                                this.getApplicationContext(), this.getConference2())))),
                this.appCacheHelper, imageOptions, this);
        presentationClickListener.bookmarkDispatcher = dispatchingCallback;

        BookmarkClickListener posterClickListener = new BookmarkClickListener(
                new com.velnevio.mydefaultpname.posters.PosterBookmarkFactory(
                        this.databaseHelper,
                        6,
                        BelraRoApplication.getAccountDetails(),
                        new AccountContext(
                                this,
                                6,
                                BelraRoApplication.getAccountDetails(),
                                new SyncDataStore(
                                        this.getApplicationContext(), this.getConference2()))),
                this.appCacheHelper, imageOptions, this);
        posterClickListener.bookmarkDispatcher = dispatchingCallback;

        // Holds both bookmark listeners and the image loader; it is set as the row config's
        // subtitleBinder below.
        PosterBookmarkBinder subtitleBinder = new PosterBookmarkBinder();
        subtitleBinder.imageLoader = this.appCacheHelper;
        subtitleBinder.presentationClickListener = presentationClickListener;
        subtitleBinder.posterClickListener = posterClickListener;

        SlideAudioBinder footerBinder = new SlideAudioBinder();
        footerBinder.config = null;
        footerBinder.account = null;
        footerBinder.config = BelraRoApplication.getConfigInfo();
        footerBinder.account = BelraRoApplication.getAccountDetails();
        // eventConfig is replaced on each call and also serves as the row footer binder.
        this.eventConfig = footerBinder;

        HtmlTitleBinder htmlTitleBinder = new HtmlTitleBinder();
        HtmlSubtitleBinder htmlSubtitleBinder = new HtmlSubtitleBinder();

        // RowConfig gathers the item list, the binders and this activity as item-click listener;
        // SessionAdapter renders each item with the my_schedule_listable_row layout.
        RowConfig config = new RowConfig();
        config.items = items;
        config.titleBinder = titleBinder;
        config.itemClickListener = this;
        config.footerBinder = this.eventConfig;
        config.layoutId = R.layout.my_schedule_listable_row;
        config.badgeBinder = htmlTitleBinder;
        config.extraBinder = htmlSubtitleBinder;
        config.detailBinder = new ImageUrlBinder(this.appCacheHelper, imageOptions);
        config.subtitleBinder = subtitleBinder;
        this.recyclerAdapter = new SessionAdapter(this, config);
        getRecyclerView().setAdapter(this.recyclerAdapter);

        // Update section header decoration
        SectionHeaderDecoration decoration = this.headerDecoration;
        // One SectionEntry per item; its flag is true when the item's location differs from the
        // previous item's, which starts a new header. location holds the date and time text set by
        // the build methods, so headers group items by time slot. Example with locations A, A, B:
        // flags true, false, true. An empty location that comes first or follows another empty one
        // gets false.
        List sectionEntries = new ArrayList<SectionEntry>(items.size());
        String lastValueFlag = "";
        int i = 0;
        for (int noItems = items.size(); i < noItems; ++i) {
            ScheduleItem scheduleItem = (ScheduleItem) items.get(i);
            String itemLocation = scheduleItem.location;
            if (StringUtils.isNotEmpty(itemLocation)) {
                sectionEntries.add(new SectionEntry(itemLocation, !lastValueFlag.equals(itemLocation)));
                lastValueFlag = itemLocation;
            } else {
                sectionEntries.add(new SectionEntry("", !lastValueFlag.equals(itemLocation)));
                lastValueFlag = "";
            }
        }
        decoration.sections = sectionEntries;

        // Day filter footer is built once per module selection
        if (this.needsDayFilterSetup) {
            // Cleared first. Only onCheckedChanged sets it again, on a module change, so a
            // day-only change keeps the existing footer.
            this.needsDayFilterSetup = false;
            FilterFooterBuilder builder = new FilterFooterBuilder(this);
            builder.buttonStyle = (configInfo = BelraRoApplication.getConfigInfo()).getHomeScreenVersion();
            builder.setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor());
            builder.setBackgroundColor((configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor());
            builder.checkListener = this;

            String dayFormat = this.getResources().getBoolean(R.bool.islarge)
                    ? this.eventJson.getPresentationSettings().getMyPlanDayButtonFormat()
                    : this.eventJson.getPresentationSettings().getMyPlanDayButtonPhoneFormat();
            // Each "\n" in the day format adds a text line to the buttons. The -1 limit keeps
            // empty trailing parts, so "EEE\nMMM d" gives 2 lines and "EEE\n" also gives 2.
            String[] splitDayFormat = dayFormat.split("\n", -1);
            builder.lines = splitDayFormat.length;

            // Buttons are built from dayLabels in insertion order with "All" first; this is the
            // same map object that filterItems fills.
            builder.options = this.dayLabels;

            // Pre-select a saved day (set by filterItems for the first load) or default to All
            if (StringUtils.isNotEmpty(this.pendingDayKey)) {
                // pendingDayKey is today's key from the first filterItems pass. When it is among
                // the day labels it is preselected and then cleared, so later rebuilds default to
                // All.
                String savedDay = this.pendingDayKey;
                String foundDay = null;
                for (Object dayObj : this.dayLabels.keySet()) {
                    if (((String) dayObj).equals(savedDay)) {
                        foundDay = savedDay;
                        break;
                    }
                }

                if (foundDay != null) {
                    builder.selectedValue = this.pendingDayKey;
                    this.pendingDayKey = null;
                } else {
                    // Saved day is no longer in the filtered item set, fall back to "All"
                    builder.selectedValue = (String) this.dayLabels.values().toArray()[0];
                    this.selectedDay = (String) this.dayLabels.keySet().toArray()[0];
                }
            } else {
                builder.selectedValue = (String) this.dayLabels.values().toArray()[0];
                this.selectedDay = (String) this.dayLabels.keySet().toArray()[0];
            }

            new FilterFooterRenderer(builder).populateButtons(this.daysFilter, this.daysFilterRadioGroup);
        }
    }

    /**
     * Runs after the base index is built: it shows the day footer hidden by showLoading again,
     * then fills the credits bar.
     */
    @Override
    public final void buildSideIndex() {
        super.buildSideIndex();
        // Keep day filter visible
        this.daysFilter.setVisibility(View.VISIBLE);

        // Credits bar
        List list = this.displayedItems;
        TextView textView = (TextView) findViewById(R.id.cme_credits);

        PresentationSettings pSettings = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson()
                .getPresentationSettings();
        // When StringUtils.isFlagUnset is true for the show-credit-bar setting, the bar is collapsed to zero height.
        if (StringUtils.isFlagUnset(pSettings.getMyPlanShowCredBar())) {
            ViewUtils.setHeight(0, textView);
            return;
        }

        // Credits are summed over combinedItems when it is loaded, with the displayed list as
        // fallback. Only presentation items carry creditsValue, because the poster and meeting
        // builders leave it null.
        List itemList = this.combinedItems;
        if (itemList == null || itemList.isEmpty()) {
            itemList = list;
        }

        this.totalCredits = 0.0;
        // The maximum must parse as a double or this line throws; a value of 0 or less means no
        // cap.
        double maxCredits = Double.parseDouble(pSettings.getMyPlanTotalCreditsBarMax());
        ArrayList<ScheduleItem> creditItemList = new ArrayList<>();
        Iterator iterator = itemList.iterator();

        // Values that are null, empty or not numbers are skipped. Once the running total passes
        // the cap, it is set to the cap and the loop ends. Example with cap 10 and credits 4, 4,
        // 4: totals 4, 8, then 12 is clamped to 10. If the sum came from the displayed list, that
        // list is cut to the items counted before the cap (the first two here); otherwise the
        // collected list is simply discarded.
        while (iterator.hasNext()) {
            ScheduleItem item = (ScheduleItem) iterator.next();
            String credValue = item.creditsValue;
            if (credValue != null && !credValue.isEmpty()) {
                try {
                    double parsedCred = Double.parseDouble(item.creditsValue);
                    this.totalCredits += parsedCred;
                    if (maxCredits > 0.0 && this.totalCredits > maxCredits) {
                        this.totalCredits = maxCredits;
                        if (itemList == list) {
                            list.clear();
                            list.addAll(creditItemList);
                            break;
                        }
                        creditItemList.clear();
                        break;
                    }

                    creditItemList.add(item);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // The bar shows only with a positive total and showCreditsOnProfile equal to "1". Height
        // -2 is WRAP_CONTENT, which undoes the zero height set when the bar is hidden. The two
        // colour settings must be strings that Color.parseColor accepts.
        if (this.totalCredits > 0.0 && pSettings.getShowCreditsOnProfile().equals("1")) {
            textView.getLayoutParams().height = -2;
            textView.requestLayout();
            textView.setBackgroundColor(Color.parseColor(pSettings.getMyPlanCredBarBgColor()));
            textView.setTextColor(Color.parseColor(pSettings.getMyPlanCredBarTextColor()));
            // CME_Text is filled with the starting text, the total through Double.toString (10.0
            // in the capped example) and the ending text, and outer whitespace is then trimmed.
            textView.setText(String.format(this.getResources().getString(R.string.CME_Text), pSettings.getMyPlanTotalCreditsBarStartingText(), this.totalCredits.toString(), pSettings.getMyPlanTotalCreditsBarEndingText()).trim());
            textView.setOnClickListener(new androidx.media3.ui.MultiClickListener(pSettings, 10));
        } else {
            ViewUtils.setHeight(0, textView);
        }
    }

    // =========================================================================
    // Build items from meetings
    // =========================================================================

    public final ArrayList buildMeetingItems(List list, Calendar calendar) {
        // Builds one row per appointment. location shows "date, start - end", and sortNumber and
        // sequenceText are start and end in epoch seconds from toEpochSecondsNumericDate, so even
        // unparsable dates yield a number for the Long.parseLong calls in filterItems.
        // isDateSorted marks the item as a meeting, which filterMeetings depends on.
        ArrayList items = new ArrayList(list.size());
        new TimeOffset(Integer.parseInt((configInfo = BelraRoApplication.getConfigInfo()).getUto()));

        for (int i = 0; i < list.size(); ++i) {
            MeetingData meetingData = (MeetingData) list.get(i);
            String dayDate = meetingData.getDateNoYear(calendar) + ", " + meetingData.getStartTime() + " - " + meetingData.getEndTime();
            String code = "" + meetingData.getId();
            String sortNumber = toEpochSecondsNumericDate(meetingData.getDate(), meetingData.getStartTime());
            String endUnix = toEpochSecondsNumericDate(meetingData.getDate(), meetingData.getEndTime());
            String dateFormatted = meetingData.getDateNoYear(calendar);
            String title = meetingData.getTitle();
            // Location and the other party are formatted through string resources only when
            // present; otherwise those fields stay null.
            String badgeHtml = StringUtils.isNotEmpty(meetingData.getLocation())
                    ? this.getString(R.string.poster_location, meetingData.getLocation()) : null;
            String apptMadeWith = StringUtils.isNotEmpty(meetingData.getScheduleWith())
                    ? this.getString(R.string.schedule_with, meetingData.getScheduleWith()) : null;

            ScheduleItem item = new ScheduleItem();
            item.code = code;
            item.placeholderDrawable = R.drawable.calendar_check;
            item.description = title;
            item.location = dayDate;
            item.sortNumber = sortNumber;
            item.sequenceText = endUnix;
            item.subtitleHtml = badgeHtml;
            item.descriptionHtml = apptMadeWith;
            item.imageUrl = null;
            item.isPresentationItem = false;
            item.isPosterItem = false;
            item.isCompact = false;
            item.isDateSorted = true;
            item.presentation = null;
            item.poster = null;
            item.meeting = meetingData;
            // dayLabel is the key used by the day footer; today's preselection only matches when
            // this text has the same form as DateFormats.monthDayFormat output.
            item.dayLabel = dateFormatted;
            item.creditsValue = null;
            item.creditsType = null;
            item.creditsUnit = null;
            item.creditsLabel = null;

            items.add(item);
        }
        return items;
    }

    /**
     * Builds one row per bookmarked poster: the poster number becomes the description, the date
     * and time range the location, and the title goes to subtitleHtml. Start and end come from
     * toEpochSecondsFromDay, which takes only the year from the UNIX fields.
     */
    public final ArrayList buildPosterItems(List list) {
        ArrayList items = new ArrayList(list.size());

        for (PosterData posterData : (List<PosterData>) list) {
            String title = posterData.getDateNoYear() + ", " + posterData.getStartTime() + " - " + posterData.getEndTime();
            String code = posterData.getId();
            String sortNumber = toEpochSecondsFromDay(posterData.getStartTimeUNIX(), posterData.getDate(), posterData.getStartTime());
            String endUnix = toEpochSecondsFromDay(posterData.getEndUNIX(), posterData.getDate(), posterData.getEndTime());
            String description = posterData.getPosterNumber();
            String posterTitle = posterData.getTitle();
            String thumbnailUrl = posterData.getThumbnailURL(this.getResources().getString(R.string.thumbnail_poster_size));
            String dayLabel = posterData.getDateNoYear();
            String compactSubtitle = posterData.getThumbnailURL(this.getResources().getString(R.string.thumbnail_poster_size));
            if (StringUtils.isNotEmpty(compactSubtitle)) {
                thumbnailUrl = compactSubtitle;
            }

            ScheduleItem item = new ScheduleItem();
            item.code = code;
            item.placeholderDrawable = R.drawable.gemiconstaryellow;
            item.description = description;
            item.location = title;
            item.sortNumber = sortNumber;
            item.sequenceText = endUnix;
            item.subtitleHtml = posterTitle;
            item.descriptionHtml = null;
            item.imageUrl = thumbnailUrl;
            item.isPresentationItem = false;
            item.isPosterItem = true;
            item.isCompact = false;
            item.isDateSorted = false;
            item.presentation = null;
            item.poster = posterData;
            item.meeting = null;
            item.dayLabel = dayLabel;
            item.creditsValue = null;
            item.creditsType = null;
            item.creditsUnit = null;
            item.creditsLabel = null;

            items.add(item);
        }

        return items;
    }

    // =========================================================================
    // Build items from presentations
    // =========================================================================

    public final ArrayList buildPresentationItems(List list) {
        // Builds one row per presentation or session header; the settings supply the credit texts
        // and the credit colour that are copied into every item.
        PresentationSettings settings = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson()
                .getPresentationSettings();
        ArrayList items = new ArrayList(list.size());
        String accountEventId = BelraRoApplication.getAccountDetails() != null
                ? BelraRoApplication.getAccountDetails().getAccountEventID() : null;
        String accountClientId = BelraRoApplication.getAccountDetails() != null
                ? BelraRoApplication.getAccountDetails().getAccountClientID() : null;
        (configInfo = BelraRoApplication.getConfigInfo()).getSlideFmt();

        for (int i = 0; i < list.size(); ++i) {
            PresentationData presentationData = (PresentationData) list.get(i);

            String timeStart;

            // A presentation without an id is a session header
            boolean isCompactSession = presentationData.getId() == null;

            String actualStartTime;
            if (!isCompactSession) {
                actualStartTime = presentationData.getStart();
            } else {
                actualStartTime = presentationData.getSessionHeaderStart();
            }

            // A timeDisplay of "1" shows the date with getTimeLength; any other value, null
            // included, shows the date with a start-to-end range.
            if (presentationData.getTimeDisplay() != null && presentationData.getTimeDisplay().equals("1")) {
                timeStart = presentationData.getDateNoYear() + ", " + presentationData.getTimeLength();
            } else {
                timeStart = presentationData.getDateNoYear() + ", " + actualStartTime + " - " + presentationData.getEnd();
            }

            String code = presentationData.getId();
            // Start and end times are parsed from the long date text; a session header uses
            // getSessionHeaderStart as its start.
            String sortNumber = toEpochSecondsLongDate(presentationData.getDate(), actualStartTime);
            String endUnix = toEpochSecondsLongDate(presentationData.getDate(), presentationData.getEnd());
            String description = presentationData.getTitle();
            String dayLabel = presentationData.getDateNoYear();
            String ceValue = presentationData.getCeHours();
            String ceType = settings.getCeStartingText();
            String ceUnit = settings.getCeEndingText();
            String ceLabelColor = settings.getCeCreditColor();

            // The subtitle is the room label (labels.getLabel(6)), ": ", the room and a space,
            // followed by the speaker names. With neither part it becomes null rather than an
            // empty string.
            StringBuilder subtitleBuilder = new StringBuilder();

            if (StringUtils.isNotEmpty(presentationData.getRoom())) {
                subtitleBuilder.append(labels.getLabel(6));
                subtitleBuilder.append(": ");
                subtitleBuilder.append(presentationData.getRoom());
                subtitleBuilder.append(" ");
            }

            Presentation presentation = new Presentation(presentationData, getConference2().getEventId());
            String speakerNames = presentation.getSpeakerNamesForPresentation();
            if (StringUtils.isNotEmpty(speakerNames)) {
                subtitleBuilder.append(speakerNames);
            }

            String finalSubtitle = subtitleBuilder.length() > 0 ? subtitleBuilder.toString() : null;

            // A thumbnail is set only for presentations that have slides in this conference;
            // otherwise imageUrl stays null.
            String actualThumbnailSize = null;
            if (presentationData.hasSlides(getConference2())) {
                actualThumbnailSize = presentationData.getThumbnailUrl();
            }

            ScheduleItem item = new ScheduleItem();
            item.code = code;
            item.placeholderDrawable = R.drawable.gemiconstaryellow;
            item.description = description;
            item.location = timeStart;
            item.sortNumber = sortNumber;
            item.sequenceText = endUnix;
            item.subtitleHtml = finalSubtitle;
            item.descriptionHtml = null;
            item.imageUrl = actualThumbnailSize;
            item.isPresentationItem = true;
            item.isPosterItem = false;
            item.isCompact = isCompactSession;
            item.isDateSorted = false;
            item.presentation = presentationData;
            item.poster = null;
            item.meeting = null;
            item.dayLabel = dayLabel;
            item.creditsValue = ceValue;
            item.creditsType = ceType;
            item.creditsUnit = ceUnit;
            item.creditsLabel = ceLabelColor;

            items.add(item);
        }
        return items;
    }

    // =========================================================================
    // Filter lists (data filtering methods)
    // =========================================================================

    @SuppressWarnings("unchecked")
    public final List filterMeetings(CharSequence constraint) {
        // Meetings are recognised by isDateSorted, which only buildMeetingItems sets to true;
        // their MeetingData objects go to meetingFilter.
        ArrayList<MeetingData> meetings = new ArrayList<>();

        for (ScheduleItem scheduleItem : (ArrayList<ScheduleItem>) this.combinedItems) {
            if (scheduleItem.isDateSorted) {
                meetings.add(scheduleItem.meeting);
            }
        }

        return this.meetingFilter.filter(meetings, constraint);
    }

    @SuppressWarnings("unchecked")
    public final List filterPosters(CharSequence constraint) {
        // Collects the PosterData of poster items from combinedItems for posterFilter; like the
        // other filter methods, it needs combinedItems loaded.
        ArrayList<PosterData> items = new ArrayList<>();

        for (ScheduleItem scheduleItem : (ArrayList<ScheduleItem>) this.combinedItems) {
            if (scheduleItem.isPosterItem) {
                items.add(scheduleItem.poster);
            }
        }

        return this.posterFilter.filter(items, constraint);
    }

    /**
     * Same handling as the IndexedItem subscriber, for DownloadSuccessEvent with index 26, passing
     * 0 to MyScheduleSearchTask.
     */
    @org.greenrobot.eventbus.Subscribe(priority = 1)
    public void onEvent(DownloadSuccessEvent event) {
        if (event.index == 26) {
            org.greenrobot.eventbus.EventBus.getDefault().cancelEventDelivery(event);
            this.runOnUiThread(new MyScheduleSearchTask(this, 0));
        }
    }
}
