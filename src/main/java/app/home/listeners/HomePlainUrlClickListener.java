/*
 * On tap, passes the trimmed fourth entry of urls to ActivityLauncher.openUrl, where the other URL
 * listeners here use openLink.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;
import app.navigation.ActivityLauncher;

public final class HomePlainUrlClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final String[] urls;

    public HomePlainUrlClickListener(HomeActivity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        // An array with fewer than four entries leaves the tap with no effect.
        if (urls.length >= 4) {
            String title = urls[3].trim();
            ActivityLauncher.openUrl(activity, title);
        }
    }
}
