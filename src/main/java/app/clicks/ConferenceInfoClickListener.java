/*
 * Calls ActivityLauncher.openMainMenu with selector 14 and no extras each time the view is
 * clicked.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class ConferenceInfoClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		ActivityLauncher.openMainMenu(v.getContext(), 14, null);
	}

}
