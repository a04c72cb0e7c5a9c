package messaging;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;
import com.velnevio.mydefaultpname.messages.SendMessageActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

/**
 * Reply button of a shown message: opens the message form addressed to the message's sender
 * (the app user of this event whose account id the message's "fromId" holds).
 */
public final class ReplyClickListener implements View.OnClickListener {

    public final MessageDetailsActivity activity;

    public ReplyClickListener(MessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        criteria.putParam("accountID", activity.m.getFromId());
        criteria.putParam("appEventID", activity.getConference2().getEventId());
        AppUser sender = (AppUser) new AppUserDao(activity).q(criteria);
        if (sender == null) {
            // The sender is not among this event's app users, so there is no one to address.
            Toast.makeText(activity, "The sender of this message can't be found.", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(activity, SendMessageActivity.class);
        intent.putExtra("appUser", sender);
        activity.startActivity(intent);
    }
}
