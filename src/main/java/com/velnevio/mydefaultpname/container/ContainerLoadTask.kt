/*
 * Runs the work for one container load. When the input carries an event id, it sets image-loader
 * options on the shared ContainerWorkService, and if the device is online and no container is held
 * yet, it fetches the container's XML. It then reads the container and Janus records from local
 * databases. With a container record, it stamps the start time and hands control to loadContainer
 * and then dispatchLoadResult; without one, it posts a no-internet message naming the event. Any
 * exception is logged and turned into a failure result, while a missing id still returns success.
 */
package com.velnevio.mydefaultpname.container

import app.support.AccessChecker
import android.os.Handler
import android.os.Looper
import androidx.work.ListenableWorker
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import app.database.EntityDatabaseHelper
import app.model.TextHolder
import imaging.DisplayOptions
import app.imageloader.ImageLoaderFactory
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus
import network.DownloaderRegistry
import cache.ImageCache

/**
 * Loads a provided container's data from a server.
 */
internal class ContainerLoadTask(private val service: ContainerWorkService) {
    @Throws(Exception::class)
    suspend fun run(): ListenableWorker.Result {
        try {
            println("@@@ inside doWork")
            // A missing event id skips all work but still returns success, so WorkManager treats
            // the job as finished.
            if (service.inputData.getString("containerEventIdExtra") != null) {
                val builder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                builder.cacheInMemory(true)
                builder.cacheOnDisk(true)
                builder.handler(Handler(Looper.getMainLooper()))
                val options = DisplayOptions()
                options.options = builder.build()
                // These options are stored on the service for queueImageDownload, which
                // dereferences imageOptions with !!, so this step must run before loadContainer.
                service.imageOptions = options

                service.imageLoader = ImageLoaderFactory.create(0)
                service.eventId = service.inputData.getString("containerEventIdExtra")

                if (app.share.ShareIntentHelper.isOnline(service.applicationContext)) {
                    // The fetch runs only when online and while containerInfo is still null;
                    // either way, the container is then read back from the local database below.
                    if (service.containerInfo == null) {
                        val id = service.eventId
                        val xmlParser = ContainerXmlParser(BelraRoApplication.instance, id)
                        val url = ("https://www.containerhost.example/app/containers/ContainerInfo2019-01.asp?ContainerID=" + id
                                + "&h=" + AccessChecker.getHash()
                                + "&source=android")
                        DownloaderRegistry.forUrl(url).fetchAndParse(url, xmlParser, null)
                    }
                }

                // eventId was set above from the same input key, which was checked non-null, so
                // the !! holds here.
                var containerId = service.eventId!!
                val containerDbHelper = EntityDatabaseHelper(service.applicationContext, 9)
                val containerFilters = PresentationSearchCriteria()
                containerFilters.putParam("containerEventId", containerId)
                service.containerInfo = containerDbHelper.q(containerFilters) as ContainerInfo?


                val janusDbHelper = ImageCache(service.applicationContext, 4)
                val janusFilters = PresentationSearchCriteria()
                janusFilters.putParam("appEventID", service.eventId)
                service.janusAppData = janusDbHelper.q(janusFilters) as JanusAppData?
                if (service.containerInfo == null) {
                    // The message names the Janus event when a Janus record exists, else the raw
                    // input id.
                    containerId = if (service.janusAppData != null) service.janusAppData!!.event else service.eventId!!
                    EventBus.getDefault().post(TextHolder(BelraRoApplication.instance.getString(R.string.janus_no_internet_for_event, containerId)))
                } else {
                    // The start time must be set before loadContainer, whose wait loop gives up 20
                    // seconds after it.
                    service.startTimeMillis = System.currentTimeMillis()
                    service.loadContainer()
                    service.dispatchLoadResult()
                }
            }
            return ListenableWorker.Result.success()
        } catch (ex: Exception) {
            ErrorLogger.logFailure()
            println("@@@ error exception in containerworkservice: $ex")
            return ListenableWorker.Result.failure()
        }
    }
}
