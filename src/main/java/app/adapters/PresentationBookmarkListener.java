/*
 * Handles a click on a presentation's bookmark icon. Presentations that block favoriting, or whose
 * favorite is external, get a colored toast for 2500 ms, built from the adapter's config, instead
 * of a change. Otherwise the icon and bookmark flip. On every click, blocked or not, the
 * presentation is then passed to adapter.actions.updatePresentation, and a SyncData record is
 * stored and sent to runSync.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;
import toast.ColoredToast;

import java.sql.SQLException;

/**
* Toggles the bookmark of the list item.
*/
public final class PresentationBookmarkListener implements View.OnClickListener {
    /**
     * The adapter holding the presentation row.
     */
    public final PresentationListAdapter adapter;

    /**
     * The presentation clicked.
     */
    public final Presentation presentation;

    public PresentationBookmarkListener(PresentationListAdapter adapter, Presentation presentation) {
        this.adapter = adapter;
        this.presentation = presentation;
    }

    @Override
    public void onClick(View v) {
        Presentation item = this.presentation;
    	
    	// Blocked and not bookmarked: the cannot-favorite message.
    	if (item.isBlockFav() && !item.isBookmarked()) {
    		org.greenrobot.eventbus.EventBus.getDefault().post(new ColoredToast(adapter.getConfig()
    				.getCannotFavMessage(), adapter.getConfig().getNavBgColor(),
    				adapter.getConfig().getNavFgColor(), 2500L));
    	} else if (item.isBlockFav() && item.isBookmarked()) {
    		// Blocked and already bookmarked: the cannot-unfavorite message.
    		org.greenrobot.eventbus.EventBus.getDefault().post(new ColoredToast(adapter.getConfig()
    				.getCannotUnfavMessage(), adapter.getConfig().getNavBgColor(),
                    adapter.getConfig().getNavFgColor(), 2500L));
    	} else if (item.isExternalFav()) {
    		
    		// An external favorite gets the cannot-unfavorite message whatever its bookmark state,
    		// and is not toggled.
    		org.greenrobot.eventbus.EventBus.getDefault().post(new ColoredToast(adapter.getConfig()
    				.getCannotUnfavMessage(), adapter.getConfig().getNavBgColor(),
                    adapter.getConfig().getNavFgColor(), 2500L));
    	} else {
        
			// The icon drawn matches the state after the toggle.
			if (item.isBookmarked()) {
				adapter.imageLoader.displayImage((ImageView) v,
						"drawable://2131231049");
				item.toggleBookmark(false);
			} else {
				adapter.imageLoader.displayImage((ImageView) v,
						"drawable://2131231050");
				item.toggleBookmark(true);
			}
		}
        adapter.actions.updatePresentation(item);

        // queue the bookmark change for syncing
        Context context = adapter.getContext();
        Conference conference = adapter.conference;
        Dao dao = EventDatabaseHelper.getHelper(context).daoFor(SyncData.class);
        SyncData sd = new SyncData();
        // Stored under the presentation's id and the type name PresentationData.
        sd.setDataId(item.getId());
        sd.setDataType("PresentationData");
        sd.setPostData(item.getSyncPostData());
        // A failed insert is only logged; runSync is still called with the record.
        try {
            sd.setAppClientID(conference.getClientId());
            sd.setAppEventID(conference.getEventId());
            sd.setSynced("0");
            dao.create(sd);
        } catch (SQLException e) {
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
        }
        // The sync is started with the application context rather than the adapter's context.
        ActivityLauncher.runSync(adapter.getContext().getApplicationContext(), sd, null, null);
    }
}
