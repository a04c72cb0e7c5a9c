package actions;

import android.view.View;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;

import app.util2.ChatUtils;

/**
 * The settings screen's "update now" button: shows the fragment's progress dialog and starts the
 * Janus download at once, replacing a queued or running one (the load screen keeps it instead).
 * UiThreadRunnable closes the dialog when the bus reports back.
 */
public final class UpdateNowClickListener implements View.OnClickListener {
    public final JanusSettingsFragment fragment;

    public UpdateNowClickListener(JanusSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.progressDialog.setMessage(fragment.getString(R.string.getting_content));
        fragment.progressDialog.show();
        WorkManager.getInstance(v.getContext().getApplicationContext())
                .enqueueUniqueWork("JanusDownloadWorker", ExistingWorkPolicy.REPLACE, ChatUtils.buildDownloadRequest());
    }
}
