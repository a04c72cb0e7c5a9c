package app.dialog;

import android.content.DialogInterface;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;

/**
 * Button of an alert dialog. Built with an action code only, the button closes the dialog (the OK,
 * No and Cancel buttons). Built with the attendee profile screen, it is the "Yes" of the screen's
 * cancel confirmation: sharing is turned off, as the dialog says, and the screen's cancel goes on.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AttendeeProfileActivity activity;

    public DialogButtonListener(int action) {
        this.action = action;
        this.activity = null;
    }

    public DialogButtonListener(AttendeeProfileActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity != null) {
            // With the flag off, cancel no longer asks and leaves the screen.
            BelraRoApplication.getAccountDetails().setAccountShareFlag("0");
            activity.cancel(activity.findViewById(android.R.id.content));
        }
    }
}
