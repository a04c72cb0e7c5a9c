package app.login;

import androidx.work.PreferenceStore;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountDetailsHolder;

import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService;

/**
 * Runs on the UI thread once the placeholder account of "skip registration" has arrived (the
 * create-account worker already stored it): it becomes the current account, the event is marked as
 * "skippedRegistration" (the onboarding order reads that flag) and, as after a sign-in, the event's
 * info (its config) downloads while the progress dialog stays up; its StartActivityEvent then opens
 * the banner and the onboarding (SkipRegistrationScreen).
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
        PreferenceStore.putValue("skippedRegistration" + details.getAppEventID(), "1");
        ActivityLauncher.enqueueEventInfoWork(screen.activity, details.getAppEventID(), RetrieveEventInfoRxWorkService.ServiceType.LOGIN);
    }
}
