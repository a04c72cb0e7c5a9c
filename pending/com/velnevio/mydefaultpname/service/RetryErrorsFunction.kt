package com.velnevio.mydefaultpname.service

import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import streams.EventStream

/**
 * Maps the error stream so that each error passes through the shared retry counter.
 */
class RetryErrorsFunction(val retryCount: Ref.IntRef) : Function {
    override fun apply(obj: Any?): Any {
        val errors = obj as EventStream
        return errors.flatMap(NoInternetRetryFunction(retryCount))
    }
}
