/*
 * Downloads the Janus event list and then schedules the download of the container portion, all on
 * the service's worker thread. Nothing is fetched while the device is offline. When online, it
 * runs a JanusDataTask, fetches and parses the event list into an EventListHandler, and records a
 * download time only if parsing reports success. It then builds a one-time ContainerWorkService
 * request carrying the event id and passes it with the name containerWork and
 * ExistingWorkPolicy.REPLACE. The janusDownloaded flag links the online branch to the final
 * failure check.
 */
package com.velnevio.mydefaultpname.janus

import app.share.ShareIntentHelper

import android.content.Intent

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest

import network.DownloaderRegistry

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.service.BaseIntentService

import da.EventListHandler

import java.util.ArrayList
import java.util.HashMap

import p4.p_2

import v4.k_2
import v4.n_2

/**
 * [JanusDownloadService] downloads the Janus event list and then schedules
 * the download of the container portion.
 */
open class JanusDownloadService : BaseIntentService("JanusDownloadService") {

    /**
     * Becomes true as soon as the online branch reaches the scheduling step, whether or not the
     * fetch succeeded.
     */
    var janusDownloaded = false

    final override fun onHandleIntent(intent: Intent?) {
        setUp()

        if (ShareIntentHelper.isOnline(this)) {
            val db = JanusDataManager(JanusAppDataStore(applicationContext), JanusEventStore(applicationContext))
            JanusDataTask(
                db,
                1
            ).execute()
            db.getSelectedApp().eventEndpoint
            val download = EventListHandler(BelraRoApplication.appContext)
            // The handler's result fields are reset before parsing, so the list starts empty and
            // no earlier error is carried over.
            download.finished = false
            download.events = ArrayList()
            download.lastError = null
            val url = "https://www.meeting-portal.example/app/janus/EventList2018-01.asp?cid=7380"
            // The "janusDownloadTime" timestamp is stored only when fetchAndParse returns true; a
            // failed fetch still goes on to schedule the container work.
            if (DownloaderRegistry.forUrl(url).fetchAndParse(url, download, null)) {
                // Remember when the event list was last downloaded.
                androidx.work.PreferenceStore.putLong(System.currentTimeMillis(), "janusDownloadTime")
            }
            janusDownloaded = true

            // Schedule the download of the container portion.
            val work = k_2(
                ContainerWorkService::class.java
            )
            val map = HashMap<String, Any?>()
            // This is the same id string as the cid parameter in the event list URL above.
            map["containerEventIdExtra"] = "7380"
            val inputData = Data(map)
            Data.c(inputData)
            (work.e as n_2).e = inputData
            val workRequest: OneTimeWorkRequest = work.h()
            p_2
                .H(this)
                .d(
                    "containerWork",
                    ExistingWorkPolicy.REPLACE,
                    workRequest
                )
        }

        // Reached with the flag false only when the device was offline, so
        // JanusDownloadFailedEvent means no download was attempted.
        if (!janusDownloaded) {
            org.greenrobot.eventbus.EventBus.getDefault().post(JanusDownloadFailedEvent())
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
