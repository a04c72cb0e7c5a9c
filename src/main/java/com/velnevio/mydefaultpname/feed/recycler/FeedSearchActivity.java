/*
 * Lists an event's activity feed for one channel, filtered by a day bar and by an All / My posts /
 * My likes footer. onCreate sets up storage, the channel, a FeedQuery source and the start and end
 * dates, then builds both filter bars and the sticky banner; filterItems reads those dates, so it
 * relies on onCreate having parsed them. Choosing a footer button swaps feedSource and filters
 * again, and showResults turns the results into a new adapter. Downloads are queued as unique
 * WorkManager work on resume and on pull-to-refresh, and EventBus events trigger refreshes and
 * store the feed row count.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import app.database.EntityDatabaseHelper;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.ExistingWorkPolicy;
import androidx.work.PreferenceStore;
import androidx.work.OneTimeWorkRequest;

import butterknife.BindView;

import app.imagecache.TimedLruCache;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.FilterCheckedListener;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.tiles.stickybanner.ActivityFeedStickyBanner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.model.DownloadSuccessEvent;
import app.model.IndexedItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import feed.ui.CameraPermissionListener;
import feed.ui.DataChangedEvent;
import feed.ui.FeedAdapterConfig;
import feed.ui.NewFeedClickListener;
import feed.ui.SearchResultRunnable;

import feedsource.FeedQuery;
import app.shared.FeedDownloadWorkFactory;
import androidx.work.WorkManager;

import feedsource.FeedSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import imaging.DisplayOptions;

import injector.ActivityInjector;

import toast.ColoredToast;


import app.share.ShareIntentHelper;

import app.filter.ui.FilterFooterBuilder;
import app.filter.ui.FilterFooterRenderer;

import app.messages2.TaskRunnable;

import app.solbedor.ColorScheme;

import app.images.ImageLoaderHelper;

import attendee.AttendeeList;


import app.util4.ColorUtils;

public class FeedSearchActivity extends BaseRecyclerActivity<FeedData> implements RadioGroup.OnCheckedChangeListener {
    public static final int DEFAULT_VALUE = 0;
    public AppUserDao appUserManager;
    public EntityDatabaseHelper databaseHelper = null;
    public FeedRecyclerViewAdapter feedAdapter = null;
    public FeedSettings feedSettings;
    public String channel;
    public ColorScheme colorScheme;
    @BindView(R.id.date_filter)
    RelativeLayout dateFilter = null;
    @BindView(R.id.date_filter_group)
    RadioGroup dateFilterRadioGroup = null;
    /**
     * Day bar labels use the short weekday name, such as Mon, and keys use M/d/yyyy without
     * leading zeros; Locale.US keeps both the same whatever the device language.
     */
    public final SimpleDateFormat dayFormat;
    public final SimpleDateFormat dateFormat;
    /**
     * Both dates come from feed settings in onCreate and are kept if already set; filterItems
     * needs them to be non-null.
     */
    public Date startDate;
    public Date endDate;
    /**
     * Holds "-" before the event, "+" after it, or today's M/d/yyyy string during it; it is passed
     * to the search filter and to feed downloads.
     */
    public String selectedDateFilter;
    public final DisplayOptions imageOptions;
    @BindView(R.id.sticky_banner_iv)
    ImageView stickyBanner = null;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerView = null;
    /**
     * Day to preselect in the day bar; it is cleared once the bar is built.
     */
    public String selectedDate = null;
    public FeedSource feedSource;

    public final TimedLruCache searchFilter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public final FilterCheckedListener dateChangeListener;
    /**
     * Ensures the initial day choice is made only once per activity instance.
     */
    public boolean firstLaunch;
    public List feedItems;

    public FeedSearchActivity() {
        dayFormat = new SimpleDateFormat("E", Locale.US);
        dateFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);
        startDate = null;
        endDate = null;
        selectedDateFilter = null;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(true);
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.options = builder.build();
        imageOptions = displayOptions;
        searchFilter = new TimedLruCache(1);
        firstLaunch = true;
        // Day bar changes go to a FilterCheckedListener bound to this activity.
        dateChangeListener = new FilterCheckedListener(this, 5);
    }


    @Override
    public final void initViews() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(24, this.getConference2());
        bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("None");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.feed_recycler_search;
    }

    @Override
    public final List<FeedData> filterItems(CharSequence charSequence) {
        // Stores the current row count before filtering.
        cacheFeedCount();
        // Passes the selected day, then the end and start times in epoch milliseconds, to the
        // cache-backed filter, which filters the current source's items by the search text.
        this.searchFilter.storage = this.selectedDateFilter;
        this.searchFilter.weight = this.endDate.getTime();
        this.searchFilter.limit = this.startDate.getTime();
        return this.searchFilter.filter((List) this.feedSource.get(), charSequence);
    }

    @Override
    public final boolean hasSearchBar() {
        return false;
    }

    @Override
    public final boolean usesTextFilter() {
        return true;
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button's tag is compared against the same localized strings that serve as
        // footer keys in onCreate.
        String filter = (String) group.findViewById(checkedId).getTag();

        if (filter.equals(getString(R.string.all))) {
            this.feedSource = new FeedQuery(FeedQuery.ALL, this.databaseHelper, this.appUserManager, this.getConference2().getEventId(), this.channel, null);
        } else if (filter.equals(getString(R.string.my_posts))) {
            String eventId = this.getConference2().getEventId();
            String accountID = BelraRoApplication.getAccountDetails().getAccountID();
            // Only My posts passes the signed-in account ID; any tag that is neither All nor My
            // posts falls through to My likes.
            this.feedSource = new FeedQuery(FeedQuery.MY_POSTS, this.databaseHelper, this.appUserManager, eventId, this.channel, accountID);
        } else {
            EntityDatabaseHelper entityDatabaseHelper = this.databaseHelper;
            AppUserDao appUserDao = this.appUserManager;
            String eventId = getConference2().getEventId();
            String channelName = this.channel;
            feedSource = new FeedQuery(FeedQuery.MY_LIKES, entityDatabaseHelper, appUserDao, eventId, channelName, null);
        }

        // Clears the text filter, then filters the new source again with the saved text.
        clearFilterText();

        filterList(savedFilterText);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        databaseHelper = new EntityDatabaseHelper(getApplicationContext(), 10);
        appUserManager = new AppUserDao(getApplicationContext());
        feedSettings = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getFeedSettings();
        colorScheme = new ColorScheme((configInfo = BelraRoApplication.getConfigInfo()).getNavigationForegroundColor(),
                (configInfo = BelraRoApplication.getConfigInfo()).getNavigationBackgroundColor());
        setLayoutManager(new LinearLayoutManager(this));
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pulling the list down queues a download.
        this.swipeRefreshLayout.setOnRefreshListener(this::downloadFeed);
        this.channel = getIntent().getStringExtra("channelExtra");
        String channel2 = this.channel;
        // Without a channel extra, the feed shows the General channel.
        if (channel2 == null) {
            channel2 = "General";
        }
        this.channel = channel2;
        this.feedSource = new FeedQuery(FeedQuery.ALL, this.databaseHelper, this.appUserManager, getConference2().getEventId(), this.channel, null);
        try {
            // Dates are parsed only when they are not already set.
            if (this.startDate == null) {
                this.startDate = this.dateFormat.parse(this.feedSettings.getStartDate());
            }
            if (this.endDate == null) {
                this.endDate = this.dateFormat.parse(this.feedSettings.getEndDate());
            }
        } catch (ParseException unused) {
            ColorUtils.showToast(this, "Error parsing start or end date from Activity Feed Settings");
            // Without both dates there is no day bar or date filter, so the feed closes.
            finish();
            return;
        }
        // Picks the initial day once: before the start it is "-", after the end it is "+", and
        // otherwise it is today's date, which also becomes the preselected button.
        if (this.firstLaunch) {
            if (System.currentTimeMillis() < this.startDate.getTime()) {
                this.selectedDateFilter = "-";
                this.selectedDate = "-";
            } else if (System.currentTimeMillis() > this.endDate.getTime()) {
                this.selectedDateFilter = "+";
                this.selectedDate = "+";
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis > this.startDate.getTime() && currentTimeMillis < this.endDate.getTime()) {
                    this.selectedDate = new SimpleDateFormat("M/d/yyyy", Locale.US).format(Calendar.getInstance().getTime());
                    this.selectedDateFilter = this.selectedDate;
                }
            }
            this.firstLaunch = false;
        }
        // Lists every day from start to end. For a three-day event the loop adds days 1 and 2,
        // stops when the next day reaches the end date, and the end date is added after it. Field
        // 5 is Calendar.DATE, so each pass moves one day. A one-day event adds the same day twice,
        // and the map below keeps it once.
        ArrayList<Date> arrayList = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        instance.setTime(this.startDate);
        do {
            arrayList.add(instance.getTime());
            instance.add(5, 1);
        } while (instance.getTime().before(this.endDate));
        arrayList.add(this.endDate);
        // Bar options, in order: "-" first, then each day not after now, keyed by M/d/yyyy with
        // its weekday label, then "+"; days in the future get no button.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("-", "-");
        for (Date date : arrayList) {
            if (!date.after(new Date())) {
                linkedHashMap.put(this.dateFormat.format(date), this.dayFormat.format(date));
            }
        }
        // endDate is midnight of the last day, so "+" already appears during that day.
        if (!new Date().before(this.endDate)) {
            linkedHashMap.put("+", "+");
        }
        FilterFooterBuilder filterFooterBuilder = new FilterFooterBuilder(this);
        filterFooterBuilder.buttonStyle = (configInfo = BelraRoApplication.getConfigInfo()).getHomeScreenVersion();
        filterFooterBuilder.setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor());

        filterFooterBuilder.setBackgroundColor(feedSettings.getDayBarHexColor());
        filterFooterBuilder.buttonLayout = R.layout.feed_date_filter_radio_button;
        filterFooterBuilder.checkListener = this.dateChangeListener;
        filterFooterBuilder.options = linkedHashMap;
        // The preselection is used here and then cleared from selectedDate.
        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(this.selectedDate)) {
            filterFooterBuilder.selectedValue = this.selectedDate;
            this.selectedDate = null;
        }
        new FilterFooterRenderer(filterFooterBuilder).populateButtons(this.dateFilter, this.dateFilterRadioGroup);
        // Keys and values are the same localized strings that onCheckedChanged compares against.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        linkedHashMap2.put(getString(R.string.all), getString(R.string.all));
        linkedHashMap2.put(getString(R.string.my_posts), getString(R.string.my_posts));
        linkedHashMap2.put(getString(R.string.my_likes), getString(R.string.my_likes));
        FilterFooterBuilder filterFooterBuilder2 = new FilterFooterBuilder(this);
        filterFooterBuilder2.buttonStyle = (configInfo = BelraRoApplication.getConfigInfo()).getHomeScreenVersion();
        filterFooterBuilder2.setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor());
        filterFooterBuilder2.setBackgroundColor((configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor());
        // Footer checks reach this activity through onCheckedChanged.
        filterFooterBuilder2.checkListener = this;
        filterFooterBuilder2.anchorView = findViewById(R.id.holder);
        filterFooterBuilder2.container = (ViewGroup) findViewById(R.id.default_search_layout);
        filterFooterBuilder2.footerLayout = R.layout.feed_filter_footer;
        filterFooterBuilder2.options = linkedHashMap2;
        new FilterFooterRenderer(filterFooterBuilder2).addFooter();
        ImageView imageView = (ImageView) findViewById(R.id.feed_take_photo);
        // Both action icons are tinted with the color scheme's text color.
        ActivityInjector.setTint(imageView, colorScheme.textColor);
        imageView.setOnClickListener(new CameraPermissionListener(this));
        ImageView imageView2 = (ImageView) findViewById(R.id.feed_new_comment);
        ActivityInjector.setTint(imageView2, colorScheme.textColor);
        imageView2.setOnClickListener(new NewFeedClickListener(this));
        // A banner time that fails to parse ends the banner search but not the screen setup.
        try {
            loadStickyBanner();
        } catch (ParseException e2) {
            e2.printStackTrace();
        }
        // When isOnline reports no connection, a colored toast message using navigation colors is
        // posted on the event bus.
        if (!ShareIntentHelper.isOnline(this)) {
            EventBus.getDefault().post(new ColoredToast(getString(R.string.activity_feed_cellular),
                    (configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor(),
                    (configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor(), 2500L));
        }
    }

    @Override
    public final void onDestroy() {
        // Stores the row count once more before teardown.
        cacheFeedCount();
        super.onDestroy();
    }

    @Subscribe(priority = 1)
    public void onEvent(IndexedItem indexedItem) {
        // Priority 1 delivers this before lower-priority subscribers; for index 30, delivery is
        // cancelled so they never see the event, and the refresh runs on the UI thread.
        if (indexedItem.index == 30) {
            EventBus.getDefault().cancelEventDelivery(indexedItem);
            runOnUiThread(new SearchResultRunnable(this, 1));
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }

    /** Pulling the list down asks for the channel's feed again. */
    public final void downloadFeed() {
        OneTimeWorkRequest requestId = FeedDownloadWorkFactory.createRequest(getConference2().getEventId(), this.channel, this.selectedDateFilter);
        // With KEEP, a request is dropped if work named FeedDownloadWorker is already pending or
        // running, so repeated pulls don't stack downloads.
        WorkManager.getInstance(BelraRoApplication.instance.getApplicationContext()).enqueueUniqueWork("FeedDownloadWorker", ExistingWorkPolicy.KEEP, requestId);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume asks for a download of the current channel and selected day under the same
        // unique name used by pull-to-refresh.
        OneTimeWorkRequest requestId = FeedDownloadWorkFactory.createRequest(getConference2().getEventId(), this.channel, this.selectedDateFilter);
        WorkManager.getInstance(BelraRoApplication.instance.getApplicationContext()).enqueueUniqueWork("FeedDownloadWorker", ExistingWorkPolicy.KEEP, requestId);
        // The handler belongs to the thread running onResume, so the TaskRunnable runs there after
        // 2000 ms.
        new Handler().postDelayed(new TaskRunnable(this, 8), 2000L);
    }


    @Override
    public final void showResults(List<FeedData> list) {
        // The latest results are kept in feedItems, and each call builds a new adapter.
        this.feedItems = list;
        FeedSettings feedSettings2 = this.feedSettings;
        ImageLoaderHelper imageLoaderHelper = this.appCacheHelper;
        ColorScheme colorScheme2 = this.colorScheme;
        Conference conference = getConference2();
        AccountDetails accountDetails = BelraRoApplication.getAccountDetails();
        EntityDatabaseHelper entityDatabaseHelper = this.databaseHelper;
        DisplayOptions displayOptions = this.imageOptions;
        AttendeeList attendeeList = new AttendeeList(this, feedSettings2, imageLoaderHelper, displayOptions, colorScheme2, conference, accountDetails, entityDatabaseHelper);
        FeedAdapterConfig createFeedRow = attendeeList.createFeedRow();
        createFeedRow.hostActivity = this;
        createFeedRow.items = list;
        this.feedAdapter = new FeedRecyclerViewAdapter(this, createFeedRow);
        getRecyclerView().setAdapter(this.feedAdapter);


        // The day bar is made visible once results are shown.
        this.dateFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public final void buildSideIndex() {
        super.buildSideIndex();
        // The refresh layout becomes visible after the base index is built.
        this.swipeRefreshLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the first banner that applies: one without a sunrise time is always shown; otherwise
     * one is shown when now lies strictly between its sunrise and sunset. Later banners are
     * skipped, and the list gets 220 pixels of bottom padding.
     */
    public final void loadStickyBanner() throws ParseException {
        Date date = new Date();
        // Banner times use a 12-hour clock with AM/PM in the device's default locale; a value that
        // fails to parse throws ParseException out of the loop.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/d/yyyy hh:mm:ss a");
        for (ActivityFeedStickyBanner activityFeedStickyBanner : this.feedSettings.getStickyBanners()) {
            if (activityFeedStickyBanner.getSunrise() == null) {
                ImageView imageView = this.stickyBanner;
                String url = activityFeedStickyBanner.getUrl();

                DisplayOptions imageOptions = this.imageOptions;
                this.appCacheHelper.displayImage(imageView, url, imageOptions);
                this.recyclerView.setPadding(0, 0, 0, 220);
                return;
            }
            Date parse = simpleDateFormat.parse(activityFeedStickyBanner.getSunrise());
            Date parse2 = simpleDateFormat.parse(activityFeedStickyBanner.getSunset());
            if (parse.before(date) && parse2.after(date)) {
                ImageView imageView2 = this.stickyBanner;

                this.appCacheHelper.displayImage(imageView2, activityFeedStickyBanner.getUrl(), this.imageOptions);
                this.recyclerView.setPadding(0, 0, 0, 220);
                return;
            }
        }
    }

    public final void cacheFeedCount() {
        PresentationSearchCriteria presentationSearchCriteria = new PresentationSearchCriteria();
        presentationSearchCriteria.putParam("appEventID", getConference2().getEventId());
        // Counts database rows for this event and stores the count as a string under
        // activityFeedCache for the event.
        PreferenceStore.putEventValue("activityFeedCache", "" + this.databaseHelper.query(presentationSearchCriteria).size(), getConference2().getEventId());
    }

    @Subscribe(priority = 1)
    public void onEvent(DownloadSuccessEvent indexedFeedItem) {
        // Follows the same cancel-and-refresh pattern as the IndexedItem handler, but stores the
        // new row count first.
        if (indexedFeedItem.index == 30) {
            cacheFeedCount();
            EventBus.getDefault().cancelEventDelivery(indexedFeedItem);
            runOnUiThread(new SearchResultRunnable(this, 0));
        }
    }

    @Subscribe(priority = 1)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        // Redraws from the adapter built in showResults.
        this.feedAdapter.notifyDataSetChanged();
    }

}
