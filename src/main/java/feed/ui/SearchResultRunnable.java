/*
 * Runs on the feed search screen after a load. A value of 0 re-applies the saved filter text, any
 * other value shows the download error toast, and the refresh spinner is stopped in both cases.
 */
package feed.ui;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

import app.util4.ColorUtils;

public final class SearchResultRunnable implements Runnable {

    public final int position;
    public final FeedSearchActivity activity;

    public SearchResultRunnable(FeedSearchActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (position) {
            // The list is refiltered with the text saved on the activity, so a search in progress
            // survives the reload.
            case 0:
                activity.filterList(activity.savedFilterText);
                activity.swipeRefreshLayout.setRefreshing(false);
                break;
            // Every value except 0 lands here, shows the downloading error message and does not
            // refilter.
            default:
                String message = activity.getString(R.string.downloading_error);
                ColorUtils.showToast(activity, message);
                activity.swipeRefreshLayout.setRefreshing(false);
                break;
        }

    }
}
