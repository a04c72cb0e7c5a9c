/*
 * Opens the new-post screen for the search screen's current channel, with no photo and without
 * starting the camera.
 */
package feed.ui;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

public final class NewFeedClickListener implements View.OnClickListener {

    public final FeedSearchActivity activity;

    public NewFeedClickListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String channel = activity.channel;
        Boolean shouldLaunchCamera = Boolean.FALSE;
        Intent intent = new Intent(activity, FeedNewFeedActivity.class);
        // The String cast picks the String overload of putExtra, so the extra is stored as a null
        // String.
        intent.putExtra("PhotoUriExtra", (String) null);
        intent.putExtra("CHANNEL", channel);
        // Boolean.FALSE tells the new screen not to open the camera on start.
        intent.putExtra("SHOULDLAUNCHCAMERAEXTRA", shouldLaunchCamera);
        activity.startActivity(intent);
    }
}
