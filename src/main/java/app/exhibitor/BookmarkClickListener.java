/*
 * Toggles a booth's bookmark flag from a list row. Each click swaps the row image, flips the flag
 * between "1" and "0", and saves the booth through the adapter's keyword provider. It then posts a
 * BoothBookmarkEvent, starts a BoothSyncer for the booth and requests event info again. The local
 * save and the bus post happen before the sync is started.
 */
package app.exhibitor;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.bridge.SyncDataStore;
import app.database.EntityDatabaseHelper;
import app.navigation.ActivityLauncher;
import app.sync2.BoothSyncer;
import org.greenrobot.eventbus.EventBus;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BoothListFragment adapter;
    public final BoothData booth;

    public BookmarkClickListener(BoothListFragment adapter, BoothData booth) {
        this.adapter = adapter;
        this.booth = booth;
    }

    @Override
    public void onClick(View view) {
        // Any value isTrue does not accept counts as not bookmarked, so that tap sets the flag to
        // "1".
        if (StringUtils.isTrue(booth.getBookmarked())) {
            adapter.imageLoader.displaySync((ImageView) view,
                    "drawable://2131231049");
            booth.setBookmarked("0");
        } else {
            adapter.imageLoader.displaySync((ImageView) view,
                    "drawable://2131231050");
            booth.setBookmarked("1");
        }
        adapter.keywordProvider.update(booth);
        BoothBookmarkEvent ev = new BoothBookmarkEvent();
        ev.booth = booth;
        EventBus.getDefault().post(ev);

        SyncDataStore syncDataStore = new SyncDataStore(adapter.getContext(), adapter.conference);
        EntityDatabaseHelper entityDatabaseHelper = new EntityDatabaseHelper(adapter.getContext(), 5);
        BoothSyncer syncer = new BoothSyncer(syncDataStore, entityDatabaseHelper,
                adapter.accountDetails);
        syncer.syncBooth(booth);

        ActivityLauncher.retrieveEventInfo(adapter.getContext(),
                adapter.conference.getEventId());
    }
}
