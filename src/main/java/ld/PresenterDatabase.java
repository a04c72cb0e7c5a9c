package ld;

import android.view.View;
import android.widget.TextView;

import com.twitter.sdk.android.tweetui.l_2;
import com.velnevio.mydefaultpname.todos.TodoData;

import recycler.binding.ViewBinder;

/**
 * To-do search row title: the to-do's title, then its date and time on a second line when set.
 */
public final class PresenterDatabase implements ViewBinder {

	@Override
	public void bound(View view) {
	}

	@Override
	public void bindValue(View view, Object value, int position) {
		TodoData todo = (TodoData) value;
		StringBuilder text = new StringBuilder();
		if (l_2.z(todo.getTitle())) {
			text.append(todo.getTitle());
		}
		String when = (l_2.z(todo.getDate()) ? todo.getDate() : "")
				+ (l_2.z(todo.getDate()) && l_2.z(todo.getTime()) ? " " : "")
				+ (l_2.z(todo.getTime()) ? todo.getTime() : "");
		if (when.length() > 0) {
			text.append('\n').append(when);
		}
		((TextView) view).setText(text);
	}
}
