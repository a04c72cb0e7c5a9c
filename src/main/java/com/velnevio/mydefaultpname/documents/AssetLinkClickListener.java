/*
 * Opens a document asset's link when its view is tapped and then records the tap. The asset URL is
 * first wrapped in an ApiRequest with the account details from BelraRoApplication, and the
 * request's value is what gets opened.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;

import app.api2.ApiRequest;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import app.navigation.ActivityLauncher;

public final class AssetLinkClickListener implements View.OnClickListener {

	public final DocumentDetailsActivity activity;
	public final DocumentAssetData asset;

	public AssetLinkClickListener(final DocumentDetailsActivity activity, final DocumentAssetData asset) {
      this.activity = activity;
      this.asset = asset;
	}
	
	@Override
	public void onClick(final View v) {
		String authUrl = new ApiRequest(BelraRoApplication.getAccountDetails(), this.asset.getUrl()).value;
		// Assets flagged as external links go through openLink; all others go through openUrl.
		// Both receive the same wrapped URL.
		if (this.asset.isExternalLink()) {
			ActivityLauncher.openLink(this.activity, authUrl);
		} else {
            ActivityLauncher.openUrl(this.activity, authUrl);
        }
		// Tracking runs after either launch call, under the asset's tracker id with the action
		// ItemTapped.
		this.activity.getEventDataHelper().trackAction(this.asset.getTrackerId(), "ItemTapped");
	}
}
