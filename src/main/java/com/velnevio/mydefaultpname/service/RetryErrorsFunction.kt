/*
 * Maps each error through NoInternetRetryFunction with the shared counter, so each error becomes a
 * 5 s timer or, after three, an exception that ends the returned stream.
 */
package com.velnevio.mydefaultpname.service

import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Flowable as EventStream
import org.reactivestreams.Publisher

class RetryErrorsFunction(val retryCount: Ref.IntRef) : Function<EventStream<Throwable>, Publisher<*>> {
    override fun apply(obj: EventStream<Throwable>): Publisher<*> {
        val errors = obj
        return errors.flatMap(NoInternetRetryFunction(retryCount))
    }
}
