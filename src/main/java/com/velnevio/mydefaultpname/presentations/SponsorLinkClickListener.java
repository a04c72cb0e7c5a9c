/*
 * Opens the sponsor's URL on click through ActivityLauncher, using the clicked view's context; the
 * URL is read from the sponsor at click time.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.sponsors.SponsorData;

public final class SponsorLinkClickListener implements View.OnClickListener {
    public final SponsorData sponsor;

    public SponsorLinkClickListener(SponsorData sponsorData) {
        this.sponsor = sponsorData;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.openLink(view.getContext(), this.sponsor.getSpURL());
    }
}
