package app.dispatch2

import com.j256.ormlite.stmt.SelectArg
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import java.util.concurrent.Callable

/**
 * Reads stored leads of one event and client. mode 0: the lead of the account (an error when it
 * is not stored), mode 1: every lead of the event and client (accountId, the user's own account,
 * is not stored with the leads).
 */
class LeadDetailsCallable(
    private val repository: LeadRepository,
    private val eventId: String,
    private val clientId: String,
    private val accountId: String,
    private val mode: Int
) : Callable<Any> {

    override fun call(): Any {
        if (mode == 1) {
            return repository.getLeadsToSync(eventId, clientId, null)
        }
        @Suppress("UNCHECKED_CAST")
        val dao = repository.database.daoFor(LeadEntity::class.java) as com.j256.ormlite.dao.Dao<LeadEntity, String>
        return dao.queryBuilder().where()
            .eq("eventId", SelectArg(eventId))
            .and().eq("clientId", SelectArg(clientId))
            .and().eq("accountID", SelectArg(accountId))
            .queryForFirst() ?: throw Exception("unable to retrieve lead details from DB")
    }
}
