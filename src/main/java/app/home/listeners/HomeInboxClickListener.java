/*
 * On tap, calls HomeActivity.gotoMessages with null instead of the tapped view, the same as
 * HomeMessagesClickListener.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class HomeInboxClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeInboxClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoMessages(null);
    }
}
