package com.velnevio.mydefaultpname.base;

import android.util.Patterns;

import app.checkin.ScannedCodeEvent;
import app.navigation.ActivityLauncher;

/**
 * Acts on a code a scanner screen read when the screen on top has no use of its own for it: a web
 * address opens, any other code is shown. With finishAfter the activity closes afterwards.
 */
public final class ScannedCodeRunnable implements Runnable {
    public final EventBaseActivity activity;
    public final ScannedCodeEvent event;
    public final boolean finishAfter;

    public ScannedCodeRunnable(EventBaseActivity activity, ScannedCodeEvent event, boolean finishAfter) {
        this.activity = activity;
        this.event = event;
        this.finishAfter = finishAfter;
    }

    @Override
    public void run() {
        String code = event.getScannedId();
        if (code == null || code.trim().isEmpty()) {
            return;
        }
        code = code.trim();
        if (Patterns.WEB_URL.matcher(code).matches()) {
            ActivityLauncher.openLink(activity, code);
        } else {
            activity.showAlert(null, code);
        }
        if (finishAfter) {
            activity.finish();
        }
    }
}
