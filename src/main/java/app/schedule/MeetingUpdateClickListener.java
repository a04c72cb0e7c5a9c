/*
 * Debounced click handler that passes a tap on the meeting screen's update control to
 * MeetingActivity.updateClicked; the base class drops repeat taps that come in quick succession.
 */
package app.schedule;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.meeting.MeetingActivity;

public final class MeetingUpdateClickListener extends DebouncingOnClickListener {
    public final MeetingActivity activity;

    public MeetingUpdateClickListener(MeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.updateClicked();
    }
}
