package mappers

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.functions.Function

/**
 * Writes the lead account id, the server's transaction id (when one came back) and the sync flag
 * onto a stored [LeadEntity] before it is saved again.
 */
class LeadEntityUpdater(
    private val leadAccountId: String,
    private val transactionLeadId: String?,
    private val sync: Boolean,
) : Function<LeadEntity, LeadEntity> {
    override fun apply(entity: LeadEntity): LeadEntity {
        entity.accountID = leadAccountId
        // Without a server reply the entity keeps the id it had.
        if (transactionLeadId != null) {
            entity.id = transactionLeadId
        }
        entity.isSync = sync
        return entity
    }
}
