package app.login;

import android.content.Intent;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountDetailsHolder;
import com.velnevio.mydefaultpname.account.NameValuePair;

import app.support.AccessChecker;

/**
 * Runs on the UI thread with the create-account worker's answer. An AccountDetailsHolder is the new
 * account: it becomes the current account, the progress dialog closes and the next onboarding
 * screen replaces this one. A NameValuePair is an error (title, message): the dialog closes and the
 * message is shown, leaving the form for another try.
 */
public final class CreateAccountResultRunnable implements Runnable {
    public final CreateAccountActivity screen;
    public final Object result;

    public CreateAccountResultRunnable(CreateAccountActivity screen, Object result) {
        this.screen = screen;
        this.result = result;
    }

    @Override
    public void run() {
        screen.dismissProgressDialog();
        if (result instanceof AccountDetailsHolder) {
            AccountDetails details = ((AccountDetailsHolder) result).details;
            BelraRoApplication.setAccountDetails(details);
            screen.accountDetails = details;
            if (screen.settingsInfo == null) {
                screen.settingsInfo = AccessChecker.loadSettingsInfo(screen.activity);
            }
            Intent next = AccessChecker.nextOnboardingIntent(screen.activity, details, screen.settingsInfo, false);
            screen.activity.startActivity(next);
            screen.activity.finish();
        } else if (result instanceof NameValuePair) {
            NameValuePair error = (NameValuePair) result;
            io.getstream.chat.android.ui.utils.c_2.E(screen.activity, error.name, error.value);
        }
    }
}
