/*
 * Shows the personal summary screen for the current event and recolours its header from the app's
 * configured navigation colours. It offers two View-taking handlers: one emails the summary
 * through SummaryMailer, and the other opens a web launcher page built from the signed-in
 * account's key, event ID and client ID. onCreate must inflate the layout before it looks up the
 * header. onDestroy releases the summary image after the base teardown.
 */
package com.velnevio.mydefaultpname.personal_summary;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.UiHelpers;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

import app.navigation.ActivityLauncher;

import w4.SummaryMailer;

public class PersonalSummaryActivity extends EventBaseActivity {

    @Override
    public final void initViews() {
    }

    /**
     * Takes a View so it can act as a click callback, and passes this activity and the current
     * conference to SummaryMailer.
     */
    public void emailSummary(View v) {
        SummaryMailer.emailSummary(this, getConference());
    }


    /**
     * Builds the launcher URL by appending the three account values as query parameters in the
     * order AccountKey, AccountEventID, AccountClientID, then hands the URL to ActivityLauncher to
     * open.
     */
    public void launchSummary(View v) {
        String eventKey = BelraRoApplication.getAccountDetails().getAccountKey();
        String eventID = BelraRoApplication.getAccountDetails().getAccountEventID();
        String clientID = BelraRoApplication.getAccountDetails().getAccountClientID();

        String url = "https://www.summaries.example/app/notes/summarylauncher.asp?";
        url += "AccountKey=" + eventKey;
        url += "&AccountEventID=" + eventID;
        url += "&AccountClientID=" + clientID;

        ActivityLauncher.openLink(
                this, url);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personal_summary);

        String eventId = getConference().getEventId();
        String clientId = getConference().getClientId();
        String accountKey = BelraRoApplication.getAccountDetails().getAccountKey();

        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        // Tints the text of each TextView child and the drawable of each ImageView child with the
        // nav foreground colour, while other child types keep their look; Color.parseColor throws
        // on a malformed colour string.
        for (int c = 0; c < header.getChildCount(); c++) {
            View v = header.getChildAt(c);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(Color.parseColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor()));
            } else if (v instanceof ImageView) {
                Drawable drawable = ((ImageView) v).getDrawable();
                drawable.setTint(Color.parseColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor()));
            }
        }

        // The header background becomes a solid ColorDrawable of the configured nav background
        // colour, parsed the same way as the foreground.
        header.setBackground(new ColorDrawable(Color.parseColor((configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor())));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The image view is looked up after super.onDestroy, so the layout must still be attached
        // when UiHelpers.releaseImage runs.
        ImageView personalSummary = (ImageView) findViewById(R.id.personal_summary);
        UiHelpers.releaseImage(personalSummary);
    }

}
