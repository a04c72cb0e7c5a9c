package app.velrivik

import app.sync.SyncFlagAction as CompletionAction
import app.dispatch2.LeadRepository as LeadLocalDataSource
import app.dispatch2.LeadRatingUpdate as LeadRatingAction
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import logging.ErrorLogger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

/**
 * Error fallback for saving a lead rating to the server.
 *
 * Stores the rating locally as unsynced, schedules a rating worker and
 * then continues with the offline-state recovery for the error.
 */
class RatingSaveFallback(
    private val repository: LeadRepository,
    private val leadAccountId: String,
    private val rating: Int,
) : Function<Throwable, Any> {

    /**
     * Mirrors the answer fallback, but for ratings and the rating worker.
     */
    override fun apply(t: Throwable): Any {
        ErrorLogger.log()
        val localDataSource = repository.localDataSource as LeadLocalDataSource
        // The false flag stores the rating as unsynced so the rating worker resends it.
        val saveRating = Completable
            .fromAction(LeadRatingAction(localDataSource, leadAccountId, rating, false))
            .doOnComplete(CompletionAction(false, 15))
        // The worker is scheduled only once the local write has completed.
        return saveRating
            .andThen(LeadRepository.runSyncWorker(repository, VelmeLorWorker.VelmeLorWorkerType.RATING)).andThen(io.reactivex.rxjava3.core.Single.fromCallable(OfflineStateRecovery(t, 4)))
    }
}
