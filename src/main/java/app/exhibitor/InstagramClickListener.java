/*
 * Opens the Instagram link of whatever booth the fragment holds when clicked, passing the
 * fragment's activity to ActivityLauncher.
 */
package app.exhibitor;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class InstagramClickListener implements View.OnClickListener {
    public final ExhibitorDisplayFragment fragment;
    public InstagramClickListener(ExhibitorDisplayFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openLink(fragment.getActivity(), this.fragment.booth.getCompanyInstagram());
    }
}
