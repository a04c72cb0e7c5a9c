/*
 * On tap, starts GlanceActivity from the home activity with a plain explicit intent that carries
 * no extras or flags.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

public final class HomeGlanceClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeGlanceClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int ignored = GlanceActivity.INITIAL_INDEX;
        Intent intent = new Intent(activity, GlanceActivity.class);
        activity.startActivity(intent);
    }
}
