package com.velnevio.mydefaultpname.repository

import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Flowable

// Maps the stream of errors to delayed retries, giving up after three attempts.
class RetryOnErrorFunction(private val attempts: Ref.IntRef, private val type: Int) : Function<Any, Any> {
    /**
     * Type 0 pairs with the chat token retry and any other value with the event token retry; both
     * share the caller's attempt counter.
     */
    override fun apply(upstream: Any): Any {
        return when (type) {
            0 -> (upstream as Flowable<*>).flatMap(RetryDelayFunction(attempts))
            else -> (upstream as Flowable<*>).flatMap(RetryDelayFunctionAlt(attempts))
        }
    }
}
