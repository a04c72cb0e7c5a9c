/*
 * Runs the steps of saving a lead entity and its licence, chosen by type. Type 0 maps an entity
 * that has a positive id straight with LEAD_ID. Otherwise it resolves a licence id, saves a
 * licence and stores the entity. Type 1 resolves a licence id string, type 2 saves a licence
 * entity, and any other type saves a lead entity and re-emits it. Type 0 reuses types 1 and 3
 * through new instances of this class, so those branches must keep their input and output shapes.
 */
package app.velrivik

import android.provider.Settings
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import app.dispatch2.LeadRepository as LeadDispatchRepository
import app.dispatch2.LicenseEntityTask
import app.gcm.BackgroundCallable
import app.velmelor.VelmeLorFunctions
import app.adapter.RepositoryAdapter
import app.support.AccessChecker
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.UUID

class VelriVikStep(
    private val repository: LeadRepository,
    private val type: Int
) : Function<Any, Any> {
    override fun apply(param: Any): Any {
        return when (type) {
            0 -> {
                val x = LeadFunctions.LEAD_ID
                val entity = param as LeadEntity
                val id: String? = entity.id
                // An id counts as present only when it is non-empty and parses to a number above
                // 0. Null, empty and zero ids take the licence path, and a non-numeric id makes
                // toInt throw NumberFormatException while apply runs.
                if (id != null && id.length != 0 && id.toInt() > 0) {
                    Single.just(entity).map(x)
                } else {
                    // Both fields are required on the licence path, and a null throws before any
                    // stream is built.
                    val accountID = entity.accountID!!
                    val leadDateScanned = entity.leadDateScanned!!
                    val eventID = BelraRoApplication.getAppInfo().getEventID()
                    val accountID2 = BelraRoApplication.getAccountDetails().getAccountID()
                    val primaryId = BelraRoApplication.getAccountDetails().getLeadJsonObject().velriVik.exhibitorID
                    val h = BelraRoApplication.getAccountDetails().getLeadJsonObject().velriVik.staffID
                    val string = Settings.Secure.getString(
                        BelraRoApplication.instance.getContentResolver(),
                        "android_id"
                    )
                    val r = AccessChecker.getDeviceName()
                    val uuid = UUID.randomUUID().toString()
                    val m = io.reactivex.rxjava3.core.Completable.fromCallable(BackgroundCallable(2))
                    val callable = BackgroundCallable(3)
                    val source = io.reactivex.rxjava3.core.Single.fromCallable(callable)
                    val licenseId = source
                        .flatMap { value -> VelriVikStep(repository, 1).apply(value) as Single<String> }.doOnSuccess(VelriVikOperations.STRING_LOGGER_2)
                    val licenseIdLogged = licenseId
                        .doOnError(VelriVikOperations.THROWABLE_LOGGER_5)
                    // m must complete first, so the licence id is resolved only after
                    // BackgroundCallable(2) has run.
                    val afterReady = m.andThen(licenseIdLogged)
                    val licenseSave = LeadLicenseSave(
                        repository,
                        eventID,
                        primaryId,
                        accountID2,
                        h,
                        string,
                        r,
                        accountID,
                        uuid,
                        leadDateScanned
                    )
                    val saved = afterReady.flatMap { licenseId -> licenseSave.apply(licenseId) as Single<*> }
                    // The save result is mapped with a RepositoryAdapter built around this entity
                    // (kind 22). Type 3 then stores that result locally and re-emits it.
                    val withEntity = saved.map(RepositoryAdapter(entity, 22))
                    val stored = withEntity
                        .flatMap(SaveEntityFunction(repository, 3)).doOnSuccess(LeadFunctions.LEAD_ENTITY_SYNC_LOG)
                    val storedLogged = stored
                        .doOnError(LeadFunctions.ERROR_LOG_DEFAULT)
                    // Both paths end with the LEAD_ID mapper, so callers get the same output type
                    // whichever path ran.
                    storedLogged.map(x)
                }
            }

            1 -> {
                val s = param as String?
                if (s != null && s.length != 0 && s.toInt() > 0) {
                    Single.just(s)
                } else {
                    // The licence stored for the account and event gives the id (0 when none is stored).
                    val profile = BelraRoApplication.getAccountDetails().getLeadJsonObject().velriVik
                    (repository.localDataSource as LeadDispatchRepository)
                        .getLicenseCounts(repository.accountId!!, repository.eventId!!, profile.staffID)
                        .map(VelmeLorFunctions.VELMELOR_ONE)
                        .flatMap(VelriVikOperations.LICENSE_ID_ENCODER)
                }
            }

            2 -> {
                val entity = param as VelriVikLicenseEntity
                val localDataSource = repository.localDataSource as LeadDispatchRepository
                val action = LicenseEntityTask(localDataSource, entity, 1)
                // Returns a Completable rather than a Single, unlike the other branches.
                io.reactivex.rxjava3.core.Completable.fromAction(action)
            }

            else -> {
                // Reached through SaveEntityFunction with type 3, which casts the result to
                // Single<LeadEntity>. The entity is emitted only after saveLead completes.
                val entity = param as LeadEntity
                (repository.localDataSource as LeadDispatchRepository)
                    .saveLead(entity)
                    .andThen(Single.just(entity))
            }
        }
    }
}

/**
 * [VelriVikStep] typed for flatMap over a [LeadEntity]: kind 3 saves the entity locally and
 * re-emits it.
 */
class SaveEntityFunction(
    private val repository: LeadRepository,
    private val type: Int
) : Function<Any, Single<LeadEntity>> {
    /** [entity] must be a LeadEntity; streams typed loosely (Any) are accepted too. */
    @Suppress("UNCHECKED_CAST")
    override fun apply(entity: Any): Single<LeadEntity> =
        VelriVikStep(repository, type).apply(entity as LeadEntity) as Single<LeadEntity>
}
