package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import logging.ErrorLogger
import java.util.concurrent.Callable

/**
 * Last step of the lead save fallbacks (kind 0 tags, 1 notes, 2 lead edit, 3 answers, 4 rating):
 * the change is already stored locally and a sync worker is scheduled. For the edit, answers and
 * rating a missing connection then counts as done (true); the tags and notes fallbacks pass the
 * original error on (their callers show the failure), as does every other error.
 */
class OfflineStateRecovery(
    private val error: Throwable,
    private val kind: Int,
) : Callable<Boolean> {
    override fun call(): Boolean {
        if (kind <= 1 || error !is NoInternetException) {
            throw error
        }
        ErrorLogger.log()
        return true
    }
}
