/*
 * Sends an email share built from the activity's shareable, then finishes the activity. Recipients
 * come from the shareable, or from the account email when the shareable or its recipient list is
 * null. Subject, body and attachment stay null when there is no shareable.
 */
package app.share.actions;

import android.view.View;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;

import app.share.ShareIntentHelper;

import java.io.File;

public final class EmailShareClickListener implements View.OnClickListener {
    public final ShareableActivity activity;

    public EmailShareClickListener(ShareableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] emailTo;
        String emailSubject = null;
        ShareableActivity shareActivity = activity;
        // The shareable is null-checked first, so getEmailsTo is called only on an existing
        // shareable.
        if (shareActivity.shareable == null || shareActivity.shareable.getEmailsTo() == null) {
            // Fall back to the account's own address
            emailTo = new String[1];
            emailTo[0] = BelraRoApplication.getAccountDetails().getAccountEmail();
        }
        else {
            emailTo = shareActivity.shareable.getEmailsTo();
        }

        if (shareActivity.shareable != null) {
            emailSubject = shareActivity.shareable.getEmailSubject();
        }
        String emailBody = null;
        if (shareActivity.shareable != null) {
            emailBody = shareActivity.shareable.getEmailBody();
        }

        File pdf = null;
        if (shareActivity.shareable != null) {
            pdf = shareActivity.shareable.getShareFile();
        }
        // Start the email share
        ShareIntentHelper.sendEmail(shareActivity, emailTo, emailSubject, emailBody, pdf);
        // The activity finishes right after it hands off to ShareIntentHelper, whatever the email
        // app then does.
        shareActivity.finish();
    }
}
