package ld;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;
import com.velnevio.mydefaultpname.todos.TodoSearchActivity;

/**
 * The "add to-do" button of the to-do list: opens the to-do detail screen without a guid, which
 * makes a new to-do.
 */
public final class PresenterSaveTask implements View.OnClickListener {
	public final TodoSearchActivity activity;

	public PresenterSaveTask(TodoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TodoDetailActivity.class));
	}
}
