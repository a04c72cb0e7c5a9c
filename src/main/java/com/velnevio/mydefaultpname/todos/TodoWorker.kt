/*
 * Background work that downloads one conference's data. doWork reads the "eventId" input, looks up
 * the conference and calls downloadConference, and any exception is logged and becomes a retry.
 * downloadConference asks ActivityInjector for a download status and, if that status succeeded,
 * checks it again after a database query. Once the status is complete, it posts a success or
 * failure event on the default EventBus and logs the outcome.
 */
package com.velnevio.mydefaultpname.todos

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import app.model.DownloadSuccessEvent as DownloadSucceededEvent
import app.model.IndexedItem

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker

import app.util4.ColorUtils

import app.database.EntityDatabaseHelper

import io.getstream.chat.android.ui.utils.getContainerTypeName

import org.greenrobot.eventbus.EventBus

import app.inject.ActivityInjector

class TodoWorker : BaseCoroutineWorker {

    constructor(context: Context, params: WorkerParameters) : super(context, params)

    override suspend fun doWork(): Result {
        // Without an "eventId" input the work fails outright and is not retried.
        val eventId = inputData.getString("eventId") ?: return Result.failure()
        val conference = Conference.getConference(eventId)
        return try {
            // A null conference throws inside the try, so it also ends in a retry.
            downloadConference(conference!!)
            Result.success()
        } catch (e: Exception) {
            ColorUtils.logReportWithDefaultEvent("TodoWorker failed: ${e.message}")
            Result.retry()
        }
    }

    fun downloadConference(conference: Conference) {
        // When offline, the method returns without posting anything, and doWork still reports
        // success.
        val context = applicationContext.takeIf { app.share.ShareIntentHelper.isOnline(it) } ?: return
        var status = ActivityInjector.getDownloadStatus(29, conference)
        var downloadOk = status.isSuccessful()
        if (downloadOk) {
            val eventId = conference.eventId
            val con = EntityDatabaseHelper(context as BelraRoApplication, 8)
            val criteria = PresentationSearchCriteria()
            criteria.putParam("appEventID", eventId)
            val configInfo = con.q(criteria) as ConfigInfo
            // The status is fetched again for a freshly looked-up conference, and its success
            // replaces the first result only if this second status is complete.
            status = ActivityInjector.getDownloadStatus(29, Conference.getConference(conference.eventId))
            if (status.isComplete()) {
                downloadOk = status.isSuccessful()
            }
        }
        // An incomplete status posts no event and logs nothing.
        if (status.isComplete()) {
            val downloadStatus: String
            if (downloadOk) {
                EventBus.getDefault().post(DownloadSucceededEvent(29))
                downloadStatus = "success"
            } else {
                EventBus.getDefault().post(IndexedItem(29))
                downloadStatus = "failed"
            }
            ColorUtils.logReportWithDefaultEvent("${getContainerTypeName(29)} downloaded status - $downloadStatus")
        }
    }
}
