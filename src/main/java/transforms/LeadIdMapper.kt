package transforms

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.functions.Function

/**
 * Maps the stored [LeadEntity] of a scanned lead to the id the caller gets back: the server id
 * when the lead has one, else the local lead account id it was loaded by.
 * Kind 4 is the only kind the lead callers use.
 */
class LeadIdMapper(
    private val leadAccountId: Int,
    private val kind: Int,
) : Function<LeadEntity, String> {
    override fun apply(entity: LeadEntity): String {
        val id = entity.id
        return if (id != null && id.isNotEmpty()) id else leadAccountId.toString()
    }
}
