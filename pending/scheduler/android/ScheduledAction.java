/*
 * Runnable posted to a Handler that runs one action and hands any throwable to the current
 * thread's uncaught-exception handler. Unsubscribing removes its pending posts from the same
 * handler.
 */
package scheduler.android;

import android.os.Handler;

import io.reactivex.rxjava3.functions.Action;

import reactive.SubscriptionHandle;

import rx.exceptions.OnErrorNotImplementedException;

import hooks.PluginRegistry;

public final class ScheduledAction implements Runnable, SubscriptionHandle {
    public final Action action;
    public final Handler handler;
    public volatile boolean unsubscribed;

    public ScheduledAction(Action action, Handler handler2) {
        this.action = action;
        this.handler = handler2;
    }

    @Override
    public final boolean isUnsubscribed() {
        return this.unsubscribed;
    }

    @Override
    public final void run() {
        try {
            this.action.call();
        } catch (Throwable th) {
            // A missing onError handler gets a message that points to it. Any other throwable is
            // wrapped as fatal, with the original kept as the cause.
            IllegalStateException illegalStateException = th instanceof OnErrorNotImplementedException ? new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", th) : new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", th);
            PluginRegistry.INSTANCE.getSchedulersHook().getClass();
            Thread currentThread = Thread.currentThread();
            // The error is routed to the thread's handler instead of being rethrown, so the
            // handler thread does not see the throwable directly.
            currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, illegalStateException);
        }
    }

    @Override
    public final void unsubscribe() {
        this.unsubscribed = true;
        // This removes only posts that have not yet run, so an action already running is not
        // stopped.
        this.handler.removeCallbacks(this);
    }
}
