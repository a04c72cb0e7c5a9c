/*
 * Opens the company website of the activity's booth data, read at click time, using the clicked
 * view's context.
 */
package app.booth;

import android.view.View;

import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;

import app.navigation.ActivityLauncher;

public final class WebsiteClickListener implements View.OnClickListener {
    public final CoExhibitorActivity activity;

    public WebsiteClickListener(CoExhibitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        ActivityLauncher.openLink(v.getContext(), this.activity.boothData.getCompanyWebsite());
    }

}
