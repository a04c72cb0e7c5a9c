/*
 * On tap, opens the trimmed fourth entry of urls through ActivityLauncher.openLink.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;
import app.navigation.ActivityLauncher;

public final class HomeFallbackUrlClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final String[] urls;

    public HomeFallbackUrlClickListener(HomeActivity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        // An array with fewer than four entries makes the tap do nothing rather than throw.
        if (urls.length >= 4) {
            String url = urls[3].trim();
            ActivityLauncher.openLink(activity, url);
        }
    }
}
