/*
 * Hands the tapped view's context to ActivityLauncher.openImageDownloadAll; the listener keeps no
 * state.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class ContextInfoClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.openImageDownloadAll(v.getContext());
    }
}
