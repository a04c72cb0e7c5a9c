/*
 * Decides when a repeating background task is due and, once it is, starts its work on a shared
 * background thread or through WorkManager. The scheduler's config supplies the timer, flag and
 * event ID, and the log supplies the last download time that both due checks measure from. execute
 * does not check isDue itself, so the timing rule holds only when a caller checks isDue first.
 */
package com.velnevio.mydefaultpname.background

import androidx.work.OneTimeWorkRequest
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.service.RackSpaceConnectionCheckWorker
import com.twitter.sdk.android.tweetui.StringUtils


import app.mainthread.ThreadPools

import app.measurement.DelayedRunnable

import androidx.work.WorkManager

// kind 0 refreshes the conference and queues the account update; any other kind checks the RackSpace connection.
class BackgroundJob(
    @JvmField val holder: BackgroundScheduler,
    @JvmField val backgroundLog: BackgroundLog,
    @JvmField val kind: Int,
) : BackgroundTask {

    /**
     * Both kinds measure from the same lastDownloadedTimestamp. Kind 0 uses the configured timer 1
     * as its interval. Other kinds also need iNetKa to pass StringUtils.isTrue, and they use the
     * scheduler's fixed shortInterval.
     */
    override fun isDue(): Boolean = when (kind) {
        0 -> BackgroundScheduler.isIntervalElapsed(
            backgroundLog.lastDownloadedTimestamp,
            holder.config.getUpdateTimer(1).toLong(),
        )

        else -> StringUtils.isTrue(holder.config.iNetKa) &&
            BackgroundScheduler.isIntervalElapsed(
                backgroundLog.lastDownloadedTimestamp,
                BackgroundScheduler.shortInterval,
            )
    }

    override fun execute() {
        when (kind) {
            0 -> {
                // The conference is looked up by the configured event ID, and its refresh runs on
                // the shared background executor, not on the calling thread.
                val conference = Conference.getConference(holder.config.appEventID)
                val appCtx = BelraRoApplication.instance.applicationContext
                ThreadPools.backgroundExecutor.execute(
                    DelayedRunnable(appCtx, 14, conference, false),
                )
                // The account update is queued only when the conference has an account.
                if (conference.account != null) {
                    val builder = OneTimeWorkRequest.Builder(AccountUpdaterWorkService::class.java)
                    // The three account IDs go to the worker as input Data under these exact key
                    // names.
                    val inputData = Data(
                        hashMapOf(
                            "accountClientID" to conference.account!!.accountClientID,
                            "accountEventID" to conference.account!!.accountEventID,
                            "accountID" to conference.account!!.accountID,
                        ),
                    )
                    Data.toByteArrayInternal(inputData)
                    builder.setInputData(inputData)
                    val updaterRequest = builder.build()
                    // Under the unique name "AccountUpdater", APPEND makes a new request wait
                    // behind any unfinished one. If that earlier request fails or is cancelled,
                    // the appended one ends the same way.
                    WorkManager.getInstance(BelraRoApplication.instance.applicationContext)
                        .enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.APPEND, updaterRequest)
                }
            }

            else -> {
                val builder = OneTimeWorkRequest.Builder(RackSpaceConnectionCheckWorker::class.java)
                // Retries back off exponentially from WorkManager's minimum delay of 10 seconds,
                // so the waits are 10 s, 20 s, 40 s and so on, up to WorkManager's cap.
                builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, androidx.work.WorkRequest.MIN_BACKOFF_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS)
                // The only condition is a connected network. The four false flags drop the
                // charging, idle, battery and storage conditions, and the -1 delays with an empty
                // set add no content URI triggers.
                val constraints = Constraints(
                    NetworkType.CONNECTED,
                    false,
                    false,
                    false,
                    false,
                    -1L,
                    -1L,
                    emptySet(),
                )
                builder.setConstraints(constraints)
                // The request asks to run expedited. If the app's expedited quota is used up, it
                // runs as ordinary work instead of being rejected.
                builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                // The tag lets these checks be queried or cancelled as a group.
                builder.addTag("RackSpaceConnectionCheckWorker")
                val request = builder.build()
                // This is a plain enqueue with no unique name, so each execute call adds another
                // connection check.
                WorkManager.getInstance(holder.context.applicationContext).enqueue(request)
            }
        }
    }
}
