/*
 * Hands the tapped view's context to ActivityLauncher.openImageDownloadOne and does nothing else.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class ContextActionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.openImageDownloadOne(v.getContext());
    }
}
