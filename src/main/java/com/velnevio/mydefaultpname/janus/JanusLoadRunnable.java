/*
 * Runs one UI step on JanusLoadActivity, chosen by kind. Kind 0 decides from the stored download
 * time and the update timer whether to enqueue the unique content-download work. Kind 1 marks the
 * toolbar as offline, kind 2 swaps in a downloading progress dialog, and kind 3 calls
 * continueLoading. Any other kind runs the post-download path: it dismisses the dialog, refreshes
 * the views and refilters the fragment currently in the holder.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.ProgressDialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.ExistingWorkPolicy;
import androidx.work.PreferenceStore;
import androidx.work.OneTimeWorkRequest;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;

import app.janus.JanusAppsFragment;
import app.util2.ChatUtils;
import androidx.work.WorkManager;

import java.util.Date;
import java.util.List;

public final class JanusLoadRunnable
implements Runnable {
    public final JanusLoadActivity activity;
    /**
     * Selects the branch in run; values outside 0–3 all take the post-download path.
     */
    public final int kind;

    public JanusLoadRunnable(JanusLoadActivity janusLoadActivity, int n10) {
        this.kind = n10;
        this.activity = janusLoadActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                JanusLoadActivity activity = this.activity;
                activity.toolbar.setBackgroundColor(activity.janusJson.getNavigationBackgroundColor());
                // A stored time of 0 means nothing was downloaded yet; the expiry check is then
                // skipped and the download always proceeds.
                if (PreferenceStore.getPreferences().getLong("janusDownloadTime", 0L) != 0L) {
                    long downloadTime = PreferenceStore.getPreferences().getLong("janusDownloadTime", 0L);
                    JanusJson janusJson = activity.janusJson;
                    // updateTimer is in seconds, so 3600 becomes 3,600,000 ms and content
                    // downloaded at time T expires at T + 3,600,000. A null janusJson gives 0,
                    // making expiry equal the download time.
                    long updateTimer = (janusJson != null ? janusJson.getUpdateTimer() : 0L) * 1000L;
                    long now = System.currentTimeMillis();
                    Date expiry = new Date(downloadTime + updateTimer);
                    Date date = new Date(now);
                    // Skip the download while the stored content has not expired yet
                    if (!date.equals(expiry) && !date.after(expiry)) {
                        return;
                    }
                }
                // Only a first download gets a blocking dialog; refreshes of expired content run
                // in the background without one.
                if (PreferenceStore.getPreferences().getLong("janusDownloadTime", 0L) == 0L) {
                    // Dismissing first keeps an earlier dialog from staying open behind the new
                    // one.
                    activity.dismissProgressDialog();
                    activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.getting_content));
                }
                OneTimeWorkRequest request = ChatUtils.buildDownloadRequest();
                // KEEP leaves an already queued or running JanusDownloadWorker in place, so
                // repeated runs do not stack downloads.
                WorkManager.getInstance(BelraRoApplication.instance.getApplicationContext()).enqueueUniqueWork("JanusDownloadWorker", ExistingWorkPolicy.KEEP, request);
                return;
            }
            case 1: {
                JanusLoadActivity activity = this.activity;
                activity.toolbar.setBackgroundResource(R.color.red);
                String message = activity.getString(R.string.no_internet_connection);
                TextView textView = (TextView)activity.toolbar.findViewById(R.id.toolbar_title);
                textView.setText(message);
                return;
            }
            case 2: {
                JanusLoadActivity activity = this.activity;
                activity.dismissProgressDialog();
                // Replaces any current dialog with the data-download message.
                activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.downloading_event_data));
                return;
            }
            case 3: {
                this.activity.continueLoading();
                return;
            }
        }
        // Reached only when kind matched none of the cases above.
        JanusLoadActivity activity = this.activity;
        activity.dismissProgressDialog();
        activity.refreshViews();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        if (fragment instanceof JanusFindEventsFragment) {
            JanusFindEventsFragment eventsFragment = (JanusFindEventsFragment)fragment;
            eventsFragment.refreshAfterDownload();
            // The adapter's current items are compared with a fresh query built from the saved
            // filter text.
            SessionAdapter adapter = (SessionAdapter)eventsFragment.getRecyclerView().getAdapter();
            CharSequence filterText = eventsFragment.savedFilterText;
            List list = eventsFragment.eventsAdapter.query(eventsFragment.janusSource.buildQuery(filterText));
            // Re-apply the filter only when the loaded events differ from the shown ones
            if (list.size() == adapter.items.size()) {
                // Same size: items are compared pairwise by icon text. The first mismatch
                // refilters and stops, and if all match the shown list is kept. For example, sizes
                // 5 and 5 with item 2 differing refilter once.
                for (int i = 0; i < list.size(); i++) {
                    JanusAppData data = (JanusAppData)adapter.items.get(i);
                    if (!((JanusAppData)list.get(i)).getIconText().equals(data.getIconText())) {
                        eventsFragment.filterList(eventsFragment.savedFilterText);
                        return;
                    }
                }
                return;
            }
            eventsFragment.filterList(eventsFragment.savedFilterText);
        } else if (fragment instanceof JanusAppsFragment) {
            JanusAppsFragment appsFragment = (JanusAppsFragment)fragment;
            // The apps list is always reloaded and refiltered, with no comparison step.
            appsFragment.reloadAfterDownload();
            appsFragment.filterList(appsFragment.savedFilterText);
        }
    }
}
