package feed.ui;

import android.view.View;

import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.google.android.gms.internal.measurement.f3;

/**
 * Asks for camera permission before any camera flow for the current channel.
 */
public final class CameraPermissionListener implements View.OnClickListener {

    public final FeedSearchActivity activity;

    public CameraPermissionListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String channel = activity.channel;
        String[] permissions = new String[]{"android.permission.CAMERA"};
        f3 callback = new f3(8, channel, activity);
        activity.requestPermissions(permissions, callback);
    }
}
