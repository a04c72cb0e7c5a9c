/*
 * Works like RetryDelayFunction and is used by RetryOnErrorFunction for types other than 0. Errors
 * get a one-second timer while the shared counter is below three, after which the error is
 * emitted.
 */
package com.velnevio.mydefaultpname.repository

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Flowable

import java.util.Objects
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

class RetryDelayFunctionAlt(private val attempts: Ref.IntRef) : Function<Any, Any> {
    override fun apply(throwable: Any): Any {
        throwable as Throwable
        if (attempts.element < 3) {
            attempts.element++
            return Flowable.timer(1, TimeUnit.SECONDS)
        }
        // Out of retries: emit the error itself.
        Objects.requireNonNull(throwable, "throwable is null")
        return Flowable.error<Any>(throwable)
    }
}
