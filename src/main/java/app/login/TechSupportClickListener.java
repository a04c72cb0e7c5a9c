/*
 * Opens the technical support page as a link, adding the event ID from the screen's app info to
 * the query with aid set to 0.
 */
package app.login;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class TechSupportClickListener implements View.OnClickListener {
    public final ForgotPasswordScreen screen;

    public TechSupportClickListener(ForgotPasswordScreen screen2) {
        this.screen = screen2;
    }

    @Override
    public void onClick(View v) {
        ForgotPasswordScreen forgotPasswordScreen = this.screen;
        ActivityLauncher.openLink(forgotPasswordScreen.activity, "https://support.example/app/support/index.asp?EventID=" + forgotPasswordScreen.getAppInfo().getEventID() + "&aid=0");
    }
}
