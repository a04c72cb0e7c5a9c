package leads

import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Lead list load, last step: once the store is up to date, the screen gets all leads of the
 * repository's session as domain leads.
 */
class LeadResultStep(
    @JvmField val repository: LeadRepository,
    @JvmField val kind: Int
) : Function<List<LeadEntity>, SingleSource<List<Lead>>> {

    override fun apply(stored: List<LeadEntity>): SingleSource<List<Lead>> = repository.fetchAllLeads()
}
