/*
 * Handles clicks on an exhibitor staff screen in one of two modes, picked by the constructor used.
 * The one-argument form opens the booth's company website. The two-argument form shares the staff
 * member by email. Both read the activity's booth at click time, not at construction.
 */
package app.exhibitor;

import android.view.View;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.speakers.BoothStaffShareable;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.badges.BadgeInfo;
import app.navigation.ActivityLauncher;
import app.share.ShareIntentHelper;

public final class StaffActionListener implements View.OnClickListener {
    public final ExhibitorStaffDisplayActivity activity;
    /**
     * Set only by the constructors: 0 from the one-argument form opens the website, 1 from the
     * two-argument form shares by email.
     */
    public final int mode;

    public StaffActionListener(ExhibitorStaffDisplayActivity activity) {
        this.mode = 0;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                BoothData boothData = activity.booth;
                // A null booth, or a null or empty website, ends the click with no action; the
                // website is read again below rather than kept.
                if (StringUtils.isNotEmpty(boothData != null ? boothData.getCompanyWebsite() : null)) {
                    BoothData boothData2 = activity.booth;
                    ActivityLauncher.openLink(activity, boothData2 != null ? boothData2.getCompanyWebsite() : null);
                    return;
                }
                return;
            default:
                // Refreshes activity.configInfo from the application as a side effect before its
                // event name goes into the share text.
                BoothStaffShareable boothStaffShareable = new BoothStaffShareable(activity.staffItem, activity.booth, (activity.configInfo = BelraRoApplication.getConfigInfo()).getEventName());
                // Recipients, subject, body and attachment all come from the shareable built on
                // the previous line.
                ShareIntentHelper.sendEmail(v.getContext(), boothStaffShareable.getEmailsTo(), boothStaffShareable.getEmailSubject(), boothStaffShareable.getEmailBody(), boothStaffShareable.getShareFile());
                return;
        }
    }

    public StaffActionListener(BadgeInfo model, ExhibitorStaffDisplayActivity activity) {
        this.mode = 1;
        this.activity = activity;
    }
}
