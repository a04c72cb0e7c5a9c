/*
 * Lists the current event's photos from a local image store, optionally only bookmarked ones, and
 * starts PhotoDetailsActivity on a tapped row. The base activity drives the flow: fetchResults
 * builds the query and stores the list in results. onResultsLoaded wraps the list in a
 * ListableAdapter and then either shows a help image when the list is empty or installs touch and
 * click listeners. fetchResults uses repository, which stays null until onCreate assigns it.
 */
package com.velnevio.mydefaultpname.photos;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.dialog.ListTouchListener;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.slideshow.PhotoHolder;

import app.sync.ItemFactory;

import java.util.ArrayList;
import java.util.List;

import cache.ImageCache;

import imaging.DisplayOptions;

public class PhotoSearchActivity extends BaseActivity {

    public static final int DEFAULT_MODE;

    public List results = null;
    public ListableAdapter adapter = null;
    public ImageView instructionsView = null;
    public ImageCache repository = null;
    /**
     * Per-instance image options built in the constructor, with the same settings as
     * PhotoDetailsActivity's shared options.
     */
    public final DisplayOptions displayOptions;

    static {
        DEFAULT_MODE = 0;
    }

    public PhotoSearchActivity() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.resetViewBeforeLoading(true);
        builder.considerExifParams(true);
        DisplayOptions options = new DisplayOptions();
        options.options = builder.build();
        displayOptions = options;
    }

    @Override
    public final void initViews() {
        // Gives the action bar handler the title "Photos" and builds the banner loader for the
        // "Default" banner from app info, the cache helpers and the event data helper.
        optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference());
        optionsMenuHelper.title = "Photos";

        bannerLoader =
                new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(),
                        imageCacheHelper,
                        appCacheHelper,
                        getEventDataHelper()).build("Default");

    }

    @Override
    public final int getLayoutId() {
        return R.layout.photo_search;
    }

    @Override
    public final List fetchResults(CharSequence lastFilter) {

        // Orders by id and keeps only rows for the account's app event ID; when bookmarkState is
        // false, every photo of that event is returned.
        PresentationSearchCriteria order = new PresentationSearchCriteria();
        order.orderBy("id");
        order.addCondition("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());

        if (bookmarkState) {
            order.addCondition("bookmarked", "1");
        }

        // Kept in results so onItemClick can forward the same list to the details screen.
        results = repository.query(order);
        return results;
    }

    /**
     * This screen shows the search box but disables filtering and refresh.
     */
    @Override
    public final boolean isSearchVisible() {
        return true;
    }

    @Override
    public final boolean isFilterEnabled() {
        return false;
    }

    @Override
    public final boolean isRefreshable() {
        return false;

    }

    @Override
    public final String getNavTitle() {
        return "Photos";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = new ImageCache(getApplicationContext(), 3);

        // Looked up only after the base onCreate has run; findViewById returns null if no layout
        // is set by then.
        instructionsView = (ImageView) findViewById(R.id.photo_instructions_iv);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        com.bumptech.glide.UiHelpers.releaseImage(instructionsView);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Passes the tapped position plus the whole results list, cast to ArrayList so it travels
        // as a Serializable extra; the cast needs the query to have returned an ArrayList.
        final List photoDatas = results;
        Intent intent = new Intent(PhotoSearchActivity.this, PhotoDetailsActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("photos", (ArrayList) photoDatas);
        startActivity(intent);
    }

    @Override
    public final void onResultsLoaded(List results2) {
        adapter = new ListableAdapter(
                this, R.layout.listable_row_photo, results2,
                new ItemFactory(null, 0, 5), appCacheHelper, displayOptions);

        setListAdapter(adapter);

        // An empty result hides the search bar and shows the bundled photohelp image in place of
        // the list.
        if (results2.size() == 0) {
            findViewById(R.id.search_holder).setVisibility(View.GONE);
            instructionsView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.photohelp));
            instructionsView.setVisibility(View.VISIBLE);
        } else {
            // A non-empty result hides the help image and shares one ListTouchListener between the
            // list and the PhotoHolder click handler, so item taps go through PhotoHolder.
            instructionsView.setVisibility(View.GONE);
            ListView list = getListView();
            final ListTouchListener listener = new ListTouchListener();
            list.setOnTouchListener(listener);
            list.setOnItemClickListener(new PhotoHolder(3, this, listener));
        }
    }
}
