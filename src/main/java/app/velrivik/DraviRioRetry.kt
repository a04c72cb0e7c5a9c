/*
 * Recovers from a failed tag upload: it writes the tags locally with the flag false, runs the TAGS
 * sync worker, and then emits what OfflineStateRecovery builds from the original error with kind
 * 0. apply only builds the chain, so these steps run in this order once it is subscribed.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import app.dispatch2.LeadRepository as LeadDispatchRepository
import app.dispatch2.LeadFieldUpdate
import logging.ErrorLogger
import app.sync.SyncFlagAction
import io.reactivex.rxjava3.functions.Function

class DraviRioRetry(
    private val repository: LeadRepository,
    private val accountId: String,
    private val jsonString: String
) : Function<Throwable, Any> {
    override fun apply(error: Throwable): Any {
        ErrorLogger.log()
        val localDataSource = repository.localDataSource as LeadDispatchRepository
        // Kind 0 is also the tag kind in LeadActionSync type 1. There the flag is true, not false.
        val update = LeadFieldUpdate(jsonString, localDataSource, accountId, false, 0)
        val saved = io.reactivex.rxjava3.core.Completable.fromAction(update)
            .doOnComplete(SyncFlagAction(false, 20))
        val syncWorker = LeadRepository.runSyncWorker(repository, VelmeLorWorker.VelmeLorWorkerType.TAGS)
        val chained = saved.andThen(syncWorker)
        val errorSource = OfflineStateRecovery(error, 0)
        return chained.andThen(io.reactivex.rxjava3.core.Single.fromCallable(errorSource))
    }
}
