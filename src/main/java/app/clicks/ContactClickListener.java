/*
 * Sends every click to ActivityLauncher.openImageDownloadOne with the clicked view's context.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class ContactClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.openImageDownloadOne(v.getContext());
    }
}
