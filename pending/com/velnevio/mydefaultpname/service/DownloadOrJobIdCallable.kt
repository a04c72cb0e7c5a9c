package com.velnevio.mydefaultpname.service

import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import app.model.DownloadSuccessEvent
import app.model.IndexedItem
import app.network.DataUpdater
import app.util4.ColorUtils
import app.web.UrlUtils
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
     * The service argument is unused; the updater and download type are all this callable keeps.
     */
    constructor(service: RetrieveEventInfoRxWorkService, updater: DataUpdater, downloadType: Int) : this(0, updater, downloadType)

    constructor(idGenerator: lp.n_2, maxId: Int) : this(1, idGenerator, maxId)

    override fun call(): Any {
        return when (kind) {
            0 -> {
                val updater = owner as DataUpdater
                val isSuccess = if (updater.isDownloadRequired()) {
                    val status = if (updater.download()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(DownloadSuccessEvent(downloadId))
                        "success"
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(IndexedItem(downloadId))
                        "failed"
                    }

                    ColorUtils.logReportWithDefaultEvent("${io.getstream.chat.android.ui.utils.c_2.o(downloadId)} downloaded status - $status")
                    status == "success"
                } else {
                    false
                }
                // A download that is not required is also reported as an exception, so the caller
                // sees it as a failure.
                if (!isSuccess) {
                    throw Exception(UrlUtils.concatThree("Unable to download ", io.getstream.chat.android.ui.utils.c_2.o(downloadId), " data"))
                }
                true
            }
            else -> {
                val idGenerator = owner as lp.n_2
                val database = idGenerator.e as WorkDatabase
                // A missing stored value starts the sequence at 0.
                val currentId = database.preferenceDao().getLongValue("next_job_scheduler_id")?.toInt() ?: 0
                // Wraps to 0 at Int.MAX_VALUE to avoid overflow when incrementing.
                val nextJobSchedulerId = if (currentId == Int.MAX_VALUE) {
                    0
                } else {
                    currentId + 1
                }
                database.preferenceDao().insertPreference(Preference("next_job_scheduler_id", nextJobSchedulerId.toLong()))
                var result = currentId
                // An ID outside 0..maxId is replaced by 0 and the stored next ID becomes 1; e.g.
                // with maxId 100 and stored 101, this returns 0 and stores 1.
                if (currentId < 0 || currentId > downloadId) {
                    database.preferenceDao().insertPreference(Preference("next_job_scheduler_id", 1L))
                    result = 0
                }
                result
            }
        }
    }
}
