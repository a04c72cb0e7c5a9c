/*
 * Forwards a tap to HomeActivity.gotoTwitter and passes the tapped view along; the only state held
 * is the activity.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class HomeTwitterClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeTwitterClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoTwitter(v);
    }
}
