package leadrepository

import app.dispatch2.LicenseEntityTask
import app.dispatch2.LeadRepository as LocalLeadRepository
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import io.reactivex.rxjava3.functions.Action

/** The lead-retrieval repository (app.velrivik.LeadRepository) under the name the licence steps use. */
typealias LeadRetrievalRepository = app.velrivik.LeadRepository

/**
 * Stores a licence entity in the repository's local lead store: the repository-level form of
 * LicenseEntityTask, which [kind] is passed on to (0 = insert).
 */
class RepositoryAction(
    private val repository: LeadRetrievalRepository,
    private val license: VelriVikLicenseEntity,
    private val kind: Int,
) : Action {
    override fun run() {
        LicenseEntityTask(repository.localDataSource as LocalLeadRepository, license, kind).run()
    }
}
