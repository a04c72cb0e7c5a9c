/*
 * Opens a video link for a poster or presentation, wrapped with account parameters. The poster's
 * video link is used when a poster is present; otherwise the presentation's video URL is used.
 * Either one goes through PresentationAccountParams with the account details and presentation, and
 * the resulting value is opened.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationAccountParams;

public final class VideoClickListener implements View.OnClickListener {
    public final ItemHolder holder;

    public VideoClickListener(ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final ItemHolder holder = this.holder;
        if (holder.poster != null) {
            Context context = v.getContext();
            String url;

            Presentation presentation = holder.presentation;
            AccountDetails accountDetails = holder.accountDetails;
            // In the poster branch the presentation passed in may be null, since only the poster
            // was checked.
            url = new PresentationAccountParams(accountDetails, presentation, holder.poster.getVideoLink()).value;

            // holder.highlighted picks openLink over openUrl, and both branches make that same
            // choice.
            if (holder.highlighted) {
                ActivityLauncher.openLink(context, url);
            } else {
                ActivityLauncher.openUrl(context, url);
            }
        } else if (holder.presentation != null) {
            Context context = v.getContext();
            String url;

            Presentation presentation = holder.presentation;
            AccountDetails accountDetails = holder.accountDetails;
            url = new PresentationAccountParams(accountDetails, presentation, holder.presentation.getUrlVideo()).value;

            if (holder.highlighted) {
                ActivityLauncher.openLink(context, url);
            } else {
                ActivityLauncher.openUrl(context, url);
            }
        }
    }
}
