package leaddata

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The leads stored on the device (the local data source of the lead repository). */
interface LeadDataSource {
    fun getLeadByAccountId(leadAccountId: String): Single<LeadEntity>
    fun getLeadDetails(eventId: String, appId: String, leadAccountId: String): Single<LeadEntity>
    fun getLeadDetailsCached(eventId: String, appId: String, accountId: String): Single<List<LeadEntity>>
    fun saveLead(lead: LeadEntity): Completable
}
