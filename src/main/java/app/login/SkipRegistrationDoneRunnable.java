package app.login;

import android.content.Intent;

import androidx.work.a0_2;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountDetailsHolder;

import app.support.AccessChecker;

/**
 * Runs on the UI thread once the placeholder account of "skip registration" has arrived (the
 * create-account worker already stored it): it becomes the current account, the event is marked as
 * "skippedRegistration" (the onboarding order reads that flag), the progress dialog closes and the
 * next onboarding screen replaces this one.
 */
public final class SkipRegistrationDoneRunnable implements Runnable {
    public final SkipRegistrationScreen screen;
    public final AccountDetailsHolder holder;

    public SkipRegistrationDoneRunnable(SkipRegistrationScreen screen, AccountDetailsHolder holder) {
        this.screen = screen;
        this.holder = holder;
    }

    @Override
    public void run() {
        AccountDetails details = holder.details;
        BelraRoApplication.setAccountDetails(details);
        screen.accountDetails = details;
        a0_2.E("skippedRegistration" + details.getAppEventID(), "1");
        if (screen.progressDialog != null) {
            screen.progressDialog.dismissAllowingStateLoss();
            screen.progressDialog = null;
        }
        if (screen.settingsInfo == null) {
            screen.settingsInfo = AccessChecker.loadSettingsInfo(screen.activity);
        }
        Intent next = AccessChecker.nextOnboardingIntent(screen.activity, details, screen.settingsInfo, false);
        screen.activity.startActivity(next);
        screen.activity.finish();
    }
}
