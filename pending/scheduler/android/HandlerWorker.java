/*
 * Worker that turns each scheduled action into a Handler message wrapping a ScheduledAction. Every
 * message is tagged with this worker, so unsubscribe can cancel all pending posts in one call.
 * After unsubscribing, further schedule calls post nothing.
 */
package scheduler.android;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.functions.Action;

import plugins.AndroidPlugins;
import plugins.SchedulersHook;

import reactive.SchedulerWorker;
import reactive.SubscriptionHandle;

import subscriptions.EmptySubscriptions;

public final class HandlerWorker extends SchedulerWorker {
    public final Handler sched;
    public final SchedulersHook hook;
    /**
     * Volatile so that an unsubscribe on one thread is seen by schedule calls on another.
     */
    public volatile boolean unsubscribed;

    public HandlerWorker(Handler handler) {
        this.sched = handler;
        AtomicReference<SchedulersHook> atomicReference = AndroidPlugins.INSTANCE.schedulersHook;
        if (atomicReference.get() == null) {
            while (!atomicReference.compareAndSet(null, SchedulersHook.DEFAULT) && atomicReference.get() == null) {
            }
        }
        this.hook = atomicReference.get();
    }

    @Override
    public final SubscriptionHandle schedule(Action action) {
        // An immediate schedule is a zero-millisecond delay.
        return schedule(action, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public final SubscriptionHandle schedule(Action action, long delay, TimeUnit timeUnit) {
        if (this.unsubscribed) {
            return EmptySubscriptions.UNSUBSCRIBED;
        }
        Handler handler = this.sched;
        this.hook.getClass();
        ScheduledAction scheduledAction = new ScheduledAction(action, handler);
        Handler handler2 = handler;
        // Obtaining the message with the runnable makes the handler run ScheduledAction.run when
        // the message is delivered.
        Message obtain = Message.obtain(handler2, scheduledAction);
        // Tag the message with this worker so unsubscribe() can remove it
        obtain.obj = this;
        // The delay is converted to whole milliseconds, so a delay of, for example, 900
        // microseconds is posted with 0.
        this.sched.sendMessageDelayed(obtain, timeUnit.toMillis(delay));
        handler = this.sched;
        // An unsubscribe may happen between the first check and the send. The second check removes
        // the just-posted action in that case, so nothing runs after cancellation.
        if (!this.unsubscribed) {
            return scheduledAction;
        }
        handler.removeCallbacks(scheduledAction);
        return EmptySubscriptions.UNSUBSCRIBED;
    }

    @Override
    public final boolean isUnsubscribed() {
        return this.unsubscribed;
    }

    @Override
    public final void unsubscribe() {
        this.unsubscribed = true;
        // Removes every pending message whose obj token is this worker, which covers everything
        // this worker posted.
        this.sched.removeCallbacksAndMessages(this);
    }
}
