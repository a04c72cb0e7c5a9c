/*
 * Keeps one shared instance in a lazily filled atomic reference and hands out its main-looper
 * scheduler. No locks are used, so racing callers settle on whichever instance is stored first.
 */
package scheduler.android;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import plugins.AndroidPlugins;
import plugins.SchedulersHook;

public final class AndroidSchedulers {
    public static final AtomicReference<AndroidSchedulers> INSTANCE = new AtomicReference<>();
    public final AndroidSchedulerFactory mainThreadScheduler;

    public AndroidSchedulers() {
        AtomicReference<SchedulersHook> atomicReference = AndroidPlugins.INSTANCE.schedulersHook;
        // Install the default hook if none has been set yet
        if (atomicReference.get() == null) {
            // The loop retries until this thread installs the default hook or another thread has
            // stored one. Either way the hook read below is non-null.
            while (!atomicReference.compareAndSet(null, SchedulersHook.DEFAULT) && atomicReference.get() == null) {
            }
        }
        SchedulersHook hook = atomicReference.get();
        hook.getClass();
        // The scheduler is built on the main looper, so its workers run actions on the main
        // thread.
        this.mainThreadScheduler = new AndroidSchedulerFactory(Looper.getMainLooper());
    }

    public static AndroidSchedulerFactory getInstance() {
        AndroidSchedulers androidSchedulers;
        while (true) {
            AtomicReference<AndroidSchedulers> atomicReference = INSTANCE;
            androidSchedulers = atomicReference.get();
            if (androidSchedulers != null) {
                break;
            }
            // Racing threads may each build an instance here. Only the one stored by compareAndSet
            // is returned.
            AndroidSchedulers androidSchedulers2 = new AndroidSchedulers();
            do {
                if (atomicReference.compareAndSet(null, androidSchedulers2)) {
                    return androidSchedulers2.mainThreadScheduler;
                }
            } while (atomicReference.get() == null);
        }
        return androidSchedulers.mainThreadScheduler;
    }
}
