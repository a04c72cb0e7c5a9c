package com.velnevio.mydefaultpname.janus;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;

import com.velnevio.hmpevents.R;
import com.google.android.gms.tasks.OnSuccessListener;

import app.dialog.DialogButtonListener;
import logging.ErrorLogger;
import result.IntentHolder;
import result.ResultCallback;
import update.UpdateGuard;
import update.UpdateInfo;

public final class JanusLoadListener
implements ResultCallback,
OnSuccessListener {
    public final JanusLoadActivity activity;

    public JanusLoadListener(JanusLoadActivity janusLoadActivity) {
        this.activity = janusLoadActivity;
    }

    @Override
    public void onResult(Object object) {
        IntentHolder result = (IntentHolder)object;
        Context context = this.activity;
        if (result.resultCode == -1) {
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
    public void onSuccess(Object resolution) {
        UpdateInfo info = (UpdateInfo)resolution;
        if (info.availability != 2) return;
        UpdateGuard.check();
        PendingIntent pendingIntent = info.pendingIntent;
        if (pendingIntent == null) return;
        JanusLoadActivity activity = this.activity;
        // The activity keeps this info so the launch below reads it back as
        // activity.pendingResult.
        activity.pendingResult = info;
        try {
            JanusUpdateListener listener = activity.presenterDatabase;
            // The activity's update listener is unregistered from the client before the update
            // screen is launched.
            if (listener != null) {
                activity.client.unregisterListener(listener);
            }
            UpdateInfo pending = activity.pendingResult;
            int requestCode = activity.requestCode;
            UpdateGuard.check();
            if (pending != null) {
                PendingIntent intent = pending.pendingIntent;
                // intentUsed makes the PendingIntent launch at most once, even if this info is
                // delivered again.
                if (intent != null && !pending.intentUsed) {
                    pending.intentUsed = true;
                    activity.startIntentSenderForResult(intent.getIntentSender(), requestCode, null, 0, 0, 0, null);
                }
            }
        }
        catch (IntentSender.SendIntentException sendIntentException) {
            ErrorLogger.report();
        }
    }
}
