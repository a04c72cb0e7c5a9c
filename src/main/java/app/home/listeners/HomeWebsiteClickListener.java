/*
 * On tap, opens the event website address taken from the current application config.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import app.navigation.ActivityLauncher;

public final class HomeWebsiteClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeWebsiteClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int ignored = HomeActivity.DEFAULT_FLAG;
        ((EventBaseActivity) activity).configInfo = BelraRoApplication.getConfigInfo();

        // The config was reloaded from BelraRoApplication and stored on the activity just above,
        // so each tap picks up a changed address. The address goes to openLink as is, without
        // trimming.
        String url = ((EventBaseActivity) activity).configInfo.getEventWebsite();
        ActivityLauncher.openLink(((EventBaseActivity) activity), url);
    }
}
