package app.login;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountDetailsHolder;
import com.velnevio.mydefaultpname.account.NameValuePair;

import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService;

/**
 * Runs on the UI thread with the create-account worker's answer. An AccountDetailsHolder is the new
 * account: it becomes the current account and, as after a sign-in, the event's info (its config)
 * downloads while the progress dialog stays up; its StartActivityEvent then opens the banner and the
 * onboarding (CreateAccountActivity). A NameValuePair is an error (title, message): the dialog
 * closes, the message is shown and the Create Account button takes taps again for another try.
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
        if (result instanceof AccountDetailsHolder) {
            AccountDetails details = ((AccountDetailsHolder) result).details;
            BelraRoApplication.setAccountDetails(details);
            screen.accountDetails = details;
            ActivityLauncher.enqueueEventInfoWork(screen.activity, details.getAppEventID(), RetrieveEventInfoRxWorkService.ServiceType.LOGIN);
        } else if (result instanceof NameValuePair) {
            screen.dismissProgressDialog();
            NameValuePair error = (NameValuePair) result;
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.startPopupActivity(screen.activity, error.name, error.value);
            screen.refreshLayout();
        }
    }
}
