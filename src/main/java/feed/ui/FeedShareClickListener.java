/*
 * Shares the tapped feed item through the host activity, packaging it with the conference's event
 * name and event URL.
 */
package feed.ui;

import android.view.View;

import attendee.AttendeeList;

import app.navigation.ActivityLauncher;

import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedShareable;

public final class FeedShareClickListener implements View.OnClickListener {

    public final AttendeeList host;

    public FeedShareClickListener(AttendeeList host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.openShareable((EventBaseActivity) host.host, new FeedShareable((FeedData) view.getTag(), ((Conference) host.conference).getConfig().getEventName(), ((Conference) host.conference).getConfig().getEventUrl()));
    }
}
