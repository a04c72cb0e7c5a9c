/*
 * Starts an email to whichever person the exhibitor menu item holds. It checks the presenter
 * first, then badge info, then poster presenter data, and falls back to the navigator. A missing
 * or hidden address shows the unavailable toast instead of an email. Only the first non-null
 * source is used, even when that source has no address.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.twitter.sdk.android.tweetui.StringUtils;
import app.util4.ColorUtils;
import app.share.ShareIntentHelper;

public final class EmailContactClickListener implements View.OnClickListener {
    public final ExhibitorMenuItem state;

    public EmailContactClickListener(ExhibitorMenuItem state) {
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        if (state.presenter != null) {
            Conference conference = state.conference;

            // When the conference config hides speaker emails, the presenter's address is never
            // used, and the same unavailable toast is shown as for a missing address.
            if (conference != null && conference.getConfig().hideSpeakerEmail()) {
                ColorUtils.showToast(
                        view.getContext(),
                        view.getContext().getString(R.string.email_unavailable_for_person));

                return;
            }

            if (state.presenter.hasEmail()) {
                // The presenter path passes two empty strings and then the address array, which is
                // a different sendEmail overload from the one the badge and poster branches use.
                ShareIntentHelper.sendEmail(
                        view.getContext(), "", "", new String[]{state.presenter.getEmail()});
            } else {
                ColorUtils.showToast(
                        view.getContext(),
                        view.getContext().getString(R.string.email_unavailable_for_person));
            }
        } else if (state.badgeInfo != null) {
            String emailAddress = state.badgeInfo.email;
            Context context = view.getContext();

            // Only a value accepted by StringUtils.isNotEmpty is used as an address; otherwise the user sees the
            // unavailable message.
            if (StringUtils.isNotEmpty(emailAddress)) {
                ShareIntentHelper.sendEmail(context, new String[] {emailAddress}, "", "", null);
            } else {
                String str = context.getString(R.string.email_unavailable_for_person);
                ColorUtils.showToast(context, str);
            }
        } else if (state.posterPresenterData != null) {
            String emailAddress = state.posterPresenterData.getEmail();
            Context context = view.getContext();

            if (StringUtils.isNotEmpty(emailAddress)) {
                ShareIntentHelper.sendEmail(context, new String[] {emailAddress}, "", "", null);
            } else {
                String str = context.getString(R.string.email_unavailable_for_person);
                ColorUtils.showToast(context, str);
            }
        } else if (state.navigator != null) {
            // With no person data at all, the navigator gets the fixed text "36"; if there is no
            // navigator either, the tap does nothing.
            state.navigator.onTextChanged("36");
        }
    }
}
