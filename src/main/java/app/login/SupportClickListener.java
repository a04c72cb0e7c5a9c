/*
 * Opens the technical-support web page for the current event; a tap builds a fixed support address
 * with the event ID from AppInfo as a query value and hands it to ActivityLauncher.openLink.
 */
package app.login;

import app.navigation.ActivityLauncher;

public final class SupportClickListener implements android.view.View.OnClickListener {
    public final CreateAccountActivity screen;

    public SupportClickListener(CreateAccountActivity createAccountActivity) {
        this.screen = createAccountActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(android.view.View view) {
        BaseEventActivity createAccountActivity = this.screen;
        ActivityLauncher.openLink(createAccountActivity.activity, "https://www.support.example/app/support/index.asp?EventID=" + createAccountActivity.getAppInfo().getEventID() + "&aid=0");
    }
}
