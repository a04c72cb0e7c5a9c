package w4;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;

import app.share.ShareIntentHelper;

/**
 * The personal summary screen's mail action: opens the mail app with the link to the account's
 * personal summary (the same summary launcher link the screen opens in launchSummary).
 */
public final class SummaryMailer {

    private SummaryMailer() {
    }

    public static void emailSummary(Context context, Conference conference) {
        AccountDetails account = conference.getAccount();
        String url = "https://www.summaries.example/app/notes/summarylauncher.asp?"
                + "AccountKey=" + account.getAccountKey()
                + "&AccountEventID=" + account.getAccountEventID()
                + "&AccountClientID=" + account.getAccountClientID();
        ShareIntentHelper.sendEmail(context, new String[0], "My summary", url, null);
    }
}
