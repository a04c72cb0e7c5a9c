/*
 * Opens the menu button's web link after ApiRequest turns it into the final URL. ApiRequest gets
 * the account details plus the first non-null of presenter, presentation or badge info, or the
 * account details alone when all three are null. The button's external flag picks openLink over
 * openUrl, and any failed precondition shows a no-website toast instead.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import app.api2.ApiRequest;
import app.navigation.ActivityLauncher;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.twitter.sdk.android.tweetui.StringUtils;
import app.util4.ColorUtils;
import app.badges.BadgeInfo;

public final class WebsiteLinkClickListener implements View.OnClickListener {
    public final SecondaryMenuItemBase state;

    public WebsiteLinkClickListener(SecondaryMenuItemBase state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        // Only the link branch reads webLink, and every path in that branch assigns it.
        String webLink = null;

        // All three must hold: a menu button, a link accepted by StringUtils.isNotEmpty, and a role other than "7";
        // state.accountDetails must be non-null here.
        if ((state.menuButton != null)
                && StringUtils.isNotEmpty(state.menuButton.getWebLink())
                && !"7".equals(state.accountDetails.getRole())) {
            // The presenter wins: if several are set, the presentation and badge info are ignored.
            if (state.presenter != null) {
                AccountDetails accountDetails = state.accountDetails;
                String url = state.menuButton.getWebLink();
                Presenter presenter = state.presenter;
                ApiRequest ar = new ApiRequest(accountDetails, url, presenter);
                webLink = ar.value;
            } else if (state.presentation != null) {
                AccountDetails accountDetails = state.accountDetails;
                String url = state.menuButton.getWebLink();
                Presentation presentation = state.presentation;
                ApiRequest ar = new ApiRequest(accountDetails, presentation, url);
                webLink = ar.value;
            } else if (state.badgeInfo != null) {
                AccountDetails accountDetails = state.accountDetails;
                String url = state.menuButton.getWebLink();
                BadgeInfo badgeInfo = state.badgeInfo;
                ApiRequest ar = new ApiRequest(accountDetails, url, badgeInfo);
                webLink = ar.value;
            } else {
                // Example: with no presenter, presentation or badge info, ApiRequest gets only the
                // account details and the link.
                AccountDetails accountDetails = state.accountDetails;
                String url = state.menuButton.getWebLink();
                ApiRequest ar = new ApiRequest(accountDetails, url);
                webLink = ar.value;
            }

            // The external flag is read after the URL is built, so it decides only how the link
            // opens, not what the link contains.
            boolean external = state.menuButton.isExternalLink();

            if (external) {
                ActivityLauncher.openLink(v.getContext(), webLink);
            } else {
                ActivityLauncher.openUrl(v.getContext(), webLink);
            }
        } else {
            // Reached when the button is missing, StringUtils.isNotEmpty rejects its link, or the
            // role is "7".
            Context ctx = v.getContext();
            String warning = ctx.getString(R.string.no_website_available);
            ColorUtils.showToast(ctx, warning);
        }
    }
}
