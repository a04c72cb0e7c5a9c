/*
 * Handles the two header buttons that applyHeaderStyle wires: mode 0 is the back arrow, and any
 * other mode is the QR-scan button.
 */
package app.login;

import com.velnevio.mydefaultpname.base.EventBaseActivity;

import app.dispatch.DispatchHandler;

public final class ToolbarClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final BaseEventActivity owner;

    public ToolbarClickListener(BaseEventActivity baseEventActivity, int i) {
        this.mode = i;
        this.owner = baseEventActivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.mode) {
            case 0:
                // Delegates to the host activity, so back behaves as the system back key would.
                this.owner.activity.onBackPressed();
                return;
            default:
                // The QR path requires the host to be an EventBaseActivity; it asks for the camera
                // permission and leaves the follow-up to the DispatchHandler built with code 21.
                EventBaseActivity eventBaseActivity = (EventBaseActivity) this.owner.activity;
                String[] strArr = {"android.permission.CAMERA"};
                DispatchHandler dispatchHandler = new DispatchHandler(eventBaseActivity, 21);
                if (eventBaseActivity != null) {
                    eventBaseActivity.requestPermissions(strArr, dispatchHandler);
                    return;
                }
                return;
        }
    }
}
