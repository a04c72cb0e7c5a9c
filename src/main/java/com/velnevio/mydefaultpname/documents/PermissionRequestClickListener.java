/*
 * When tapped, asks the activity to request the permissions in CalendarUtils.PERMISSIONS. The
 * callback is a DispatchHandler built from this listener and the code 13.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import db.CalendarUtils;
import app.dispatch.DispatchHandler;

import java.io.File;

public final class PermissionRequestClickListener implements View.OnClickListener {

	public final DocumentDetailsActivity activity;
	/**
	 * The asset file and data are public final fields, so they stay reachable through the listener
	 * object that is passed to DispatchHandler.
	 */
	public final File assetFile;
	public final DocumentAssetData assetData;

	public PermissionRequestClickListener(final DocumentDetailsActivity activity,
										  final File assetFile,
										  final DocumentAssetData assetData) {
      this.activity = activity;
      this.assetFile = assetFile;
      this.assetData = assetData;
	}
	
	@Override
	public void onClick(final View v) {
		DispatchHandler handler = new DispatchHandler(this, 13);
		activity.requestPermissions(CalendarUtils.PERMISSIONS, handler);
	}
}
