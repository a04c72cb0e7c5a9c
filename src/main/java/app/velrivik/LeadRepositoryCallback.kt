package app.velrivik

import app.dispatch2.LicenseEntityTask
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import app.dispatch2.LeadRepository as LocalLeadRepository

/**
 * A step of the lead repository's licence chain (LicenseFetchUseCase, kind 2): stores the licence
 * entity in the local lead store (LicenseEntityTask, insert) and then emits the same entity.
 */
class LeadRepositoryCallback(
    val repository: LeadRepository,
    val kind: Int,
) : Function<Any, SingleSource<VelriVikLicenseEntity>> {

    override fun apply(value: Any): SingleSource<VelriVikLicenseEntity> {
        val license = value as VelriVikLicenseEntity
        val localStore = repository.localDataSource as LocalLeadRepository
        return Completable.fromAction(LicenseEntityTask(localStore, license, 0))
            .andThen(Single.just(license))
    }
}
