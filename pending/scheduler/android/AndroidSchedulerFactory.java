/*
 * Scheduler whose workers depend on the constructor used. The Looper form wraps the looper in a
 * Handler, so its workers post to that looper's thread. The thread-factory form hands out h_2
 * workers built from the factory.
 */
package scheduler.android;

import android.os.Handler;
import android.os.Looper;

import rx.internal.schedulers.h_2;
import rx.internal.util.RxThreadFactory;

import rx.Scheduler;

import reactive.SchedulerWorker;

public final class AndroidSchedulerFactory extends Scheduler {
    public final int variant;
    /**
     * Holds a Handler when variant is 0 and an RxThreadFactory when variant is 1. createWorker
     * casts it by variant, so the two fields must stay paired.
     */
    public final Object source;

    public AndroidSchedulerFactory(Looper looper) {
        this.variant = 0;
        this.source = new Handler(looper);
    }

    @Override
    public final SchedulerWorker createWorker() {
        switch (this.variant) {
            case 0:
                return new HandlerWorker((Handler) this.source);
            default:
                return new h_2((RxThreadFactory) this.source);
        }
    }

    public AndroidSchedulerFactory(RxThreadFactory threadFactory) {
        this.variant = 1;
        this.source = threadFactory;
    }
}
