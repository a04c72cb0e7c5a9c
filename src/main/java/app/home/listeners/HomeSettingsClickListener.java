/*
 * Forwards a tap to HomeActivity.gotoSettings and passes the tapped view along; the only state
 * held is the activity.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class HomeSettingsClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeSettingsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSettings(v);
    }
}
