/*
 * Toggles a booth's bookmark flag when its row icon is tapped. The click swaps the icon, stores
 * the change through the adapter's keyword provider, syncs the booth, and then refreshes event
 * info for the adapter's conference.
 */
package app.booth;

import android.view.View;
import android.widget.ImageView;

import app.bridge.SyncDataStore;

import app.database.EntityDatabaseHelper;

import app.navigation.ActivityLauncher;

import app.sync2.BoothSyncer;

import com.velnevio.mydefaultpname.booths.BoothData;

import com.twitter.sdk.android.tweetui.StringUtils;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BoothListAdapter adapter;
    public final BoothData booth;

    public BookmarkClickListener(BoothListAdapter adapter, BoothData booth) {
        this.adapter = adapter;
        this.booth = booth;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        BoothData boothData = this.booth;
        // Any value isTrue rejects counts as not bookmarked, so the tap writes "1". The two
        // drawable references are the same ones getView shows for each state.
        if (StringUtils.isTrue(boothData.getBookmarked())) {
            this.adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231049");
            boothData.setBookmarked("0");
        } else {
            this.adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231050");
            boothData.setBookmarked("1");
        }
        this.adapter.keywordProvider.L(boothData);
        // A new store and database helper are built on every tap. The adapter's conference must
        // already be set, or this line and the last one fail.
        SyncDataStore dataStore = new SyncDataStore(this.adapter.getContext(), this.adapter.conference);
        EntityDatabaseHelper databaseHelper = new EntityDatabaseHelper(this.adapter.getContext(), 5);
        new BoothSyncer(dataStore, databaseHelper, this.adapter.accountDetails).syncBooth(boothData);
        ActivityLauncher.retrieveEventInfo(this.adapter.getContext(), this.adapter.conference.getEventId());
    }
}
