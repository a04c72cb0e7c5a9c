package com.velnevio.mydefaultpname.repository;

import androidx.core.view.u1_2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls {@link u1_2#m()} when {@link u1_2#h()} returns true and then schedules a new run of itself
 * with the delay given by {@link u1_2#t()}.
 */
public final class RefreshTimerTask extends TimerTask {

    public final u1_2 owner;

    public RefreshTimerTask(u1_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        // Only the refresh call depends on u1_2.h(); the rescheduling below always runs, so the
        // loop never stops on its own.
        if (u1_2.h()) {
        	this.owner.m();
        }

        ((Timer) this.owner.c).schedule(new RefreshTimerTask(owner), owner.t());
    }

}
