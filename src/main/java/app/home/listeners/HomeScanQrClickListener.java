/*
 * On tap, calls HomeActivity.scanQR with null instead of the tapped view; the only state held is
 * the activity.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class HomeScanQrClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeScanQrClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scanQR(null);
    }
}
