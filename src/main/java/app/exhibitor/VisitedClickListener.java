/*
 * Toggles a booth's visited flag from a list row. It swaps the row image, flips the flag between
 * "1" and "0" and saves it through the adapter's keyword provider. It then posts a
 * BoothVisitedEvent, passes the booth to updateBooth and requests event info again. The update
 * path matches ExhibitorMenuActions.start, but this class posts BoothVisitedEvent, not
 * VisitedChangedEvent.
 */
package app.exhibitor;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.adapter.ViewModelProviderFactory;
import app.bridge.SyncDataStore;
import app.database.EntityDatabaseHelper;
import app.navigation.ActivityLauncher;
import org.greenrobot.eventbus.EventBus;

public final class VisitedClickListener implements View.OnClickListener {
    public final BoothListFragment adapter;
    public final BoothData booth;

    public VisitedClickListener(BoothListFragment adapter, BoothData booth) {
        this.adapter = adapter;
        this.booth = booth;
    }

    @Override
    public void onClick(View view) {
        // Any value isTrue does not accept counts as not visited, so that tap sets the flag to
        // "1".
        if (StringUtils.isTrue(booth.getVisited())) {
            adapter.imageLoader.displaySync((ImageView) view,
                    "drawable://2131231684");
            booth.setVisited("0");
        } else {
            adapter.imageLoader.displaySync((ImageView) view,
                    "drawable://2131231685");
            booth.setVisited("1");
        }
        adapter.keywordProvider.update(booth);
        BoothVisitedEvent ev = new BoothVisitedEvent();
        ev.booth = booth;
        EventBus.getDefault().post(ev);

        SyncDataStore syncDataStore = new SyncDataStore(adapter.getContext(), adapter.conference);
        EntityDatabaseHelper entityDatabaseHelper = new EntityDatabaseHelper(adapter.getContext(), 5);
        ViewModelProviderFactory boothApi = new ViewModelProviderFactory(syncDataStore,
                8, entityDatabaseHelper, adapter.conference.getAccount());
        boothApi.updateBooth(booth);
        ActivityLauncher.retrieveEventInfo(adapter.getContext(),
                adapter.conference.getEventId());
    }
}
