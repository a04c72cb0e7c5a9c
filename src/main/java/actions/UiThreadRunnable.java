package actions;

import android.widget.Toast;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;

/**
 * What the settings screen does on the UI thread for its bus events: kind 0 (JanusEvent, the Janus
 * content was handled) closes the progress dialog; kind 1 (EventMessage, no network) closes it
 * too and says there is no internet connection.
 */
public final class UiThreadRunnable implements Runnable {
    public final JanusSettingsFragment fragment;
    public final int kind;

    public UiThreadRunnable(JanusSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (kind == 1 && fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
