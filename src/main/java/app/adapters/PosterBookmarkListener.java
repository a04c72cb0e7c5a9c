/*
 * Handles a click on a poster row's bookmark icon. It shows the icon for the new state, flips the
 * poster's bookmark for the adapter's account and saves the poster through the adapter's
 * posterFilter. It then stores a SyncData record and starts a sync with it.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
* Toggles the bookmark of a poster when a row's icon is clicked.
*/
public final class PosterBookmarkListener implements View.OnClickListener {
   /**
    * The adapter holding the poster row.
    */
   public final PosterAdapter adapter;
   
   /**
    * The poster clicked.
    */
   public final PosterData poster;

   public PosterBookmarkListener(PosterAdapter adapter, PosterData poster) {
       this.adapter = adapter;
       this.poster = poster;
   }

   @Override
   public void onClick(View v) {
       PosterData itemBookmark = this.poster;

         // The icon drawn is the one for the state after the toggle.
         if (com.twitter.sdk.android.tweetui.StringUtils.isTrue(itemBookmark.getBookmarked())) {

            adapter.imageLoader.displayImage((ImageView)v, "drawable://2131231049");
            itemBookmark.toggleBookmark(adapter.account, false);
        } else {
            adapter.imageLoader.displayImage((ImageView)v, "drawable://2131231050");
            itemBookmark.toggleBookmark(adapter.account, true);
        }
        adapter.posterFilter.update(itemBookmark);

        // queue the bookmark change for syncing
        Context context = adapter.getContext();
        Conference conference = adapter.conference;
        Dao dao = EventDatabaseHelper.getHelper(context).daoFor(SyncData.class);
        SyncData sd = new SyncData();
        // The record identifies the poster by its poster id under the type name PosterData and
        // carries the account-specific post data.
        sd.setDataId(itemBookmark.getPosterID());
        sd.setDataType("PosterData");
        sd.setPostData(itemBookmark.getSyncPostData(adapter.account));
        // If the DAO insert throws SQLException it is only logged, and runSync still runs with the
        // record.
        try {
            sd.setAppClientID(conference.getClientId());
            sd.setAppEventID(conference.getEventId());
            // Marks the record as not yet synced.
            sd.setSynced("0");
            dao.create(sd);
        } catch (SQLException e) {
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
        }
        ActivityLauncher.runSync(adapter.getContext(), sd,  null, null);
   }
}
