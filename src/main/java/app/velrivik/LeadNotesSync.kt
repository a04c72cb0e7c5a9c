/*
 * Handles both outcomes of a notes call, chosen by type. Type 0 is an error handler: it rethrows
 * anything but NoInternetException and otherwise falls back to reading the leads from the local
 * source. Any other type checks the server body for the success marker and then stores the notes
 * locally as kind 2 with the flag true. Both branches return a Single that does its reads or
 * writes only when subscribed.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import app.dispatch2.LeadRepository as LeadDispatchRepository
import dispatch.LeadRepositoryCallable as LeadDispatchAction
import app.dispatch2.LeadFieldUpdate
import logging.ErrorLogger
import app.sync.SyncFlagAction
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

class LeadNotesSync(
    private val repository: LeadRepository,
    private val accountId: String?,
    private val jsonString: String?,
    private val type: Int
) : Function<Any, Any> {
    override fun apply(param: Any): Any {
        return when (type) {
            0 -> {
                val error = param as Throwable
                // Only a missing connection is turned into the local fallback. Any other error is
                // rethrown from the function, so it passes down the stream unchanged.
                if (error !is NoInternetException) {
                    throw error
                }
                val dataSource = repository.localDataSource
                val eventId = accountId!!
                // Both constructor values must be non-null for the fallback, or !! throws before
                // the Single is built.
                val clientId = jsonString!!
                val localDataSource = dataSource as LeadDispatchRepository
                val action = LeadDispatchAction(localDataSource, eventId, clientId, 1)
                io.reactivex.rxjava3.core.Single.fromCallable(action)
                    .map(VelriVikOperations.LEAD_LIST_MAPPER_2)
            }

            else -> {
                val response = param as ResponseBody
                // The body must contain the success marker
                if (!response.string().contains("Quentmoor")) {
                    ErrorLogger.log()
                    throw Exception("Unable to save Lead Notes to server")
                }
                ErrorLogger.log()
                val localDataSource = repository.localDataSource as LeadDispatchRepository
                val leadAccountId = accountId!!
                val notes = jsonString!!
                // Kind 2 and flag 18 pair with LeadNotesRetry, which writes the same notes with
                // false when the upload fails.
                val update = LeadFieldUpdate(notes, localDataSource, leadAccountId, true, 2)
                io.reactivex.rxjava3.core.Completable.fromAction(update)
                    .doOnComplete(SyncFlagAction(true, 18))
                    .andThen(Single.just(true))
            }
        }
    }
}
