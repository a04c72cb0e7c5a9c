package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

/**
 * The alerts button of the secondary menu (ExhibitorMenuItem 2): opens the alert messages.
 */
public final class AlertsClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		ActivityLauncher.openMessageSearch(v.getContext());
	}
}
