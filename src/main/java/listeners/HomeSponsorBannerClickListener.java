package listeners;

import android.view.View;

import app.navigation.ActivityLauncher;

import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Click on the sponsor banner of the home screen. The banner is one sponsor record of the config,
 * comma-separated (name, link, image file): the sponsor's link opens when the record has one,
 * otherwise the sponsor list.
 */
public final class HomeSponsorBannerClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final String[] sponsorParts;

    public HomeSponsorBannerClickListener(HomeActivity activity, String[] sponsorParts) {
        this.activity = activity;
        this.sponsorParts = sponsorParts;
    }

    @Override
    public void onClick(View v) {
        String link = sponsorParts.length > 1 ? sponsorParts[1].trim() : "";
        if (link.startsWith("http")) {
            ActivityLauncher.openLink(v.getContext(), link);
        } else {
            activity.gotoSponsors(v);
        }
    }
}
