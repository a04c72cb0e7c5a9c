/*
 * Opens the app-store page for this app's own package, taken from the application instance, on
 * every click.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.BelraRoApplication;

public final class RateAppClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.openAppStore(v.getContext(), BelraRoApplication.instance.getPackageName());
    }
}
