/*
 * Carries a bus or database outcome onto the UI thread through runOnUiThread. Mode 0 reports a
 * database error and closes the screen, mode 1 shows the no-internet state, and any other mode,
 * such as 2 after a session event, refreshes the layout.
 */
package app.login;

import android.widget.Toast;

public final class UiUpdateRunnable implements Runnable {
    public final int mode;
    public final BaseEventActivity owner;

    public UiUpdateRunnable(BaseEventActivity baseEventActivity, int i) {
        this.mode = i;
        this.owner = baseEventActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BaseEventActivity baseEventActivity = this.owner;
                Toast.makeText(baseEventActivity.activity, "Error accessing database.", Toast.LENGTH_LONG).show();
                baseEventActivity.activity.finish();
                return;
            case 1:
                this.owner.showNoInternet();
                return;
            default:
                this.owner.refreshLayout();
                return;
        }
    }
}
