/*
 * Click handler that asks the feed search screen for the camera permission and passes the result
 * to a NewPhotoPostCallback built with the screen's channel.
 */
package feed.ui;

import android.view.View;

import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

public final class CameraPermissionListener implements View.OnClickListener {

    public final FeedSearchActivity activity;

    public CameraPermissionListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The channel is read when the click happens, not when the listener is made, so the
        // callback gets the channel current at that moment.
        String channel = activity.channel;
        String[] permissions = new String[]{"android.permission.CAMERA"};
        NewPhotoPostCallback callback = new NewPhotoPostCallback(channel, activity);
        activity.requestPermissions(permissions, callback);
    }
}
