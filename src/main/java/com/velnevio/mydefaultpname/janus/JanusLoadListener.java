/*
 * Handles two callbacks for JanusLoadActivity. As an activity-result callback it shows an
 * invalid-QR-code alert. As a Play Core success listener it receives AppUpdateInfo and, when an
 * immediate update is available, hands that info to the activity. It then detaches the activity's
 * update listener and starts the immediate update flow through the activity's client. Both paths
 * read and write state only through the activity passed in at construction.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentSender;

import com.velnevio.hmpevents.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dialog.DialogButtonListener;
import logging.ErrorLogger;

public final class JanusLoadListener
implements ActivityResultCallback<ActivityResult>,
OnSuccessListener<AppUpdateInfo> {
    /**
     * Host activity: the context for the alert, and the holder of the update info and client that
     * onSuccess reads back.
     */
    public final JanusLoadActivity activity;

    public JanusLoadListener(JanusLoadActivity janusLoadActivity) {
        this.activity = janusLoadActivity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Context context = this.activity;
        // -1 is Activity.RESULT_OK, so the alert appears only for that result; cancellation (0) or
        // any other code shows nothing.
        if (result.getResultCode() == -1) {
            String message = context.getString(R.string.invalid_qr_code);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (message != null) {
                builder.setMessage(message);
            }
            builder.setPositiveButton(context.getString(R.string.button_ok), new DialogButtonListener(3));
            builder.show();
        }
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Both checks must pass; for example, an available update that allows only flexible
        // installs returns here without touching the activity.
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return;
        if (!info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) return;
        JanusLoadActivity activity = this.activity;
        // Stored first because the flow below reads it back through getClientInfo rather than
        // using info directly.
        activity.setClientInfo(info);
        try {
            // Any registered JanusUpdateListener is detached from the client before the immediate
            // flow starts; with none registered this step is skipped.
            JanusUpdateListener listener = activity.getPresenterDatabase();
            if (listener != null) {
                activity.getChatClient().unregisterListener(listener);
            }
            AppUpdateInfo pending = activity.getClientInfo();
            int requestCode = JanusLoadActivity.UPDATE_REQUEST_CODE;
            if (pending != null) {
                // The Play update screen runs at most once for an info; a second delivery of the
                // same info is refused by the manager.
                activity.getChatClient().startUpdateFlowForResult(pending, activity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), requestCode);
            }
        }
        catch (IntentSender.SendIntentException sendIntentException) {
            // A failed launch of the update screen is only reported; the activity carries on
            // without the update.
            ErrorLogger.report();
        }
    }
}
