/*
 * Opens the full-image screen for the feed item stored in the clicked view's tag.
 */
package feed.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import attendee.AttendeeList;

import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;

public final class FeedImageClickListener implements View.OnClickListener {

    public final AttendeeList host;

    public FeedImageClickListener(AttendeeList host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        FeedData feedData = (FeedData) view.getTag();
        EventBaseActivity act = (EventBaseActivity) host.host;
        Intent intent = new Intent(act, FeedImageActivity.class);
        // The item travels as a Serializable extra under "feedDataExtra", started from the host's
        // activity.
        intent.putExtra("feedDataExtra", (java.io.Serializable) feedData);
        act.startActivity(intent);
    }
}
