/*
 * Routes touches on the meeting screen's time and date fields to MeetingActivity: action 0 goes to
 * timeStartClicked, action 1 goes to timeEndClicked, and any other value goes to dateClicked.
 */
package app.schedule;

import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.meeting.MeetingActivity;

public final class MeetingTouchListener implements View.OnTouchListener {
    public final MeetingActivity activity;
    public final int action;

    public MeetingTouchListener(MeetingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (action) {
            case 0:
                // The activity's boolean is returned as it is, so the activity decides whether the
                // touch is consumed.
                return activity.timeStartClicked(event);
            case 1:
                return activity.timeEndClicked(event);
            default:
                return activity.dateClicked(event);
        }
    }
}
