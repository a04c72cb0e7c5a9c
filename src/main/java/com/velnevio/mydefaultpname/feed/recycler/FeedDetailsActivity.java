/*
 * Shows one feed post with its comments. filterItems loads the post whose id arrives in the
 * intent, attaches the commenting users and the split comment text to it, and returns it as a
 * one-item list. showResults then takes that item and builds a FeedRecyclerViewAdapter around it,
 * using the details row layout and a FeedUserBinder for comment authors. onCreate must run first,
 * because it creates databaseHelper, appUserManager, feedSettings and toolbarColors, which both
 * methods read. Data change events only redraw the existing adapter.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import app.solbedor.ColorScheme;
import app.database.EntityDatabaseHelper;
import app.images.ImageLoaderHelper;
import attendee.AttendeeList;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import feed.ui.DataChangedEvent;
import feed.ui.FeedAdapterConfig;
import feed.ui.FeedUserBinder;
import feed.ui.UserProfileClickListener;

import org.greenrobot.eventbus.Subscribe;

import imaging.DisplayOptions;

public class FeedDetailsActivity extends BaseRecyclerActivity<FeedData> {
    public AppUserDao appUserManager;
    public FeedRecyclerViewAdapter adapter = null;
    public final DisplayOptions imageOptions;
    public EntityDatabaseHelper databaseHelper;
    public FeedSettings feedSettings;
    public ColorScheme toolbarColors;


    /**
     * Images are cached in memory and on disk, and the target view is cleared before each load, so
     * a recycled row never shows the previous image while the new one loads.
     */
    public FeedDetailsActivity() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(true);
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.options = builder.build();
        imageOptions = displayOptions;
    }

    @Override
    public final void initViews() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, this.getConference2());
    }

    @Subscribe
    public void dataChangedEvent(DataChangedEvent dataChangedEvent) {
        // Redraws rows from the adapter built in showResults; the post itself is not reloaded.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final List<FeedData> filterItems(CharSequence charSequence) {
        EntityDatabaseHelper entityDatabaseHelper = this.databaseHelper;
        // The search text is ignored; the post id comes only from the intent extra.
        String stringExtra = getIntent().getStringExtra("FeedIdExtra");
        entityDatabaseHelper.getClass();
        FeedData feedData = null;
        try {
            feedData = (FeedData) entityDatabaseHelper.getDao().queryForId(stringExtra);
        } catch (SQLException e) {
        }
        PresentationSearchCriteria presentationSearchCriteria = new PresentationSearchCriteria();
        // commentAccounts is a comma-separated list of account IDs; String.split drops trailing
        // empty parts, so "a,b," gives [a, b].
        List<String> asList = Arrays.asList(feedData.getCommentAccounts().split(","));
        feedData.setCommentIds(asList);
        presentationSearchCriteria.putParamList("accountID", asList);
        // A single query fetches every listed account by accountID rather than one lookup per
        // comment.
        List<AppUser> appUsers = this.appUserManager.query(presentationSearchCriteria);
        HashMap hashMap = new HashMap<>(appUsers.size());
        for (int i = 0; i < appUsers.size(); i++) {
            // Keyed by account ID, so an ID that appears several times in the list still maps to
            // one user.
            hashMap.put(appUsers.get(i).getAccountID(), appUsers.get(i));
        }
        feedData.setAppUsersMap(hashMap);
        // Comment bodies are joined with "@@@" in the stored text and are split here in stored
        // order.
        feedData.setComments(feedData.getCommentText().split("@@@"));
        ArrayList arrayList = new ArrayList(asList.size());
        // Builds the user list in comment-account order: for "a,b,a" it holds userA, userB, userA,
        // and an ID with no matching user adds null.
        for (int i2 = 0; i2 < asList.size(); i2++) {
            arrayList.add((AppUser) hashMap.get(asList.get(i2)));
        }
        feedData.setAllAppUsers(arrayList);
        // Wrapped in a list because the base class works with lists; showResults reads index 0.
        List<FeedData> arrayList2 = new ArrayList<>();
        arrayList2.add(feedData);
        return arrayList2;
    }

    @Override
    public final boolean hasSearchBar() {
        return false;
    }

    @Override
    public final boolean usesTextFilter() {
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setLayoutManager(new LinearLayoutManager(this));
        this.databaseHelper = new EntityDatabaseHelper(getApplicationContext(), 10);
        this.appUserManager = new AppUserDao(getApplicationContext());
        ConfigInfo configInfo = BelraRoApplication.getConfigInfo();
        this.configInfo = configInfo;
        this.feedSettings = configInfo.getEventJson().getFeedSettings();
        // The same foreground and cell toolbar background pair colors the toolbar now and is kept
        // for the rows built in showResults.
        this.toolbarColors = new ColorScheme(configInfo.getNavigationForegroundColor(), this.feedSettings.getSafeCellToolbarBackgroundColor());
        com.bumptech.glide.UiHelpers.colorToolbar(this, configInfo.getNavigationForegroundColor(), this.feedSettings.getSafeCellToolbarBackgroundColor());
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }

    @Override
    public final void showResults(List<FeedData> list) {
        FeedData feedData = list.get(0);
        FeedSettings feedSettings2 = this.feedSettings;
        ImageLoaderHelper imageLoaderHelper = this.appCacheHelper;
        ColorScheme colorScheme = this.toolbarColors;
        Conference conference = getConference2();
        AttendeeList attendeeList = new AttendeeList(this, feedSettings2, imageLoaderHelper, this.imageOptions, colorScheme, conference, BelraRoApplication.getAccountDetails(), this.databaseHelper);
        // Comment authors are bound with the feed's thumbnail border and text colors, plus the
        // comment strings split in filterItems.
        FeedUserBinder feedUserBinder = new FeedUserBinder(this.appCacheHelper, this.imageOptions, this.feedSettings.getSafeThumbnailBorderColor(), new UserProfileClickListener(), this.feedSettings.getSafeCellMainTextColor(), this.feedSettings.getSafeCellSubTextColor(), feedData.getComments());
        FeedAdapterConfig createFeedRow = attendeeList.createFeedRow();
        createFeedRow.items = list;
        createFeedRow.selectedFeedData = feedData;
        createFeedRow.layoutRes = R.layout.feed_details_row;
        createFeedRow.appUserCommentBinder = feedUserBinder;
        // A new adapter replaces any previous one each time results arrive.
        this.adapter = new FeedRecyclerViewAdapter(this, createFeedRow);
        getRecyclerView().setAdapter(this.adapter);
    }
}
