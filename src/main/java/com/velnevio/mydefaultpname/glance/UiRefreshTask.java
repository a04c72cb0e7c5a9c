package com.velnevio.mydefaultpname.glance;

import app.dispatch.DispatchTask;

/**
 * Run on the UI thread after the glance data has loaded (DispatchTask kind 22): redraws the grid
 * and the date strip so both show the loaded days.
 */
public final class UiRefreshTask implements Runnable {

    public final DispatchTask task;

    public UiRefreshTask(DispatchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        GlanceActivity activity = (GlanceActivity) task.target;
        if (activity.glanceView != null) {
            activity.glanceView.invalidate();
        }
        if (activity.glanceAdapter != null) {
            activity.glanceAdapter.refresh();
        }
    }
}
