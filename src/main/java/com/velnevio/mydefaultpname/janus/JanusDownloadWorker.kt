/*
 * Runs as a WorkManager coroutine worker on the IO dispatcher. It first downloads Janus data
 * through a JanusDownloader built on a lazily created JanusRepository. Only if that reports
 * success does it fetch and parse an event feed and enqueue a unique container job. Each helper
 * step catches its own exceptions, logs them through ColorUtils and records them, so a feed or
 * scheduling failure does not change the worker's result. A JanusEvent is posted on the default
 * EventBus before either result is returned.
 */
package com.velnevio.mydefaultpname.janus

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import androidx.work.PreferenceStore
import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker
import io.getstream.chat.android.ui.utils.recordException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.DownloaderRegistry
import app.sync.FeedParser
import app.util4.ColorUtils
import androidx.work.WorkManager

class JanusDownloadWorker(context: Context, params: WorkerParameters) : BaseCoroutineWorker(context, params) {
    
    /**
     * Created from applicationContext on first use, so both companion helpers read through the
     * same repository for this worker instance.
     */
    private val janusSource by lazy { JanusRepository(JanusContext(applicationContext), JanusLabelStore(applicationContext)) }
    
    companion object {
        /**
         * Returns the downloader's own success flag; any exception is logged, recorded and turned
         * into false, so doWork reports failure instead of propagating it.
         */
        private fun downloadJanusData(worker: JanusDownloadWorker): Boolean {
            return try {
                val downloader = JanusDownloader(worker.janusSource, 1)
                
                val success = downloader.executeDownload()
                ColorUtils.logReportWithDefaultEvent("JanusDownloader downloaded status - ${if (success) "success" else "failed"}")
                success
            } catch (e: Exception) {
                ColorUtils.logReportWithDefaultEvent("JanusDownloader executeDownload failed: ${e.message}")
                recordException(e)
                false
            }
        }
        
        /**
         * Two independent try blocks: a failed or throwing feed fetch is only logged, and the
         * container job is still enqueued afterwards.
         */
        private fun downloadAndScheduleContainer(worker: JanusDownloadWorker) {
            try {
                val janusData = worker.janusSource.loadJson()
                val eventEndpoint = janusData.eventEndpoint
                
                val eventUrl = String.format("https://www.conference-host.example/app/janus/EventList2018-01.asp?cid=%s", "7380")
                val parser = FeedParser(BelraRoApplication.instance)
                parser.insideItem = false
                // The parser starts outside any item with a fresh empty item list before the fetch
                // fills it.
                parser.items = ArrayList<Any?>()
                // The download time is stored under janusDownloadTime only when fetchAndParse
                // returns true, so a failed fetch keeps the previous timestamp.
                if (DownloaderRegistry.forUrl(eventUrl).fetchAndParse(eventUrl, parser, null)) {
                    PreferenceStore.putLong(System.currentTimeMillis(), "janusDownloadTime")
                    ColorUtils.logReportWithDefaultEvent("JanusAppDownloader downloaded successfully")
                } else {
                    ColorUtils.logReportWithDefaultEvent("JanusAppDownloader download failed")
                }
            } catch (e: Exception) {
                ColorUtils.logReportWithDefaultEvent("JanusAppDownloader exception: ${e.message}")
                recordException(e)
            }
            
            // Schedule container work for the fixed event id
            try {
                val builder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                builder.setInputData(workDataOf("containerEventIdExtra" to "7380"))
                val workRequest = builder.build()
                
                // REPLACE under the unique name containerWork means a pending container job,
                // including one queued from the events list, is dropped in favour of this one.
                WorkManager.getInstance(worker.applicationContext)
                    .enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, workRequest)
                ColorUtils.logReportWithDefaultEvent("ContainerWorkService scheduled for container ID: 7380")
            } catch (e: Exception) {
                ColorUtils.logReportWithDefaultEvent("Failed to schedule ContainerWorkService: ${e.message}")
                recordException(e)
            }
        }
    }
    
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // The container step runs only after the Janus download succeeds; it never throws, so
            // success is reported even if that step failed.
            // JanusEvent tells the open screens the download was handled (their dialog closes, the
            // lists are read again), whether or not it succeeded.
            if (downloadJanusData(this@JanusDownloadWorker)) {
                downloadAndScheduleContainer(this@JanusDownloadWorker)
                org.greenrobot.eventbus.EventBus.getDefault().post(JanusEvent())
                Result.success()
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(JanusEvent())
                Result.failure()
            }
        } catch (e: Exception) {
            ColorUtils.logReportWithDefaultEvent("JanusDownloader exception: ${e.message}")
            recordException(e)
            Result.failure()
        }
    }
}
