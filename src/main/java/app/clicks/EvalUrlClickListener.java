/*
 * Opens a presentation's evaluation link or, when there is none, a survey screen. ApiRequest
 * builds the final URL from the account details, the presentation and its eval URL, and the
 * highlighted flag picks openLink over openUrl.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import app.api2.ApiRequest;
import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.twitter.sdk.android.tweetui.StringUtils;

public final class EvalUrlClickListener implements View.OnClickListener {
    public final ExhibitorMenuItem state;

    public EvalUrlClickListener(ExhibitorMenuItem state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        // url stays null unless the evaluation branch assigns ApiRequest's value to it.
        String url = null;
        // Use evaluation if available.
        if ((state.presentation != null)
                && StringUtils.isNotEmpty(state.presentation.getEvalUrl())) {
            AccountDetails accountDetails = state.accountDetails;
            String evalUrl = state.presentation.getEvalUrl();
            Presentation presentation = state.presentation;
            ApiRequest ar = new ApiRequest(accountDetails, presentation, evalUrl);
            url = ar.value;

            Context ctx = v.getContext();

            if (state.highlighted) {
                ActivityLauncher.openLink(ctx, url);
            } else {
                ActivityLauncher.openUrl(ctx, url);
            }
        } else {
            // Without a presentation, or when StringUtils.isNotEmpty rejects the eval URL, only
            // the account details go to the survey screen.
            ActivityLauncher.openSurveyMagnet(v.getContext(), state.accountDetails);
        }
    }
}
