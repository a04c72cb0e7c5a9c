/*
 * Base for the app's coroutine workers; failureWithLog calls ErrorLogger.log() and returns a
 * failure result without a retry.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import logging.ErrorLogger

abstract class BaseCoroutineWorker(
    context: Context,
    workerParams: WorkerParameters
): CoroutineWorker(context, workerParams) {

    fun failureWithLog(message: String): Result {
        ErrorLogger.log()
        return Result.failure()
    }
}
