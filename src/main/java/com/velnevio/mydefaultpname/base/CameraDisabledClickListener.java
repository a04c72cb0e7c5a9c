package com.velnevio.mydefaultpname.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The "Yes" button of the camera-disabled dialog: opens the app's page in the system settings,
 * where the user can allow the camera.
 */
public final class CameraDisabledClickListener implements DialogInterface.OnClickListener {
	public final Activity activity;

	public CameraDisabledClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
