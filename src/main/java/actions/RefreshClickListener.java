package actions;

import android.view.View;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;
import com.velnevio.mydefaultpname.service.CheckInternetWorkService;

import app.util2.ChatUtils;

/**
 * The settings screen's "refresh" button: checks the network ("CheckInternet" work, which posts
 * EventMessage when there is none) and queues the Janus download unless one is already queued or
 * running.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final JanusSettingsFragment fragment;

    public RefreshClickListener(JanusSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WorkManager workManager = WorkManager.getInstance(v.getContext().getApplicationContext());
        workManager.enqueueUniqueWork("CheckInternet", ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(CheckInternetWorkService.class).build());
        workManager.enqueueUniqueWork("JanusDownloadWorker", ExistingWorkPolicy.KEEP, ChatUtils.buildDownloadRequest());
    }
}
