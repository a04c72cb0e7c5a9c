/*
 * Maps in one of two ways, chosen by type. Type 0 reacts to an error by loading an app user for
 * accountId through DatabaseCall, using the event and client ids from the app info, then logs it
 * and maps it with LEAD_DEFAULT_MAPPER. Any other type sends a lead's fields to the remote source
 * to create it with its photo. accountId is an Int and is passed on as its decimal string, so 42
 * becomes "42".
 */
package app.velrivik

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import app.checkin.CheckInLoader as DatabaseCall
import app.datarepo.DatabaseRepository
import lead.remote.LeadRemoteSource
import io.reactivex.rxjava3.functions.Function

class LeadUpdateMapper(
    private val repository: LeadRepository,
    private val accountId: Int,
    private val type: Int
) : Function<Any, Any> {
    override fun apply(param: Any): Any {
        return when (type) {
            0 -> {
                // The error value is not used. The cast only requires the input to be a Throwable,
                // and every Throwable leads to the same database lookup.
                param as Throwable
                val eventID = BelraRoApplication.getAppInfo().getEventID()
                val clientID = BelraRoApplication.getAppInfo().getClientID()
                val adapter = repository.repositoryAdapter
                val s = accountId.toString()
                // A missing event id or client id throws NullPointerException here when apply
                // runs, before any Single is built.
                val eventId = eventID!!
                val clientId = clientID!!
                val database = adapter.value as DatabaseRepository
                val call = DatabaseCall(database, eventId, clientId, s, 1)
                val single = io.reactivex.rxjava3.core.Single.fromCallable(call)
                val logged = single.map { it as com.velnevio.mydefaultpname.appusers.AppUser }.doOnSuccess(VelriVikOperations.APP_USER_LOGGER)
                logged
                    .doOnError(VelriVikOperations.THROWABLE_LOGGER).map(VelriVikOperations.LEAD_DEFAULT_MAPPER)
            }

            else -> {
                val lead = param as Lead
                val remoteDataSource = repository.remoteDataSource
                (remoteDataSource as LeadRemoteSource).createLeadWithPhoto(
                    lead.id,
                    repository.eventId,
                    accountId.toString(),
                    lead.fn,
                    lead.ln,
                    lead.pos,
                    lead.org,
                    lead.country,
                    lead.cell,
                    lead.office,
                    lead.email,
                    lead.bio,
                    lead.lin,
                    lead.fb,
                    lead.twitter,
                    lead.web,
                    lead.city,
                    lead.state,
                    lead.pronouns,
                    lead.photoDeleteFlag,
                    lead.photoURL
                )
            }
        }
    }
}
