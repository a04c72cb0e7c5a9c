/*
 * A WorkManager worker that downloads one conference feed channel on the IO dispatcher. It reads
 * eventId, channel and an optional dayFilter from its input data and looks up the Conference. It
 * then hands these to the companion's downloadFeed, which runs the download synchronously, posts
 * an EventBus event and logs the outcome.
 */
package com.velnevio.mydefaultpname.feed

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import app.model.IndexedItem
import app.model.DownloadSuccessEvent

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.feed.FeedRequest as FeedDownloader
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker

import app.util4.ColorUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class FeedDownloadWorker(appContext: Context, params: WorkerParameters): BaseCoroutineWorker(appContext, params) {

    companion object {

        /**
         * Posts DownloadSuccessEvent(30) only when the download reports success. It posts
         * IndexedItem(30) both when the download fails and when the check on the application
         * context fails and no download is attempted, so listeners cannot tell those two cases
         * apart.
         */
        fun downloadFeed(worker: FeedDownloadWorker, conference: Conference, channel: String, dayFilter: String?) {
            if (app.share.ShareIntentHelper.isOnline(worker.applicationContext)) {
                // download() returns its Boolean only after the work is done, so the calling
                // thread waits for it; when called from doWork, that is an IO dispatcher thread.
                val serviceSuccess: Boolean = FeedDownloader(
                    conference,
                    channel,
                    dayFilter,
                    true
                ).download()
                val type = io.getstream.chat.android.ui.utils.getContainerTypeName(30)
                // Each branch assigns status exactly once, so a failed download logs "<type>
                // downloaded status - failed".
                val status: String
                if (serviceSuccess) {
                    status = "success"
                    EventBus.getDefault().post(DownloadSuccessEvent(30))
                } else {
                    status = "failed"
                    EventBus.getDefault().post(IndexedItem(30))
                }
                ColorUtils.logReportWithDefaultEvent("$type downloaded status - $status")
            } else {
                EventBus.getDefault().post(IndexedItem(30))
            }
        }
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                // A missing eventId or channel stops the worker before any download; a null
                // dayFilter is passed on as it is.
                val eventId = inputData.getString("eventId") ?: return@withContext failureWithLog("FeedDownloadWorker - Missing event ID")
                val channel = inputData.getString("channel") ?: return@withContext failureWithLog("FeedDownloadWorker - Missing channel")
                val dayFilter = inputData.getString("dayFilter")

                val conference = Conference.getConference(eventId)
                // If getConference returns null, the !! throws, and the catch below turns that
                // into Result.failure().
                downloadFeed(this@FeedDownloadWorker, conference!!, channel, dayFilter)

                // The worker reports success even when the download fails; listeners learn the
                // outcome only from the posted events.
                return@withContext Result.success()
            } catch (e: Exception) {
                io.getstream.chat.android.ui.utils.recordException(e)
                return@withContext Result.failure()
            }
        }
    }
}
