/*
 * Opens the displayed exhibitor's booth file through ActivityLauncher.openLink. The booth is read
 * at click time, not at construction.
 */
package app.exhibitor;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class MapClickListener implements View.OnClickListener {
    public final ExhibitorDisplayFragment fragment;

    public MapClickListener(ExhibitorDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openLink(fragment.getActivity(),
                fragment.booth.getBoothFile());
    }
}
