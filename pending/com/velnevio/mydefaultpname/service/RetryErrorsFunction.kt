package com.velnevio.mydefaultpname.service

import functions.Mapper
import kotlin.jvm.internal.Ref
import streams.EventStream

/**
 * Maps the error stream so that each error passes through the shared retry counter.
 */
class RetryErrorsFunction(val retryCount: Ref.IntRef) : Mapper {
    override fun apply(obj: Any?): Any {
        val errors = obj as EventStream
        return errors.flatMap(NoInternetRetryFunction(retryCount))
    }
}
