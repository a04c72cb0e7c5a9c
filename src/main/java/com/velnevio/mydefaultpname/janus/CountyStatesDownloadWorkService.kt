/*
 * Runs as a background coroutine worker that, only when the device is online, builds an
 * EntityDatabaseHelper and runs CountryStatesDownloader with it on the IO dispatcher.
 */
package com.velnevio.mydefaultpname.janus

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker
import app.database.EntityDatabaseHelper
import app.location.ClickListener
import logging.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Downloads county states on the IO dispatcher.
 */
class CountyStatesDownloadWorkService(context: Context, workerParams: WorkerParameters) :
    BaseCoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result =
        coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    // When offline the download is skipped, but the work still ends in success.
                    if (app.share.ShareIntentHelper.isOnline(applicationContext)) {
                        val eDbH = EntityDatabaseHelper(applicationContext, 15)
                        CountryStatesDownloader(eDbH).run()
                    }
                    ListenableWorker.Result.success()
                } catch (e: Exception) {
                    // Any Exception from the online check, the helper or the download lands here,
                    // and the error is reported with no arguments. The work then ends as failure,
                    // which WorkManager does not retry.
                    ErrorLogger.report()
                    ListenableWorker.Result.failure()
                }
            }
        }
}
