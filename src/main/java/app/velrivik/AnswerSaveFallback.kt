package app.velrivik

import app.sync.SyncFlagAction as CompletionAction
import app.dispatch2.LeadFieldUpdate as LeadAnswerAction
import app.dispatch2.LeadRepository as LeadLocalDataSource
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import logging.ErrorLogger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

/**
 * Error fallback for saving a lead question answer to the server.
 *
 * Stores the answer locally as unsynced, schedules a questions worker and
 * then continues with the offline-state recovery for the error.
 */
class AnswerSaveFallback(
    private val repository: LeadRepository,
    private val leadAccountId: String,
    private val answerJson: String,
) : Function<Throwable, Any> {

    /**
     * Runs when the remote answer save fails; nothing is sent again here, the worker retries
     * later.
     */
    override fun apply(t: Throwable): Any {
        ErrorLogger.log()
        // This cast throws ClassCastException if the repository uses any other local data source.
        val localDataSource = repository.localDataSource as LeadLocalDataSource
        // The false argument stores the answer as unsynced, which is what the questions worker
        // looks for.
        val saveAnswer = Completable
            .fromAction(LeadAnswerAction(answerJson, localDataSource, leadAccountId, false, 1))
            .doOnComplete(CompletionAction(false, 19))
        // Order matters: save locally, then schedule the worker, then hand the original error to
        // the offline recovery.
        return saveAnswer
            .andThen(LeadRepository.runSyncWorker(repository, VelmeLorWorker.VelmeLorWorkerType.QUESTIONS)).andThen(io.reactivex.rxjava3.core.Single.fromCallable(OfflineStateRecovery(t, 3)))
    }
}
