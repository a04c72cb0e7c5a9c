/*
 * Recovers from a failed notes upload: it writes the notes locally with the flag false, runs the
 * NOTES sync worker, and then emits what OfflineStateRecovery builds from the error with kind 1.
 * apply only builds the chain, so the steps run in this order on subscription.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import app.dispatch2.LeadRepository as LeadDispatchRepository
import app.dispatch2.LeadFieldUpdate
import logging.ErrorLogger
import app.sync.SyncFlagAction
import io.reactivex.rxjava3.functions.Function

class LeadNotesRetry(
    private val repository: LeadRepository,
    private val accountId: String,
    private val jsonString: String
) : Function<Throwable, Any> {
    override fun apply(error: Throwable): Any {
        ErrorLogger.log()
        val localDataSource = repository.localDataSource as LeadDispatchRepository
        // Kind 2 and flag 18 match the success branch of LeadNotesSync, which writes the same
        // notes with true.
        val update = LeadFieldUpdate(jsonString, localDataSource, accountId, false, 2)
        val saved = io.reactivex.rxjava3.core.Completable.fromAction(update)
            .doOnComplete(SyncFlagAction(false, 18))
        val syncWorker = LeadRepository.runSyncWorker(repository, VelmeLorWorker.VelmeLorWorkerType.NOTES)
        val chained = saved.andThen(syncWorker)
        val errorSource = OfflineStateRecovery(error, 1)
        return chained.andThen(io.reactivex.rxjava3.core.Single.fromCallable(errorSource))
    }
}
