/*
 * Decides per error whether to retry, keeping its count in a Ref.IntRef so that every instance
 * given the same ref counts toward one limit.
 */
package com.velnevio.mydefaultpname.service

import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus
import events.NoConnectionEvent as DeleteCallback
import io.reactivex.rxjava3.core.Flowable as EventStream

class NoInternetRetryFunction(
    val retryCount: Ref.IntRef
) : Function<Throwable, EventStream<Long>> {

    override fun apply(obj: Throwable): EventStream<Long> {

        // The increment comes first, so calls one to three return a 5000 ms timer that delays the
        // retry, and the fourth posts NoConnectionEvent on the default EventBus and throws.
        if (++retryCount.element > 3) {
            EventBus.getDefault().post(DeleteCallback())
            throw RetrieveEventInfoRxWorkService.NoInternetException(
                "No internet connection after 3 retries"
            )
        } else {
            ErrorLogger.log()
            return EventStream.timer(5000L, TimeUnit.MILLISECONDS)
        }
    }
}
