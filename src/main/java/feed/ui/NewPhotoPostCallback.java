package feed.ui;

import android.content.Intent;

import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

import permissions.PermissionCallback;

/**
 * Once the camera may be used: opens a new post of the channel with the camera started at once
 * (the feed's take-photo button; NewFeedClickListener opens the same screen without the camera).
 */
public final class NewPhotoPostCallback implements PermissionCallback {
    public final String channel;
    public final FeedSearchActivity activity;

    public NewPhotoPostCallback(String channel, FeedSearchActivity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(activity, FeedNewFeedActivity.class);
        intent.putExtra("PhotoUriExtra", (String) null);
        intent.putExtra("CHANNEL", channel);
        intent.putExtra("SHOULDLAUNCHCAMERAEXTRA", true);
        activity.startActivity(intent);
    }
}
