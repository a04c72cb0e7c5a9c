/*
 * Opens the new-comment screen for the tapped feed item when the item is from today, and otherwise
 * shows a long toast saying comments are not possible yet.
 */
package feed.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import attendee.AttendeeList;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;

public final class FeedCommentClickListener implements View.OnClickListener {

    public final AttendeeList host;

    public FeedCommentClickListener(AttendeeList host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        EventBaseActivity act = (EventBaseActivity) host.host;
        // The view's tag must be a FeedData. Items from other days go to the toast branch and
        // start no screen.
        if (((FeedData) view.getTag()).isFromToday()) {
            Context context = view.getContext();
            FeedData feedData = (FeedData) view.getTag();
            Intent intent = new Intent(context, FeedNewCommentActivity.class);
            // The item is put in the intent as Serializable under "FEED", so FeedData must
            // implement Serializable or this cast throws.
            intent.putExtra("FEED", (java.io.Serializable) feedData);
            act.startActivity(intent);
        } else {
            // The host's activity supplies both the toast context and the localized message.
            Toast.makeText(act, act.getString(R.string.cannot_comment_before_today), Toast.LENGTH_LONG).show();
        }
    }
}
