/*
 * Sets the star rating and the isRatingSync flag on every lead row with the given accountID when
 * run as an RxJava Action, letting SQL errors propagate from run.
 */
package app.dispatch2

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.functions.Action as DbAction
import java.sql.SQLException

class LeadRatingUpdate(
    val repository: LeadRepository,
    val accountId: String,
    val stars: Int,
    val markSynced: Boolean
) : DbAction {
    @Throws(SQLException::class)
    override fun run() {
        val builder = repository.database
            .daoFor(LeadEntity::class.java)
            .updateBuilder()
        builder.where().eq("accountID", accountId)
        builder.updateColumnValue("stars", stars)
        builder.updateColumnValue("isRatingSync", markSynced)
        builder.update()
    }
}
