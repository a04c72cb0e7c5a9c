package app.measurement;

/**
 * Delayed action whose behaviour depends on kind. Kind 0 treats owner as an EngagementTimer, and
 * any other kind treats it as an UploadTask.
 */
public final class DelayedRunnable2 extends MissionClickListener {
    public final int kind;
    public final Object owner;

    public DelayedRunnable2(Object owner, TaskQueue taskQueue, int kind) {
        super(taskQueue);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                EngagementTimer engagementTimer = (EngagementTimer) this.owner;
                AppSource source = (AppSource) engagementTimer.dataSource;
                source.M();
                // Both flags are false here. A screen shown for under 1000 ms therefore sends
                // nothing and the timer is not rescheduled.
                engagementTimer.sendEngagement(false, false, ((AppMeasurement) source.c).clock.elapsedRealtime());
                ((AppMeasurement) source.c).monitor().record(((AppMeasurement) source.c).clock.elapsedRealtime());
                return;
            }
            default: {
                UploadTask task = (UploadTask) this.owner;
                // prepare runs before upload.
                task.prepare();
                MapResetEvent logger = ((AppMeasurement) task.c).logger;
                AppMeasurement.requireLogger(logger);
                logger.verbose.log("Starting upload from DelayedRunnable");
                task.uploader.upload();
                return;
            }
        }
    }
}
