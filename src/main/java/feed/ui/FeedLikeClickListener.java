/*
 * Toggles the like on the tapped feed item and updates its count and the heart tint. The change is
 * saved to the local database, queued as a "FeedLike" sync record and sent, and then a
 * DataChangedEvent is posted.
 */
package feed.ui;

import android.view.View;
import android.widget.ImageView;

import app.bridge.SyncDataStore;
import app.solbedor.ColorScheme;
import app.database.EntityDatabaseHelper;
import app.navigation.ActivityLauncher;
import app.shared.AccountContext;

import attendee.AttendeeList;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.sync.SyncData;

import injector.ActivityInjector;

import org.greenrobot.eventbus.EventBus;

public final class FeedLikeClickListener implements View.OnClickListener {

    public final AttendeeList host;
    public final AccountContext accountHolder;

    public FeedLikeClickListener(AttendeeList host, AccountContext accountHolder) {
        this.host = host;
        this.accountHolder = accountHolder;
    }

    @Override
    public void onClick(View view) {
        FeedData feedData = (FeedData) view.getTag();

        // A liked item with count 5 becomes unliked with 4, and an unliked one with 5 becomes
        // liked with 6.
        if (feedData.isLiked()) {
            feedData.setLiked(false);
            feedData.setLikeCount(feedData.getLikeCount() - 1);

            // Only ImageView sources are tinted. A text view still toggles the data but changes no
            // color, and the tints match LikeIconBinder's.
            if (view instanceof ImageView) {
                ActivityInjector.setTint((ImageView) view, ((ColorScheme) host.query).backgroundColor);
            }
        } else {
            feedData.setLiked(true);
            feedData.setLikeCount(feedData.getLikeCount() + 1);

            if (view instanceof ImageView) {
                ActivityInjector.setTint((ImageView) view, view.getContext().getColor(R.color.feed_like_heart));
            }
        }

        ((EntityDatabaseHelper) host.filter).update(feedData);

        // The record is keyed by the item's guid and carries post data built from the current
        // account details.
        SyncData syncData = new SyncData();
        syncData.setDataId(feedData.getGuid());
        syncData.setDataType("FeedLike");
        syncData.setPostData(feedData.getSyncPostData((AccountDetails) accountHolder.accountDetails));
        ((SyncDataStore) accountHolder.syncStore).saveSyncData(syncData);
        // The record is saved to the store before the sync runs, so it is already stored when the
        // sync starts.
        ActivityLauncher.runSync((EventBaseActivity) accountHolder.activity, syncData, null, null);

        // Posted on the default EventBus after the local update and sync start, so subscribers see
        // the changed like state.
        EventBus.getDefault().post(new DataChangedEvent());
    }
}
