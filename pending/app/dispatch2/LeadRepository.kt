package app.dispatch2

import app.slideshow.MultiTaskHandler
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import app.database2.EventDatabaseHelper
import app.leads.LeadDataSource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Lead data source backed by the local event database; every call defers its work until
 * subscription.
 */
class LeadRepository(database: EventDatabaseHelper) : LeadDataSource {

    val database: EventDatabaseHelper

    init {
        this.database = database
    }

    override fun getLeadDetails(eventId: String, clientId: String, leadAccountId: String): Observable<LeadEntity> {
        // Mode 0 and mode 1 select different paths inside LeadDetailsCallable for the same lookup.
        return Observable.fromCallable(LeadDetailsCallable(this, eventId, clientId, leadAccountId, 0))
    }

    override fun getLeadDetailsCached(eventId: String, clientId: String, accountId: String): Observable<LeadEntity> {
        return Observable.fromCallable(LeadDetailsCallable(this, eventId, clientId, accountId, 1))
    }

    override fun saveLead(lead: LeadEntity): Completable {
        // fromAction defers the save until the Completable is subscribed.
        return Completable.fromAction(MultiTaskHandler(0, this, lead))
    }
}
