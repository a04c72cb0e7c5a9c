/*
 * Opens task search for a menu button. It goes through the navigator with the code "74" when one
 * is set, and otherwise starts TaskSearchActivity directly.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

public final class TaskSearchClickListener implements View.OnClickListener {
    public final MenuItemButton item;

    public TaskSearchClickListener(MenuItemButton item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final MenuItemButton item = this.item;
        if (item.navigator != null) {
            item.navigator.onTextChanged("74");
        } else {
            Context context = v.getContext();
            Intent intent = new Intent(context, TaskSearchActivity.class);

            TaskData data = TaskSearchActivity.selectedTask;

            // The direct start passes leaderboardOption 3 as its only extra; the navigator path
            // passes no such value.
            intent.putExtra("leaderboardOption", 3);
            context.startActivity(intent);
        }
    }
}
