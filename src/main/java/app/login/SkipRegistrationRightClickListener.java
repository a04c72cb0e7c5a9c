/*
 * Opens the account-creation intent that IntentHelper builds from the screen's activity and app
 * info, as the alternative to skipping registration on SkipRegistrationScreen.
 */
package app.login;

import android.app.Activity;
import android.view.View;

import app.navigation.IntentHelper;

public final class SkipRegistrationRightClickListener implements View.OnClickListener {
    public final SkipRegistrationScreen screen;

    public SkipRegistrationRightClickListener(SkipRegistrationScreen skipRegistrationScreen) {
        this.screen = skipRegistrationScreen;
    }

    @Override
    public void onClick(View v) {
        SkipRegistrationScreen skipRegistrationScreen = this.screen;
        Activity activity = skipRegistrationScreen.activity;
        IntentHelper.getInstance();
        activity.startActivity(IntentHelper.createAccountIntent(skipRegistrationScreen.activity, skipRegistrationScreen.getAppInfo()));
    }
}
