/*
 * Opens the Twitter link of whatever booth the fragment holds at click time, through
 * ActivityLauncher and the fragment's activity.
 */
package app.exhibitor;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class TwitterClickListener implements View.OnClickListener {
    public final ExhibitorDisplayFragment fragment;
    public TwitterClickListener(ExhibitorDisplayFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openLink(fragment.getActivity(), this.fragment.booth.getCompanyTwitter());
    }
}
