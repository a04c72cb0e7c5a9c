package app.clicks;

import android.view.View;

/**
 * The all-tasks button (ExhibitorMenuItem 3): routes the navigator with code "75", the task
 * screen's all-tasks view.
 */
public final class AllTasksClickListener implements View.OnClickListener {
	public final ExhibitorMenuItem item;

	public AllTasksClickListener(ExhibitorMenuItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.navigator.onTextChanged("75");
	}
}
