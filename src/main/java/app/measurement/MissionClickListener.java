package app.measurement;

/**
 * A measurement action run once after a delay on its TaskQueue (DelayedRunnable2 holds the kinds).
 * schedule(ms) posts it, replacing a pending run; cancel() drops a pending run.
 */
public abstract class MissionClickListener {
    public final TaskQueue taskQueue;
    public final Runnable runnable;
    public volatile long scheduledAt;

    public MissionClickListener(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
        this.runnable = () -> {
            this.scheduledAt = 0L;
            execute();
        };
    }

    public abstract void execute();

    public final void schedule(long delayMillis) {
        cancel();
        if (delayMillis >= 0L) {
            this.scheduledAt = System.currentTimeMillis();
            if (!taskQueue.getHandler().postDelayed(runnable, delayMillis)) {
                this.scheduledAt = 0L;
            }
        }
    }

    public final boolean isScheduled() {
        return this.scheduledAt != 0L;
    }

    public final void cancel() {
        this.scheduledAt = 0L;
        taskQueue.getHandler().removeCallbacks(runnable);
    }
}
