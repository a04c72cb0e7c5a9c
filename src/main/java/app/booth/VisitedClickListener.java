/*
 * Toggles a booth's visited flag when its row icon is tapped. The click swaps the icon, stores the
 * change through the adapter's keyword provider, syncs the visited state for the conference's
 * account, and then refreshes event info.
 */
package app.booth;

import android.view.View;
import android.widget.ImageView;

import app.adapter.ViewModelProviderFactory;

import app.bridge.SyncDataStore;

import app.database.EntityDatabaseHelper;

import app.navigation.ActivityLauncher;

import com.velnevio.mydefaultpname.booths.BoothData;

import com.twitter.sdk.android.tweetui.StringUtils;

public final class VisitedClickListener implements View.OnClickListener {
    public final BoothListAdapter adapter;
    public final BoothData booth;

    public VisitedClickListener(BoothListAdapter adapter, BoothData booth) {
        this.adapter = adapter;
        this.booth = booth;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        BoothData boothData = this.booth;
        // Values isTrue rejects count as not visited, so the tap writes "1". The flag changes
        // before the sync below reads the booth.
        if (StringUtils.isTrue(boothData.getVisited())) {
            this.adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231684");
            boothData.setVisited("0");
        } else {
            this.adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231685");
            boothData.setVisited("1");
        }
        this.adapter.keywordProvider.L(boothData);
        SyncDataStore dataStore = new SyncDataStore(this.adapter.getContext(), this.adapter.conference);
        EntityDatabaseHelper databaseHelper = new EntityDatabaseHelper(this.adapter.getContext(), 5);
        // The account passed here comes from conference.getAccount(), not from the adapter's
        // accountDetails field that BookmarkClickListener uses.
        new ViewModelProviderFactory(dataStore, 8, databaseHelper, this.adapter.conference.getAccount()).syncVisited(boothData);
        ActivityLauncher.retrieveEventInfo(this.adapter.getContext(), this.adapter.conference.getEventId());
    }
}
