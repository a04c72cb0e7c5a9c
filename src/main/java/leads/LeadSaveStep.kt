package leads

import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Lead list load, step 2: the leads received for the event are written to the local lead store,
 * then passed on unchanged.
 */
class LeadSaveStep(
    @JvmField val repository: LeadRepository,
    @JvmField val eventId: String,
    @JvmField val clientId: String,
    @JvmField val kind: Int
) : Function<List<LeadEntity>, SingleSource<List<LeadEntity>>> {

    override fun apply(leads: List<LeadEntity>): SingleSource<List<LeadEntity>> =
        Completable.concat(leads.map { repository.localDataSource.saveLead(it) })
            .andThen(Single.just(leads))
}
