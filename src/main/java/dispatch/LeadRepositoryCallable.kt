package dispatch

import app.dispatch2.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import java.util.concurrent.Callable

/**
 * Reads the leads of one event and client that a lead sync worker still has to send. kind picks
 * the flag that marks the unsent data: 0 (scanned leads) and 4 (edited profiles) sync, 2 tags,
 * 3 notes, 5 answers, 6 rating; any other kind reads every lead of the event.
 */
class LeadRepositoryCallable(
    private val repository: LeadRepository,
    private val eventId: String,
    private val clientId: String,
    private val kind: Int
) : Callable<List<LeadEntity>> {

    override fun call(): List<LeadEntity> {
        val column = when (kind) {
            0, 4 -> "sync"
            2 -> "isTagsSync"
            3 -> "isNotesSync"
            5 -> "isQuestionsSync"
            6 -> "isRatingSync"
            else -> null
        }
        return repository.getLeadsToSync(eventId, clientId, column)
    }
}
