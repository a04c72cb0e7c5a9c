/*
 * A WorkManager check that tests network connectivity only between 9:00 and 16:59 local time. It
 * asks for a retry when the check fails and succeeds at once outside those hours.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.WorkerParameters
import app.network.NetworkUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RackSpaceConnectionCheckWorker(
    context: Context,
    params: WorkerParameters
) : BaseCoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Check if within business hours using the current Calendar hour.
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // until excludes 17, so hour 16 runs the check, while hours 8 and 17 return success
        // without checking.
        if (currentHour !in 9 until 17) {
            return@withContext Result.success()
        }

        return@withContext if (NetworkUtils.checkConnection()) {
            Result.success()
        } else {
            Result.retry()
        }
    }
}
