package app.velrivik

import app.dispatch3.VelriVikMapper
import logging.ErrorLogger
import lead.remote.LeadRemoteSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Function that sends lead data for a lead-retrieval license to the remote
 * side.
 *
 * The instance captures all the per-call fields needed by
 * [LeadRemoteDataSourceImpl.sendLeadData]; [apply] receives the license id,
 * invokes the remote and passes its result on to [VelriVikMapper], which stores it.
 */
class LeadLicenseSave(
    private val repository: LeadRepository,
    private val licenseId: String?,
    private val leadCount: Int,
    private val userId: String?,
    private val pageSize: Int,
    private val scanCount: String?,
    private val deviceId: String?,
    private val syncCount: String,
    private val eventId: String,
    private val token: String,
) : Function<Any, Any> {

    /**
     * The input must be a numeric String; any other value throws in the cast or in toInt().
     */
    override fun apply(o: Any): Any {
        val id = o as String
        ErrorLogger.log()
        // Each nullable field is asserted with !!, so a null licenseId, userId, scanCount or
        // deviceId throws NullPointerException before any request is made.
        val result = (repository.remoteDataSource as LeadRemoteSource)
            .sendLeadData(
                licenseId!!,
                leadCount,
                userId!!,
                pageSize,
                scanCount!!,
                deviceId!!,
                syncCount.toInt(),
                id.toInt(),
                eventId,
                token,
            )
        // The remote result goes to the response handler, which takes over from here.
        return result
            .flatMap { response -> VelriVikMapper(repository, 3).apply(response!!) as Single<*> }
    }
}
