package com.velnevio.mydefaultpname.repository;

import androidx.core.view.TableSyncBase;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls {@link TableSyncBase#runJob()} when {@link TableSyncBase#isEventLoaded()} returns true and then schedules a new run of itself
 * with the delay given by {@link TableSyncBase#intervalMillis()}.
 */
public final class RefreshTimerTask extends TimerTask {

    public final TableSyncBase owner;

    public RefreshTimerTask(TableSyncBase owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        // Only the refresh call depends on TableSyncBase.isEventLoaded(); the rescheduling below always runs, so the
        // loop never stops on its own.
        if (TableSyncBase.isEventLoaded()) {
        	this.owner.runJob();
        }

        ((Timer) this.owner.databaseOrTimer).schedule(new RefreshTimerTask(owner), owner.intervalMillis());
    }

}
