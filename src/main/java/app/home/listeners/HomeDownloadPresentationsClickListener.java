/*
 * Forwards a tap to HomeActivity.downloadAllPresentations and passes the tapped view along; the
 * only state held is the activity.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class HomeDownloadPresentationsClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeDownloadPresentationsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadAllPresentations(v);
    }
}
