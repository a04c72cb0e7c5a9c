/*
 * Handles an incoming intent by looking up a conference from its "eventId" extra and handing a
 * config download for it to the disk I/O pool. When that conference has an account, it then
 * enqueues an account update job through WorkManager, without waiting for the download.
 */
package com.velnevio.mydefaultpname.config

import android.content.Intent

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.service.RetrieveData

import app.mainthread.ThreadPools

import p6.ConfigDownloadTask

open class ConfigDownloaderService : RetrieveData() {
    /**
     * Final stops subclasses of this open class from replacing this handling, and the superclass
     * handler runs before anything here.
     */
    final override fun onHandleIntent(intent: Intent) {
        super.onHandleIntent(intent)
        val conference = Conference.getConference(intent.getStringExtra("eventId"))
        ThreadPools.diskIO.execute(
            ConfigDownloadTask(applicationContext, 9, conference, false)
        )
        // With no account, only the download is started and no update work is queued.
        if (conference.account != null) {
            val request = OneTimeWorkRequest.Builder(AccountUpdaterWorkService::class.java).setInputData(
                Data(
                    mapOf(
                        "accountClientID" to conference.account?.accountClientID,
                        "accountEventID" to conference.account?.accountEventID,
                        "accountID" to conference.account?.accountID
                    )
                )
            ).build()
            // APPEND_OR_REPLACE queues this request after any pending or running "AccountUpdater" work
            // instead of replacing it, so updates for successive conferences run one at a time, in
            // order.
            WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        }
    }
}
