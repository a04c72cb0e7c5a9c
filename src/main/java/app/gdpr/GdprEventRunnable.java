package app.gdpr;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;

/**
 * Runs on the UI thread when the GDPR download (type 31) ends: kind 0 after a successful download
 * (reads the stored text and shows it), kind 1 after a failed one (tells the user). Both close the
 * progress dialog GdprActivity opened when it started the download.
 */
public final class GdprEventRunnable implements Runnable {
    public final GdprActivity activity;
    public final int kind;

    public GdprEventRunnable(GdprActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        GdprActivity activity = this.activity;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (this.kind == 0) {
            activity.gdprData = activity.fetchGdprData();
            activity.bindGdprData(activity.gdprData);
        } else {
            activity.showMessage(activity.getString(R.string.gdpr_download_failed));
        }
    }
}
