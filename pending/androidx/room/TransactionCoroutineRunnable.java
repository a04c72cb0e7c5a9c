package androidx.room;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.f0_2;
import kotlinx.coroutines.k;

/**
 * Runs block in a transaction on whatever thread executes this runnable, and reports the outcome
 * to e.
 */
public final class TransactionCoroutineRunnable implements Runnable {
    public final Function2 o;
    public final CoroutineContext c;
    public final k e;
    public final q_2 h;

    public TransactionCoroutineRunnable(CoroutineContext context, k continuation, q_2 database, Function2 block) {
        this.c = context;
        this.e = continuation;
        this.h = database;
        this.o = block;
    }

    @Override // java.lang.Runnable
    public final void run() {
        k continuation = this.e;
        try {
            // The continuation interceptor is removed from the context, so the context passed on
            // carries no dispatcher of its own.
            f0_2.n(this.c.minusKey(ContinuationInterceptor.Key), new RoomDatabaseKt$startTransactionCoroutine$2$1$1(this.h, continuation, this.o, null));
        } catch (Throwable error) {
            // Any throwable is handed to the continuation instead of escaping run.
            continuation.m(error);
        }
    }
}
