package app.slideshow;

import android.net.Uri;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.schedules.ScheduleData;

/**
 * The audience response system (ARS) link of a slide: the event's ARS address (a path is taken on
 * the app's server) with the account, the presentation, its schedule row and the slide number as
 * query parameters. SlideShowActivity.arsClicked opens it.
 */
public final class ArsLink {
    public final AccountDetails account;
    public final Presentation presentation;
    public final ScheduleData schedule;
    public final String slideNumber;
    public final String serverUrl;
    public final String arsUrl;

    public ArsLink(AccountDetails account, Presentation presentation, ScheduleData schedule,
            String slideNumber, String serverUrl, String arsUrl) {
        this.account = account;
        this.presentation = presentation;
        this.schedule = schedule;
        this.slideNumber = slideNumber;
        this.serverUrl = serverUrl;
        this.arsUrl = arsUrl;
    }

    /** The link to open. */
    public String m() {
        String base = arsUrl != null ? arsUrl.trim() : "";
        if (!base.startsWith("http") && serverUrl != null) {
            base = serverUrl + base;
        }
        Uri.Builder builder = Uri.parse(base).buildUpon();
        builder.appendQueryParameter("AccountID", account.getAccountID());
        builder.appendQueryParameter("AccountKey", account.getAccountKey());
        builder.appendQueryParameter("EventID", account.getAppEventID());
        builder.appendQueryParameter("ClientID", account.getAppClientID());
        builder.appendQueryParameter("PresentationID", presentation.getId());
        if (schedule != null) {
            builder.appendQueryParameter("ScheduleID", schedule.getScheduleID());
        }
        builder.appendQueryParameter("SlideNumber", slideNumber);
        return builder.build().toString();
    }
}
