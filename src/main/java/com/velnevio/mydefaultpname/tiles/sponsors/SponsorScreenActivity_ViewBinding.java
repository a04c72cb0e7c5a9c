/*
 * Binds the sponsor screen activity's four view fields to views found by id under a root view,
 * casting each to its declared type. unbind() nulls the target and the fields, and a second call
 * throws because the target is already null.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;

public class SponsorScreenActivity_ViewBinding implements Unbinder {

    public SponsorScreenActivity target;

    /**
     * Each lookup fails with an exception naming the quoted field when the view is absent or of
     * another type.
     */
    public SponsorScreenActivity_ViewBinding(SponsorScreenActivity sponsorScreenActivity, View view) {
        this.target = sponsorScreenActivity;
        sponsorScreenActivity.indexDisplay = Utils.findRequiredViewAsType(view, R.ViewIds.current_index_tv, "field 'indexDisplay'", TextView.class);
        sponsorScreenActivity.ad = Utils.findRequiredViewAsType(view, R.ViewIds.ad_iv, "field 'ad'", CustomRoundedImageView.class);
        sponsorScreenActivity.progressBar = Utils.findRequiredViewAsType(view, R.ViewIds.ad_progress, "field 'progressBar'", ProgressBar.class);
        sponsorScreenActivity.rootLayout = Utils.findRequiredViewAsType(view, R.ViewIds.root_layout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        SponsorScreenActivity sponsorScreenActivity = this.target;
        if (sponsorScreenActivity != null) {
            // Clearing the target first makes a repeated unbind reach the exception below.
            this.target = null;
            sponsorScreenActivity.indexDisplay = null;
            sponsorScreenActivity.ad = null;
            sponsorScreenActivity.progressBar = null;
            sponsorScreenActivity.rootLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
