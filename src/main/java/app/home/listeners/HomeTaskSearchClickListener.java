/*
 * On tap, starts TaskSearchActivity with no extras, the same as HomeTaskSearchAltClickListener.
 * HomeLeaderboardClickListener adds a leaderboardOption extra to the same screen.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

public final class HomeTaskSearchClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeTaskSearchClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int ignored = HomeActivity.DEFAULT_FLAG;
        Intent intent = new Intent(activity, TaskSearchActivity.class);
        activity.startActivity(intent);
    }
}
