/*
 * Runs one DataUpdater download synchronously as a Callable. call posts DownloadSuccessEvent or
 * IndexedItem with the download id on the EventBus and logs the status. It returns true only when
 * a download was required and succeeded, and throws in every other case, including when no
 * download was needed.
 */
package com.velnevio.mydefaultpname.service

import app.model.DownloadSuccessEvent
import app.model.IndexedItem
import app.network.DataUpdater
import app.util4.ColorUtils
import java.util.concurrent.Callable

/**
 * Callables for RetrieveEventInfoRxWorkService downloads and job scheduler ids.
 */
class DownloadOrJobIdCallable private constructor(
    val kind: Int,
    val owner: Any,
    val downloadId: Int
) : Callable<Any> {

    /**
     * The service argument is not stored; the updater becomes owner and the download type becomes
     * downloadId, with kind 0.
     */
    constructor(service: RetrieveEventInfoRxWorkService, updater: DataUpdater, downloadType: Int) : this(0, updater, downloadType)

    override fun call(): Any {
        return when (kind) {
            else -> {
                val updater = owner as DataUpdater
                val isSuccess = if (updater.isDownloadRequired()) {
                    val status = if (updater.download()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(DownloadSuccessEvent(downloadId))
                        "success"
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(IndexedItem(downloadId))
                        "failed"
                    }

                    ColorUtils.logReportWithDefaultEvent("${io.getstream.chat.android.ui.utils.getContainerTypeName(downloadId)} downloaded status - $status")
                    status == "success"
                } else {
                    false
                }
                // Throwing rather than returning false makes the failure reach the caller as an
                // exception instead of a value.
                if (!isSuccess) {
                    throw Exception("Unable to download ${io.getstream.chat.android.ui.utils.getContainerTypeName(downloadId)} data")
                }
                true
            }
        }
    }
}
