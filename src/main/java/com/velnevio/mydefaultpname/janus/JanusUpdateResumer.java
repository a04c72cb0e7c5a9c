package com.velnevio.mydefaultpname.janus;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import logging.ErrorLogger;

/**
 * On return to JanusLoadActivity: an immediate update that was started and is still in progress
 * is brought back to the screen, so the user cannot skip it.
 */
public final class JanusUpdateResumer implements OnSuccessListener<AppUpdateInfo> {
    public final JanusLoadActivity activity;

    public JanusUpdateResumer(JanusLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailability() != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                || activity.getChatClient() == null) {
            return;
        }
        try {
            activity.getChatClient().startUpdateFlowForResult(info, activity,
                    AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), JanusLoadActivity.UPDATE_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            ErrorLogger.report();
        }
    }
}
