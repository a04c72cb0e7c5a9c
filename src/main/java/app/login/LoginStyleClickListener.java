/*
 * Picks an account screen for a LoginActivity tap from the app info, testing in order. A login
 * style containing "Event Code" together with a non-empty event code opens delegated screen 5.
 * Otherwise, a true create-account style flag opens delegated screen 6. Every other case starts
 * the intent built by IntentHelper.createAccountIntent.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;

import app.navigation.IntentHelper;

public final class LoginStyleClickListener implements View.OnClickListener {
    public final LoginActivity screen;

    public LoginStyleClickListener(LoginActivity loginActivity) {
        this.screen = loginActivity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity loginActivity = this.screen;
        Activity activity;
        // Both conditions must hold, so a style that mentions Event Code with no code set falls
        // through to the next checks. The style string must not be null, since contains is called
        // on it.
        if (loginActivity.getAppInfo().getEventLoginStyle().contains("Event Code") && com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(loginActivity.getAppInfo().getEventCode())) {
            activity = loginActivity.activity;
            IntentHelper.getInstance();
            Activity activity2 = loginActivity.activity;
            Intent intent = new Intent(activity2, DelegatedActivity.class);
            intent.putExtra("activityDelegateExtraId", 5);
            activity.startActivity(intent);
        } else if (com.twitter.sdk.android.tweetui.StringUtils.isTrue(loginActivity.getAppInfo().getEventCreateAccStyle())) {
            activity = loginActivity.activity;
            IntentHelper.getInstance();
            Activity activity2 = loginActivity.activity;
            Intent intent = new Intent(activity2, DelegatedActivity.class);
            intent.putExtra("activityDelegateExtraId", 6);
            activity.startActivity(intent);
        } else {
            activity = loginActivity.activity;
            IntentHelper.getInstance();
            Activity activity3 = loginActivity.activity;
            AppInfo appInfo = loginActivity.getAppInfo();
            activity.startActivity(IntentHelper.createAccountIntent(activity3, appInfo));
        }
    }
}
