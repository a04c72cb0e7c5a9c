/*
 * On tap, calls HomeActivity.gotoMessages with null instead of the tapped view, the same as
 * HomeInboxClickListener.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class HomeMessagesClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeMessagesClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoMessages(null);
    }
}
