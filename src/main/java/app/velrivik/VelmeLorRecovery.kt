package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import logging.ErrorLogger
import mappers.LeadEntityUpdater
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import transforms.LeadIdMapper

/**
 * Error fallback for a single lead save flow.
 *
 * The lead is updated, marked as unsynced and saved locally, and a
 * [VelmeLorWorker.VelmeLorWorkerType.SCANNED_LEAD] worker is scheduled.
 * On [NoInternetException] or [NoLeadIdException] the flow then continues
 * with the lead's id; any other throwable is passed on as an error.
 *
 * @param repository shared [LeadRepository].
 * @param leadId row id of the lead whose save just failed.
 * @param leadAccountId lead-account id stored on the lead.
 */
class VelmeLorRecovery(
    private val repository: LeadRepository,
    private val leadId: Int,
    private val leadAccountId: String,
) : Function<Throwable, Any> {

    /**
     * Runs in every error case; the local save and the worker run even for errors that are passed
     * on.
     */
    override fun apply(t: Throwable): Any {
        // The lead is updated without a transaction id, because none came back from the server.
        val updated = repository
            .loadLeadAccountById(leadId)
            .map(LeadEntityUpdater(leadAccountId, null, false))
            .doOnSuccess(LeadFunctions.LEAD_ENTITY_LOG)
            .doOnError(LeadFunctions.ERROR_LOG)
            .map(LeadFunctions.UNSYNC_LEAD)
            .doOnSuccess(LeadFunctions.LEAD_LOG)
        val saved = updated
            .flatMap(SaveEntityFunction(repository, 3))
            .doOnSuccess(LeadFunctions.LEAD_ENTITY_SYNC_LOG)
            .doOnError(LeadFunctions.ERROR_LOG_DEFAULT)
        // The worker starts only after the local save completes.
        val syncWork = saved.ignoreElement()
            .andThen(LeadRepository.runSyncWorker(repository, VelmeLorWorker.VelmeLorWorkerType.SCANNED_LEAD))
        // Only the offline and missing-id errors count as recoverable; every other throwable is
        // re-emitted as an error after the local save.
        val next: Single<*> = if (t !is NoInternetException && t !is NoLeadIdException) {
            t.message
            ErrorLogger.log()
            io.reactivex.rxjava3.core.Single.error<Any>(t)
        } else {
            // In the recoverable case the caller still receives the lead id, as if the save had
            // worked.
            repository
                .loadLeadAccountById(leadId)
                .map(LeadIdMapper(leadId, 4))
                .doOnSuccess(LeadCallbacks.ID_SUCCESS)
                .doOnError(LeadCallbacks.ID_ERROR)
        }
        return syncWork.andThen(next)
    }
}
