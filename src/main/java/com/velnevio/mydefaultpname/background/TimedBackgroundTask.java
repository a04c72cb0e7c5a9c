/*
 * Both jobs read the event ID from the scheduler's config, so holder.config must be set before
 * either method runs. Both due checks measure from the log's last download timestamp.
 */
package com.velnevio.mydefaultpname.background;

import app.navigation.ActivityLauncher;

/**
 * Type 0 retrieves the event info on the default interval; any other type
 * retrieves event updates on the configured update interval.
 */
public final class TimedBackgroundTask implements BackgroundTask {

    public final int type;
    public final BackgroundScheduler holder;
    public final BackgroundLog log;

    public TimedBackgroundTask(BackgroundScheduler holder, BackgroundLog log, int type) {
        this.type = type;
        this.holder = holder;
        this.log = log;
    }

    @Override
    public final boolean isDue() {
        switch (type) {
            case 0:
                return BackgroundScheduler.isIntervalElapsed(
                        log.getLastDownloadedTimestamp(),
                        BackgroundScheduler.defaultInterval);
            default:
                // Only the interval differs between the branches. Here it comes from the config's
                // getUpdateTimer(1), and a null config throws NullPointerException.
                return BackgroundScheduler.isIntervalElapsed(
                        log.getLastDownloadedTimestamp(),
                        holder.config.getUpdateTimer(1));
        }
    }

    @Override
    public final void execute() {
        switch (type) {
            case 0:
                // Only this branch passes the scheduler's context, so holder.context must also be
                // set for type 0.
                ActivityLauncher.retrieveEventInfo(
                        holder.context,
                        holder.config.getAppEventID()
                );
                return;
            default:
                ActivityLauncher.retrieveEventUpdates(
                        holder.config.getAppEventID()
                );
                return;
        }
    }
}
