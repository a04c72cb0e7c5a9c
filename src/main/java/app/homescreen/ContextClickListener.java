/*
 * Click handler that opens the attendee profile from the clicked view's context, passing true.
 */
package app.homescreen;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class ContextClickListener
implements View.OnClickListener {
    public ContextClickListener() {
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.openAttendeeProfile(view.getContext(), true);
    }
}
