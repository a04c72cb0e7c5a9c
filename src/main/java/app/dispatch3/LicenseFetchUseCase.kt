/*
 * Fetches a device license from the remote lead API. fetchLicense takes the device guid and name
 * from the holder. It sends them with the repository's event and account ids and the account's
 * exhibitor and staff ids. It validates the reply and maps it to a license entity with
 * VelriVikMapper method 2. It then flat-maps that entity through a LeadRepositoryCallback and
 * converts the result with LICENSE_TO_ENTITY.
 */
package app.dispatch3

import app.adapter.RepositoryAdapter
import app.velrivik.LeadFunctions
import app.velrivik.LeadRepositoryCallback
import app.velrivik.LeadFunctions as LeadTransformers
import app.velrivik.LeadRepository as VelriVikRepository
import app.velrivik.LeadRepository
import lead.remote.LeadRemoteSource as LeadRemoteDataSourceImpl
import app.requests.RequestPreconditions
import app.shared.ActionHolder
import com.velnevio.mydefaultpname.BelraRoApplication

class LicenseFetchUseCase private constructor(
    @JvmField val repository: LeadRepository
) {
    /**
     * The appUsersRepository argument is not kept.
     */
    constructor(repository: LeadRepository, appUsersRepository: RepositoryAdapter) : this(repository)

    // every variant keeps only the repository
    constructor(repository: LeadRepository, variant: Int) : this(repository)

    fun fetchLicense(queryHolder: ActionHolder): io.reactivex.rxjava3.core.Single<*> {
        // The holder must carry two Strings, the guid first and the name second; any other type
        // throws ClassCastException.
        val deviceGuid = queryHolder.first as String
        val deviceName = queryHolder.second as String
        val leadRepository = repository as VelriVikRepository
        val precondition = RequestPreconditions.check()
        val exhibitorId = BelraRoApplication.getUserAccount().leadJsonObject.velriVik.exhibitorID
        val userId = BelraRoApplication.getUserAccount().leadJsonObject.velriVik.staffID
        // The repository's remote source must be a LeadRemoteSource, or this cast throws.
        val remoteDataSource = leadRepository.remoteDataSource as LeadRemoteDataSourceImpl
        val licenseCall = precondition.b(
            remoteDataSource.api.getLicense(
                leadRepository.eventId,
                exhibitorId,
                leadRepository.accountId,
                userId,
                deviceGuid,
                deviceName,
                "get"
            )
        )
        val validated = licenseCall.doOnSuccess(app.velrivik.VelriVikOperations.LICENSE_VALIDATOR)
        // Method 2 builds a VelriVikLicenseEntity from the response's license id.
        val licenseEntity = validated.map(
            VelriVikMapper(leadRepository, 2)
        ) as io.reactivex.rxjava3.core.Single<*>
        val saved = licenseEntity
            .flatMap(LeadRepositoryCallback(leadRepository, 2))
        return saved.map(LeadTransformers.LICENSE_TO_ENTITY)
    }
}
