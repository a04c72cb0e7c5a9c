/*
 * On tap, starts UniversalSearchActivity from the home activity with a plain explicit intent that
 * carries no extras or flags.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

public final class HomeUniversalSearchClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeUniversalSearchClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UniversalSearchActivity.class);
        activity.startActivity(intent);
    }
}
