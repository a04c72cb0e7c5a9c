/*
 * Opens an asset's URL through ActivityLauncher.openLink when tapped, then records an ItemTapped
 * action under the asset's tracker id.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import app.navigation.ActivityLauncher;

public final class AssetUrlClickListener implements View.OnClickListener {

	public final DocumentDetailsActivity activity;
	public final DocumentAssetData asset;

	public AssetUrlClickListener(final DocumentDetailsActivity activity, final DocumentAssetData asset) {
      this.activity = activity;
      this.asset = asset;
	}

	@Override
	public void onClick(final View v) {
		// Unlike AssetLinkClickListener, the URL is passed on as stored, without any request
		// wrapping.
		String assetUrl = this.asset.getUrl();
		ActivityLauncher.openLink(this.activity, assetUrl);
		this.activity.getEventDataHelper().trackAction(this.asset.getTrackerId(), "ItemTapped");
	}
}
