/*
 * Runnable that ends a schedule refresh on MyScheduleSearchActivity. Action 0 handles success, and
 * any other value shows a downloading_error toast. Both paths stop the swipe-refresh spinner.
 */
package app.schedule;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;

import app.util4.ColorUtils;

public final class MyScheduleSearchTask implements Runnable {
    public final int action;
    public final MyScheduleSearchActivity activity;

    public MyScheduleSearchTask(MyScheduleSearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                MyScheduleSearchActivity activity = this.activity;
                // The combined list and the selected day are reset and the day filter is flagged
                // for setup before filterList runs, so the saved search text is applied again to
                // the reset state.
                activity.needsDayFilterSetup = true;
                activity.combinedItems = null;
                activity.selectedDay = null;
                this.activity.lastRefreshTime = System.currentTimeMillis();
                this.activity.filterList(this.activity.savedFilterText);
                this.activity.swipeRefresh.setRefreshing(false);
                return;
            }
            default: {
                MyScheduleSearchActivity activity = this.activity;
                ColorUtils.showToast(activity, activity.getString(R.string.downloading_error));
                activity.swipeRefresh.setRefreshing(false);
            }
        }
    }
}
