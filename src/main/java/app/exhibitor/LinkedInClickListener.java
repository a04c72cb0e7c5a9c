/*
 * Opens the LinkedIn link of whatever booth the fragment holds at click time, through
 * ActivityLauncher and the fragment's activity.
 */
package app.exhibitor;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class LinkedInClickListener implements View.OnClickListener {
    public final ExhibitorDisplayFragment fragment;
    public LinkedInClickListener(ExhibitorDisplayFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openLink(fragment.getActivity(), this.fragment.booth.getCompanyLinkedIn());
    }
}
