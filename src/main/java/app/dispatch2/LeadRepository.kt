package app.dispatch2

import app.slideshow.MultiTaskHandler
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import app.database2.EventDatabaseHelper
import leaddata.LeadDataSource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity

/**
 * Lead data source backed by the local event database; every call defers its work until
 * subscription.
 */
class LeadRepository(database: EventDatabaseHelper) : LeadDataSource {

    @JvmField
    val database: EventDatabaseHelper

    init {
        this.database = database
    }

    override fun getLeadDetails(eventId: String, clientId: String, leadAccountId: String): Single<LeadEntity> {
        // Mode 0 and mode 1 select different paths inside LeadDetailsCallable for the same lookup.
        return Single.fromCallable { LeadDetailsCallable(this, eventId, clientId, leadAccountId, 0).call() as LeadEntity }
    }

    override fun getLeadDetailsCached(eventId: String, clientId: String, accountId: String): Single<List<LeadEntity>> {
        @Suppress("UNCHECKED_CAST")
        return Single.fromCallable { LeadDetailsCallable(this, eventId, clientId, accountId, 1).call() as List<LeadEntity> }
    }

    override fun saveLead(lead: LeadEntity): Completable {
        // fromAction defers the save until the Completable is subscribed.
        return updateErrorAndWasAsync(lead)
    }

    override fun getLeadByAccountId(leadAccountId: String): Single<LeadEntity> =
        Single.fromCallable {
            leadDao().queryBuilder().where().eq("accountID", SelectArg(leadAccountId)).queryForFirst()
                ?: throw Exception("unable to retrieve lead details from DB")
        }

    /** Stores the leads the server sent (new ones added, known ones replaced). */
    fun saveLeads(leads: List<LeadEntity>) {
        val dao = leadDao()
        for (lead in leads) {
            dao.createOrUpdate(lead)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun leadDao(): Dao<LeadEntity, String> = database.daoFor(LeadEntity::class.java) as Dao<LeadEntity, String>

    /**
     * The leads of the event and client whose flag column is false (not yet sent); a null column
     * reads every lead of the event and client.
     */
    fun getLeadsToSync(eventId: String, clientId: String, flagColumn: String?): List<LeadEntity> {
        val where = leadDao().queryBuilder().where()
            .eq("eventId", SelectArg(eventId))
            .and().eq("clientId", SelectArg(clientId))
        if (flagColumn != null) {
            where.and().eq(flagColumn, false)
        }
        return where.query()
    }

    /** The lead licences stored for the account and event (staffId names the licence holder's staff row). */
    @Suppress("UNCHECKED_CAST")
    fun getLicenseCounts(accountId: String, eventId: String, staffId: Int): Single<List<VelriVikLicenseEntity>> =
        Single.fromCallable {
            (database.daoFor(VelriVikLicenseEntity::class.java) as Dao<VelriVikLicenseEntity, Long>)
                .queryBuilder().where()
                .eq("accountId", SelectArg(accountId))
                .and().eq("eventId", SelectArg(eventId))
                .query()
        }

    /** Stores the lead as it now stands (its server id and sync flag after a send). */
    fun updateErrorAndWasAsync(lead: LeadEntity): Completable =
        Completable.fromAction { leadDao().createOrUpdate(lead) }
}
