/*
 * On tap, starts TaskSearchActivity with the integer extra leaderboardOption set to 3.
 * HomeTaskSearchClickListener opens the same screen without that extra.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

public final class HomeLeaderboardClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeLeaderboardClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TaskSearchActivity.class);
        TaskData selectedTask = TaskSearchActivity.selectedTask;
        intent.putExtra("leaderboardOption", 3);
        activity.startActivity(intent);
    }
}
