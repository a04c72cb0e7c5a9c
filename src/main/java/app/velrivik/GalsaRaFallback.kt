package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import logging.ErrorLogger
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Error fallback for editing a [Lead]'s info.
 *
 * Marks the lead as unsynced, saves it locally, schedules a
 * [VelmeLorWorker.VelmeLorWorkerType.LEAD_EDIT] worker and then continues
 * with the offline-state recovery for the error.
 */
class GalsaRaFallback(
    private val lead: Lead,
    private val repository: LeadRepository,
) : Function<Throwable, Any> {

    /**
     * Runs when the remote edit fails; the returned chain replaces the failed one, so it must end
     * with the offline-state recovery for the same throwable.
     */
    override fun apply(t: Throwable): Any {
        ErrorLogger.log()
        // Set before transform() so the saved entity carries sync = false and the edit worker
        // picks it up.
        lead.isSync = false
        val saved = Single.just(lead.transform())
            .flatMap(SaveEntityFunction(repository, 3))
            .doOnSuccess(LeadFunctions.LEAD_ENTITY_SYNC_LOG)
            .doOnError(LeadFunctions.ERROR_LOG_DEFAULT)
        // The worker is scheduled only after the local save completes; a failed save errors the
        // chain and no worker runs.
        val syncWork = saved.ignoreElement()
            .andThen(LeadRepository.runSyncWorker(repository, VelmeLorWorker.VelmeLorWorkerType.LEAD_EDIT))
        // The recovery runs only after the save and the worker scheduling have both completed
        // without error.
        return syncWork.andThen(
            io.reactivex.rxjava3.core.Single.fromCallable(OfflineStateRecovery(t, 2)),
        )
    }
}
