/*
 * Forwards a tap to HomeActivity.gotoSponsors and passes the tapped view along; the only state
 * held is the activity.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class HomeSponsorsClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeSponsorsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSponsors(v);
    }
}
