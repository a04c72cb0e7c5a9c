/*
 * Handles a click for a LoginActivity. When the app info supplies an alternative login URL, it
 * opens that URL in WebviewActivity; otherwise it starts DelegatedActivity with delegate id 2.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;

import app.navigation.IntentHelper;

public final class AltLoginClickListener implements View.OnClickListener {
    public final LoginActivity screen;

    public AltLoginClickListener(LoginActivity loginActivity) {
        this.screen = loginActivity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity loginActivity = this.screen;
        // A null or empty URL counts as absent, so the delegated screen is the fallback.
        if (TextUtils.isEmpty(loginActivity.getAppInfo().getAltLogInUrl())) {
            Activity activity = loginActivity.activity;
            IntentHelper.getInstance();
            Intent intent = new Intent(loginActivity.activity, DelegatedActivity.class);
            intent.putExtra("activityDelegateExtraId", 2);
            activity.startActivity(intent);
            // Returning here keeps the web view branch below from also starting an activity.
            return;
        }
        loginActivity.activity.startActivity(WebviewActivity.createIntent(loginActivity.activity, loginActivity.getAppInfo().getAltLogInUrl(), false, true));
    }
}
