/*
 * Binds a to-do row's text view to the title plus, on a second line, its date and time.
 */
package ld;

import android.view.View;
import android.widget.TextView;

import com.twitter.sdk.android.tweetui.StringUtils;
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
		if (StringUtils.isNotEmpty(todo.getTitle())) {
			text.append(todo.getTitle());
		}
		// The space appears only when both are set; date alone gives just the date.
		String when = (StringUtils.isNotEmpty(todo.getDate()) ? todo.getDate() : "")
				+ (StringUtils.isNotEmpty(todo.getDate()) && StringUtils.isNotEmpty(todo.getTime()) ? " " : "")
				+ (StringUtils.isNotEmpty(todo.getTime()) ? todo.getTime() : "");
		// Without date or time no newline is added, so the row stays one line.
		if (when.length() > 0) {
			text.append('\n').append(when);
		}
		((TextView) view).setText(text);
	}
}
