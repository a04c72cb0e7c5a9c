/*
 * The constructor captures a context, a continuation, a database and a block, and run later hands
 * them to f0_2.n, sending any throw to the continuation.
 */
package androidx.room;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.f0_2;
import kotlinx.coroutines.k;

/**
 * Runs block in a transaction on whatever thread executes this runnable, and reports the outcome
 * to continuation.
 */
public final class TransactionCoroutineRunnable implements Runnable {
    public final Function2 block;
    public final CoroutineContext context;
    public final k continuation;
    public final q_2 database;

    public TransactionCoroutineRunnable(CoroutineContext context, k continuation, q_2 database, Function2 block) {
        this.context = context;
        this.continuation = continuation;
        this.database = database;
        this.block = block;
    }

    @Override // java.lang.Runnable
    public final void run() {
        k continuation = this.continuation;
        try {
            // The interceptor key is removed from the context, so the context given to f0_2.n
            // carries no dispatcher from the caller; the database, continuation and block go into
            // the coroutine body object.
            f0_2.n(this.context.minusKey(ContinuationInterceptor.Key), new RoomDatabaseKt$startTransactionCoroutine$2$1$1(this.database, continuation, this.block, null));
        } catch (Throwable error) {
            // Anything thrown while starting goes to the continuation's m instead of escaping run
            // and the executing thread.
            continuation.m(error);
        }
    }
}
