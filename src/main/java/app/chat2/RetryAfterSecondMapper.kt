package app.chat2

import org.reactivestreams.Publisher
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class RetryAfterSecondMapper(val attempts: Ref.IntRef) : Function<Flowable<Throwable>, Publisher<*>> {
    /**
     * Each retry signal bumps the shared counter, waits one second, then is filtered.
     */
    override fun apply(n: Flowable<Throwable>): Publisher<*> {
        val source = n
        attempts.element++

        return source
            .delay(1, TimeUnit.SECONDS)
            .filter(InitialAttemptFilter(attempts))
    }
}
