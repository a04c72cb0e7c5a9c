/*
 * Downloads one kind of conference data in a WorkManager worker, with the event id and download
 * type passed in through input data. doWork validates the inputs and the attempt count, looks up
 * the Conference, and then calls downloadConference. That method picks an updater for the type,
 * runs it when needed, posts an EventBus event and logs the outcome. A SuccessResult finishes the
 * work, and a RetryFailure asks for a retry while fewer than three attempts have run.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.WorkerParameters
import app.inject.ActivityInjector
import logging.ErrorLogger
import app.model.DownloadSuccessEvent
import app.model.IndexedItem
import app.util4.ColorUtils
import result.Outcome as UrlValidator
import com.velnevio.mydefaultpname.conference.Conference
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * CoroutineWorker for downloading conference data.
 */
class RetrieveDataWorker(
    context: Context,
    params: WorkerParameters
): BaseCoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val eventId = inputData.getString("eventId")
                ?: return@withContext failureWithLog("RetrieveDataWorker - Missing event ID")
            // -1 marks a missing key, because getInt returns the given default when the key is
            // absent.
            val downloadType = inputData.getInt("downloadTypeExtra", -1)

            if (downloadType == -1) {
                return@withContext failureWithLog("RetrieveDataWorker - Invalid download type")
            }

            // runAttemptCount counts earlier attempts from zero, so attempts 0, 1 and 2 go ahead
            // and the fourth run stops here.
            if (runAttemptCount >= 3) {
                return@withContext failureWithLog("RetrieveDataWorker - Max retries exceeded")
            }

            val conference = Conference.getConference(eventId)
                ?: return@withContext failureWithLog("RetrieveDataWorker - Conference not found: $eventId")

            // Download the data
            when (downloadConference(downloadType, conference)) {
                is SuccessResult -> {
                    ErrorLogger.logDebug()
                    Result.success()
                }
                is RetryFailure -> {
                    // Given the check above, runAttemptCount is below 3 here, so a RetryFailure
                    // leads to Result.retry.
                    if (runAttemptCount < 3) {
                        ErrorLogger.logWarning()
                        Result.retry()
                    } else {
                        failureWithLog("RetrieveDataWorker - Download failed permanently")
                    }
                }
                else -> failureWithLog("RetrieveDataWorker - Unknown download result")
            }
        } catch (error: IOException) {
            // I/O errors count as transient and retry under the same three-attempt limit; the next
            // catch fails all other exceptions at once.
            ErrorLogger.logError()
            io.getstream.chat.android.ui.utils.recordException(error)
            if (runAttemptCount < 3) Result.retry() else Result.failure()
        } catch (error: Exception) {
            ErrorLogger.logError()
            io.getstream.chat.android.ui.utils.recordException(error)
            Result.failure()
        }
    }

    fun downloadConference(downloadType: Int, conference: Conference): UrlValidator {
        // Being offline is reported as RetryFailure without touching the updater.
        if (!app.share.ShareIntentHelper.isOnline(applicationContext)) {
            return RetryFailure()
        }

        val updateData = ActivityInjector.getUpdater(downloadType, conference)
        val isSuccess = if (updateData.isDownloadRequired()) {
            val status = if (updateData.download()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(DownloadSuccessEvent(downloadType))
                "success"
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(IndexedItem(downloadType))
                "failed"
            }
            ColorUtils.logReportWithDefaultEvent("${io.getstream.chat.android.ui.utils.getContainerTypeName(downloadType)} downloaded status - $status")
            status == "success"
        } else {
            // A download that is not required also yields false, so downloadConference returns
            // RetryFailure in that case too.
            false
        }

        return if (isSuccess) {
            SuccessResult.INSTANCE
        } else {
            RetryFailure()
        }
    }
}
