/*
 * On tap, starts MapTraverseActivity from the home activity with a plain explicit intent that
 * carries no extras or flags.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

public final class HomeMapClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeMapClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MapTraverseActivity.class);
        activity.startActivity(intent);
    }
}
