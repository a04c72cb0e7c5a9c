package com.velnevio.mydefaultpname.base;

/**
 * Redraws the toolbar menu of an activity; posted to its UI thread by postToUiThread.
 */
public final class ActivityUiRunnable implements Runnable {
    public final EventBaseActivity activity;

    public ActivityUiRunnable(EventBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.invalidateOptionsMenu();
    }
}
