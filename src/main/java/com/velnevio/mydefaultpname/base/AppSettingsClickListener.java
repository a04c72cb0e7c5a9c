/*
 * Dialog button handler that opens the system app-details settings screen for the hosting
 * activity's own package, where per-app settings such as permissions are shown.
 */
package com.velnevio.mydefaultpname.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
	public final EventBaseActivity activity;
	public AppSettingsClickListener(EventBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		EventBaseActivity activity = this.activity;
		Intent intent = new Intent();
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		// The package scheme with the activity's own package name targets this app's details page;
		// the dialog and button index are ignored.
		intent.setData(Uri.fromParts("package", activity.getPackageName(), (String)null));
		activity.startActivity(intent);
	}
}
