/*
 * Background job that downloads one container's XML, parses it with ContainerXmlParser and reports
 * the result over EventBus. It posts a DownloadSuccessEvent on success and an IndexedItem on
 * failure or exception, and both are tagged -100.
 */
package com.velnevio.mydefaultpname.container

import android.content.Context

import androidx.work.WorkerParameters

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker

import app.support.AccessChecker
import org.greenrobot.eventbus.EventBus
import network.DownloaderRegistry
import app.model.DownloadSuccessEvent
import app.model.IndexedItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContainerDownloadWorker(context: Context, params: WorkerParameters) :
    BaseCoroutineWorker(context, params) {

    /**
     * Runs the fetch and parse on Dispatchers.IO instead of the worker's default dispatcher.
     */
    override suspend fun doWork() = withContext(Dispatchers.IO) {
        try {
            val context = applicationContext
            // The parser gets the same container id that appears in the URL query.
            val parser = ContainerXmlParser(BelraRoApplication.instance, "7380")
            val containerUrl =
                "https://www.conference-host.example/app/containers/ContainerInfo2019-01.asp?ContainerID=7380&h=" +
                    AccessChecker.getHash() + "&source=android"
            // A false return and a caught exception both end in Result.failure, with no retry
            // requested.
            if (DownloaderRegistry.forUrl(containerUrl).fetchAndParse(containerUrl, parser, null)) {
                EventBus.getDefault().post(DownloadSuccessEvent(-100))
                Result.success()
            } else {
                EventBus.getDefault().post(IndexedItem(-100))
                Result.failure()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            EventBus.getDefault().post(IndexedItem(-100))
            Result.failure()
        }
    }
}
