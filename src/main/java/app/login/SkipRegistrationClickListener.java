/*
 * Handles a skip-registration tap. It shows a non-cancellable connecting dialog and enqueues a
 * WorkManager request that creates an account with fixed name and e-mail values for the current
 * event and client.
 */
package app.login;

import android.os.SystemClock;
import android.view.View;

import androidx.work.OneTimeWorkRequest;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

import app.support.AccessChecker;

public final class SkipRegistrationClickListener implements View.OnClickListener {
    public final SkipRegistrationScreen screen;

    public SkipRegistrationClickListener(SkipRegistrationScreen skipRegistrationScreen) {
        this.screen = skipRegistrationScreen;
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks within one second.
        if (SystemClock.elapsedRealtime() - this.screen.lastClickTime >= 1000) {
            // Clearing the listener blocks further taps on this view until setupLayout attaches it
            // again.
            v.setOnClickListener(null);
            SkipRegistrationScreen skipRegistrationScreen = this.screen;
            skipRegistrationScreen.lastClickTime = SystemClock.elapsedRealtime();
            skipRegistrationScreen.progressDialog = MessageDialogFragment.withMessage(skipRegistrationScreen.activity.getString(R.string.connecting_prompt));
            skipRegistrationScreen.progressDialog.show(((EventBaseActivity) skipRegistrationScreen.activity).getSupportFragmentManager(), "dialog");
            skipRegistrationScreen.progressDialog.setCancelable(false);
            OneTimeWorkRequest request = AccessChecker.buildCreateAccountRequest(skipRegistrationScreen.getAppInfo().getEventID(), skipRegistrationScreen.getAppInfo().getClientID(), "111", "111", "111@111.com", "", "", false);
            androidx.work.WorkManager.getInstance(BelraRoApplication.instance.getApplicationContext()).enqueue(request);
        }
    }
}
