package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import logging.ErrorLogger
import java.util.concurrent.Callable

/**
 * Last step of the lead save fallbacks (kind 2 lead edit, 3 answers, 4 rating): the change is
 * already stored locally and a sync worker is scheduled, so without a connection the save counts
 * as done (true); any other error is passed on.
 */
class OfflineStateRecovery(
    private val error: Throwable,
    private val kind: Int,
) : Callable<Boolean> {
    override fun call(): Boolean {
        if (error !is NoInternetException) {
            throw error
        }
        ErrorLogger.log()
        return true
    }
}
