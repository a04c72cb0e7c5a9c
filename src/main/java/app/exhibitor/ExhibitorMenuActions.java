/*
 * Menu actions for the exhibitor detail screen, all working on the fragment's shared booth.
 * isReady reports the visited flag. start toggles it, saves it through the fragment's provider,
 * posts a VisitedChangedEvent, passes the booth to updateBooth and requests event info again.
 * onRefresh reposts the booth as a BoothInfoEvent.
 */
package app.exhibitor;

import com.twitter.sdk.android.tweetui.StringUtils;

import app.adapter.ViewModelProviderFactory;
import app.bridge.SyncDataStore;
import app.database.EntityDatabaseHelper;
import app.navigation.ActivityLauncher;
import org.greenrobot.eventbus.EventBus;
import secondarymenu.MenuReadiness;
import secondarymenu.Refreshable;

public final class ExhibitorMenuActions implements Refreshable, MenuReadiness {
    public final ExhibitorDisplayFragment fragment;

    public ExhibitorMenuActions(ExhibitorDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isReady() {
        // Reads the same flag that start flips, so its answer inverts after each start.
        return StringUtils.isTrue(fragment.booth.getVisited());
    }

    @Override
    public void start() {
        if (StringUtils.isTrue(fragment.booth.getVisited())) {
            fragment.booth.setVisited("0");
        } else {
            fragment.booth.setVisited("1");
        }
        // The local save and the bus post come before updateBooth, so subscribers already hold the
        // new flag if that call throws.
        fragment.provider.update(fragment.booth);
        EventBus.getDefault().post(new VisitedChangedEvent(fragment.booth));

        SyncDataStore syncDataStore = new SyncDataStore(fragment.getContext(),
                fragment.getConference());
        EntityDatabaseHelper entityDatabaseHelper = new EntityDatabaseHelper(
                fragment.getContext(), 5);
        ViewModelProviderFactory boothApi = new ViewModelProviderFactory(syncDataStore,
                8, entityDatabaseHelper,
                fragment.getConference().getAccount());
        boothApi.updateBooth(fragment.booth);

        ActivityLauncher.retrieveEventInfo(
                fragment.getContext(),
                fragment.getConference().getEventId());
    }

    @Override
    public void onRefresh() {
        EventBus.getDefault().post(new BoothInfoEvent(fragment.booth));
    }
}
