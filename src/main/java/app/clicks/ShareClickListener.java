/*
 * Hands the item's shareable to ActivityLauncher.openShareable on every click, using the clicked
 * view's context.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

/**
 * Opens the share screen for the item's shareable.
 *
 */
public final class ShareClickListener implements View.OnClickListener{
	public final SpeakerMenuItem item;
	
	public ShareClickListener(final SpeakerMenuItem item){
		this.item = item;
	}
	

    @Override
    public void onClick(View v) {
	  ActivityLauncher.openShareable(v.getContext(), item.shareable);
    }
}
