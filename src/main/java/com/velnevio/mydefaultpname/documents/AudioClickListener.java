/*
 * When tapped, asks Android to view a local file as audio, then logs an ItemTapped action for the
 * asset.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;

import java.io.File;

public final class AudioClickListener implements View.OnClickListener {

	public final DocumentDetailsActivity activity;
	public final File file;
	public final DocumentAssetData asset;

	public AudioClickListener(final DocumentDetailsActivity activity, File file,
                              final DocumentAssetData asset) {
      this.activity = activity;
      this.file = file;
      this.asset = asset;
	}
	
	@Override
	public void onClick(final View view1) {
		Intent assetIntent = new Intent();
        assetIntent.setAction(Intent.ACTION_VIEW);
        assetIntent.setDataAndType(Uri.fromFile(file) , "audio/*");
        this.activity.startActivity(assetIntent);
        // The asset is used only for its tracker id, and tracking runs after startActivity
        // returns.
        this.activity.getEventDataHelper().trackAction(asset.getTrackerId(), "ItemTapped");
	}
}
