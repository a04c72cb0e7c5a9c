package app.velrivik

import app.sync.SyncFlagAction as CompletionAction
import app.dispatch2.LeadRepository as LeadLocalDataSource
import app.dispatch2.LeadRatingUpdate as LeadRatingAction
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import logging.ErrorLogger
import mappers.LeadEntityUpdater
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import transforms.LeadIdMapper

/**
 * Function that handles two different server results of the lead flow.
 *
 * Usage:
 *  - Construct with `(repository, leadAccountId, rating)` to map the
 *    [ResponseBody] of a rating save: the body must contain the success
 *    marker, then the rating is stored locally as synced.
 *  - Construct with `(repository, rating, leadAccountId)` to map a
 *    [LeadSubmittedResponse]: the response is saved, the lead entity is
 *    updated and saved, and the flow continues with the lead's id.
 */
class LeadRatingSubmit private constructor(
    private val mode: Int,
    private val repository: LeadRepository,
    private val rating: Int,
    private val leadAccountId: String,
) : Function<Any, Any> {

    /**
     * Parameter order alone selects the mode: a String then an Int picks mode 0, the rating-body
     * path. Swapping the arguments at a call site silently picks the other path.
     */
    constructor(
        repository: LeadRepository,
        leadAccountId: String,
        rating: Int,
    ) : this(0, repository, rating, leadAccountId)

    /**
     * An Int then a String picks mode 1, the submitted-response path; here rating is used as the
     * lead row id for loading.
     */
    constructor(
        repository: LeadRepository,
        rating: Int,
        leadAccountId: String,
    ) : this(1, repository, rating, leadAccountId)

    /**
     * The input type must match the mode; a mismatch throws ClassCastException instead of a mapped
     * error.
     */
    override fun apply(r: Any): Any {
        return if (mode == 0) {
            val remote = r as ResponseBody
            // string() consumes the body, so it can be read only once.
            val body = remote.string()
            // The rating counts as saved only if the body contains the marker; otherwise the flow
            // errors.
            if (!body.contains("Quillbrook")) {
                ErrorLogger.log()
                throw Exception("Unable to save Lead Rating to server")
            }
            ErrorLogger.log()
            val localDataSource = repository.localDataSource as LeadLocalDataSource
            // The true flag stores the rating as synced, unlike the fallback, which stores false.
            Completable
                .fromAction(LeadRatingAction(localDataSource, leadAccountId, rating, true))
                .doOnComplete(CompletionAction(true, 15))
                .andThen(Single.just(true))
        } else {
            val submitted = r as LeadSubmittedResponse
            // The response is saved before the account is loaded, so the later load sees the
            // stored response.
            val leadAccount = LeadRepository
                .saveLeadResponse(repository, submitted)
                .andThen(repository.loadLeadAccountById(rating))
            // The server's transaction id is attached to the lead as a string.
            val transactionLeadId = submitted.transactionLeadId.toString()
            val updated = leadAccount
                .map(LeadEntityUpdater(leadAccountId, transactionLeadId, false))
                .doOnSuccess(LeadFunctions.LEAD_ENTITY_LOG)
                .doOnError(LeadFunctions.ERROR_LOG)
            val saved = updated
                .flatMap(SaveEntityFunction(repository, 3))
                .doOnSuccess(LeadFunctions.LEAD_ENTITY_SYNC_LOG)
                .doOnError(LeadFunctions.ERROR_LOG_DEFAULT)
            val saveWork = saved.ignoreElement()
            // The id is read again after the save so it reflects the updated row.
            val leadId = repository
                .loadLeadAccountById(rating)
                .map(LeadIdMapper(rating, 4))
                .doOnSuccess(LeadCallbacks.ID_SUCCESS)
                .doOnError(LeadCallbacks.ID_ERROR)
            saveWork.andThen(leadId)
        }
    }
}
