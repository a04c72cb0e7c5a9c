/*
 * One listener serves several LoginScreen controls, chosen by the action code given at
 * construction. Code 0 opens forgot-password, 1 attempts a login, 2 reschedules the internet
 * check, and any other value opens the support page for the event.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;

import app.navigation.ActivityLauncher;
import app.navigation.IntentHelper;
import androidx.activity.result.ActivityResultLauncher;

public final class LoginActionClickListener implements View.OnClickListener {
    public final int action;
    public final LoginScreen screen;

    public LoginActionClickListener(LoginScreen loginScreen, int i) {
        this.action = i;
        this.screen = loginScreen;
    }

    @Override
    public final void onClick(View edit) {
        Activity activity;
        LoginScreen loginScreen;
        Intent intent;
        switch (this.action) {
            case 0:
                loginScreen = this.screen;
                // A configured forgot-password URL is opened as a link. Without one, delegated
                // screen 4 is launched through the screen's result launcher, so its result reaches
                // the callback registered in the LoginScreen constructor.
                if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(loginScreen.getAppInfo().getForgotPasswordUrl())) {
                    ActivityLauncher.openLink(loginScreen.activity, loginScreen.getAppInfo().getForgotPasswordUrl());
                    return;
                }
                ActivityResultLauncher launcher = loginScreen.launcher;
                IntentHelper.getInstance();
                activity = loginScreen.activity;
                intent = new Intent(activity, DelegatedActivity.class);
                intent.putExtra("activityDelegateExtraId", 4);
                launcher.launch(intent);
                return;
            case 1:
                this.screen.attemptLogin();
                return;
            case 2:
                this.screen.scheduleInternetCheck();
                return;
            default:
                BaseEventActivity baseEventActivity = this.screen;
                // Any code other than 0 to 2 ends here, such as the 3 that LoginScreen uses for
                // its technical support link.
                ActivityLauncher.openUrl(baseEventActivity.activity, "https://support.example/app/support/index.asp?EventID=" + baseEventActivity.getAppInfo().getEventID() + "&aid=0");
                return;
        }
    }
}
