/*
 * Forwards a tap to HomeActivity.gotoFacebook and passes the tapped view along; the only state
 * held is the activity.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class HomeFacebookClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeFacebookClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoFacebook(v);
    }
}
