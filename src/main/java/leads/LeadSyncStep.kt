package leads

import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Lead list load, fallback: when the server list cannot be fetched or saved, the leads already
 * stored for this event, client and account are used instead.
 */
class LeadSyncStep(
    @JvmField val repository: LeadRepository,
    @JvmField val eventId: String,
    @JvmField val clientId: String,
    @JvmField val kind: Int
) : Function<Throwable, SingleSource<List<LeadEntity>>> {

    override fun apply(error: Throwable): SingleSource<List<LeadEntity>> =
        repository.localDataSource.getLeadDetailsCached(eventId, clientId, repository.accountId)
}
