/*
 * Background worker that downloads configuration data for the conference named by the "eventId"
 * input and reports the outcome. doWork looks up the conference and hands it to execute. Any
 * thrown exception becomes a retry for the first three attempts and a failure after that. When
 * online, execute runs retrieval type 8, and if that succeeds it queries EntityDatabaseHelper by
 * appEventID and runs retrieval type 23. It then posts the outcome on the default EventBus, logs
 * it, and retries after three seconds until the counter reaches 3.
 */
package com.velnevio.mydefaultpname.config

import android.content.Context
import androidx.core.view.TableSyncBase
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import org.greenrobot.eventbus.EventBus
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker
import app.database.EntityDatabaseHelper
import app.model.IndexedItem
import events.PresenterSaveTask
import injector.ActivityInjector
import io.getstream.chat.android.ui.utils.getContainerTypeName
import kotlinx.coroutines.delay
import app.util4.ColorUtils

class RetrieveConfigInfoData(context: Context, params: WorkerParameters) : BaseCoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val taskTag = inputData.getString("eventId")
            ?: return failureWithLog("RetrieveConfigInfoData - Missing event ID")

        // The input counter adds to runAttemptCount. For example, input 1 on the third run
        // (runAttemptCount 2) gives 3, so execute stops retrying.
        val retryCounter = inputData.getInt("retryCounter", 0) + runAttemptCount
        val currConf = Conference.getConference(taskTag)

        return try {
            // A null conference throws here and is handled by the catch like any other error.
            execute(currConf!!, retryCounter)
        } catch (e: Exception) {
            ColorUtils.logReportWithDefaultEvent("RetrieveConfigInfoWorker failed: ${e.message}")
            // This limit counts only runAttemptCount and ignores the input counter.
            if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
    }

    suspend fun execute(currConf: Conference, retryCounter: Int): Result {
        val context = applicationContext
        return if (app.share.ShareIntentHelper.isOnline(context)) {
            val taskType = 8

            var container = ActivityInjector.retrieve(taskType, currConf)

            // result keeps the type 8 status unless the type 23 retrieval returns a response.
            var result = container.isSuccessful()
            if (result) {
                val taskTag = currConf.eventId
                val conferenceDataListener: TableSyncBase = EntityDatabaseHelper(context as BelraRoApplication, taskType)
                val sc = PresentationSearchCriteria()
                sc.putParam("appEventID", taskTag)
                conferenceDataListener.q(sc) as ConfigInfo?

                container = ActivityInjector.retrieve(23, Conference.getConference(currConf.eventId))
                if (container.hasResponse()) {
                    result = container.isSuccessful()
                }
            }

            // With no response, nothing is posted or logged. Both events carry taskType 8, even
            // when result came from type 23.
            if (container.hasResponse()) {
                if (result) {
                    EventBus.getDefault().post(PresenterSaveTask(taskType))
                    ColorUtils.logReportWithDefaultEvent(getContainerTypeName(taskType) + " downloaded status - " + "success")
                } else {
                    EventBus.getDefault().post(IndexedItem(taskType))
                    ColorUtils.logReportWithDefaultEvent(getContainerTypeName(taskType) + " downloaded status - " + "failed")
                }
            }

            // Handle success or retry
            if (result || retryCounter >= 3) {
                // A success is returned even when the retry limit has also been reached.
                if (result) {
                    return Result.success()
                }
                return Result.failure()
            } else {
                delay(3000)
                return Result.retry()
            }
        } else {
            // When offline, no retrieval runs, but the same limit and three-second delay apply.
            if (retryCounter >= 3) {
                Result.failure()
            } else {
                delay(3000)
                Result.retry()
            }
        }
    }
}
