package com.velnevio.mydefaultpname.repository

import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Flowable
import org.reactivestreams.Publisher

// Maps the stream of errors to delayed retries, giving up after three attempts.
class RetryOnErrorFunction(private val attempts: Ref.IntRef, private val type: Int) : Function<Flowable<Throwable>, Publisher<*>> {
    /**
     * Type 0 pairs with the chat token retry and any other value with the event token retry; both
     * share the caller's attempt counter.
     */
    override fun apply(upstream: Flowable<Throwable>): Publisher<*> {
        return when (type) {
            0 -> upstream.flatMap(delayed(RetryDelayFunction(attempts)))
            else -> upstream.flatMap(delayed(RetryDelayFunctionAlt(attempts)))
        }
    }

    // The delay functions answer each error with the Flowable to wait on.
    @Suppress("UNCHECKED_CAST")
    private fun delayed(delay: Function<Any, Any>) =
        Function<Throwable, Publisher<Any>> { delay.apply(it) as Publisher<Any> }
}
