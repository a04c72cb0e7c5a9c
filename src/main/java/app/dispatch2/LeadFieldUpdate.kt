/*
 * Writes one text field, plus that field's sync flag, onto the lead rows of an account when run as
 * an RxJava Action. taskId picks the field, and SQL errors propagate out of run.
 */
package app.dispatch2

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.j256.ormlite.stmt.SelectArg
import io.reactivex.rxjava3.functions.Action as DbAction
import java.sql.SQLException

class LeadFieldUpdate(
    val newValue: String,
    val repository: LeadRepository,
    val accountId: String,
    val markSynced: Boolean,
    val taskId: Int
) : DbAction {
    @Throws(SQLException::class)
    override fun run() {
        // Task 0 sets tags and isTagsSync, 1 sets answersJson and isQuestionsSync, and any other
        // value sets notes and isNotesSync.
        when (taskId) {
            0 -> {
                val builder = repository.database
                    .daoFor(LeadEntity::class.java)
                    .updateBuilder()
                // Every row whose accountID equals accountId is changed; if no row matches,
                // nothing is updated and no error is raised.
                builder.where().eq("accountID", accountId)
                // SelectArg binds the text as a statement argument instead of splicing it into the
                // SQL, so quotes inside tags or JSON cannot break the statement.
                builder.updateColumnValue("tags", SelectArg(newValue))
                builder.updateColumnValue("isTagsSync", markSynced)
                builder.update()
            }
            1 -> {
                val builder = repository.database
                    .daoFor(LeadEntity::class.java)
                    .updateBuilder()
                builder.where().eq("accountID", accountId)
                builder.updateColumnValue("answersJson", SelectArg(newValue))
                builder.updateColumnValue("isQuestionsSync", markSynced)
                builder.update()
            }
            else -> {
                val builder = repository.database
                    .daoFor(LeadEntity::class.java)
                    .updateBuilder()
                builder.where().eq("accountID", accountId)
                builder.updateColumnValue("notes", SelectArg(newValue))
                builder.updateColumnValue("isNotesSync", markSynced)
                builder.update()
            }
        }
    }
}
