/*
 * Turns a lead list response into local lead entities that all share one event id and client id
 * and are marked as synced, for use as an RxJava mapping function.
 */
package app.dispatch3

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse
import io.reactivex.rxjava3.functions.Function

class LeadEntityMapper(@JvmField val eventId: String, @JvmField val clientId: String) :
    Function<LeadListResponse, MutableList<LeadEntity>> {
    /**
     * An empty leadData yields an empty mutable list.
     */
    override fun apply(list: LeadListResponse) =
        list.leadData.map { lead ->
            lead.toEntity().apply {
                eventId = this@LeadEntityMapper.eventId
                clientId = this@LeadEntityMapper.clientId
                setSync(true)
            }
        }.toMutableList()
}
