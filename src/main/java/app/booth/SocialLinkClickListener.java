/*
 * Click handler that opens one link of the shown booth with ActivityLauncher.openLink and the
 * application context. The index fixed at construction picks which link. The link is read from
 * activity.boothData at click time.
 */
package app.booth;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;

import app.navigation.ActivityLauncher;

public final class SocialLinkClickListener implements View.OnClickListener {
    public final int index;
    public final BoothDisplayActivity activity;

    public SocialLinkClickListener(BoothDisplayActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        Context context = activity.getApplicationContext();

        // Index 0 opens getCompanyFacebook, 1 opens getCompanyLinkedIn, and 2 opens
        // getCompanyTwitter. Any other value, such as 3, opens getCompanyInstagram.
        switch (index) {
            default:
                ActivityLauncher.openLink(context, this.activity.boothData.getCompanyInstagram());
                break;
            case 2:
                ActivityLauncher.openLink(context, this.activity.boothData.getCompanyTwitter());
                break;
            case 1:
                ActivityLauncher.openLink(context, this.activity.boothData.getCompanyLinkedIn());
                break;
            case 0:
                ActivityLauncher.openLink(context, this.activity.boothData.getCompanyFacebook());
                break;
        }

    }
}
