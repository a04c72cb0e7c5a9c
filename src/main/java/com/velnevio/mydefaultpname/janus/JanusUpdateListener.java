package com.velnevio.mydefaultpname.janus;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Follows a Play in-app update of the event app while JanusLoadActivity is open: once the new
 * version is downloaded the manager is told to install it.
 */
public final class JanusUpdateListener implements InstallStateUpdatedListener {
    public final JanusLoadActivity activity;

    public JanusUpdateListener(JanusLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED && activity.getChatClient() != null) {
            activity.getChatClient().completeUpdate();
        }
    }
}
