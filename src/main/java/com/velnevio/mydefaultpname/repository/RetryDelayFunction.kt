/*
 * Answers each retry error with a one-second timer until the shared counter reaches three, then
 * with the error itself, so a source is resubscribed at most three times.
 */
package com.velnevio.mydefaultpname.repository

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Flowable

import java.util.Objects
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

class RetryDelayFunction(private val attempts: Ref.IntRef) : Function<Any, Any> {
    override fun apply(throwable: Any): Any {
        // A non-Throwable input throws ClassCastException here.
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
