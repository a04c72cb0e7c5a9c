/*
 * Runs several unrelated jobs through one Callable, with two untyped arguments carrying each job's
 * inputs. Each branch casts firstArg and secondArg to the types it expects, so a mismatched
 * pairing fails with ClassCastException only when call runs. Depending on the job, call returns
 * Unit, null, a loaded row, the upload's result, a grid or a list of state names.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.util.Log
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationList
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presenters.PosterPresenter2
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.j256.ormlite.dao.Dao
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import app.async.CountryRepository
import app.database2.EventDatabaseHelper
import app.home.listeners.HomeScreenGridDaoHolder
import app.messages2.MessageSyncTask
import app.solbedor.MultipartUploader

// Runs one of several small database, upload or service tasks, selected by taskId.
class MultiTaskCallable(
    val taskId: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : Callable<Any?> {
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun call(): Any? {
        // Ids 0 to 7 are handled; any other id throws IllegalArgumentException.
        when (taskId) {
            0 -> {
                // createOrUpdate inserts each lead or replaces the row with the same id, so saving
                // the same list twice still leaves one row per lead.
                val leads = firstArg as List<LeadEntity>
                val dao = secondArg as Dao<LeadEntity, *>
                for (lead in leads) {
                    dao.createOrUpdate(lead)
                }
                return Unit
            }
            1 -> {
                val repository = firstArg as LeadRepository
                val accountId = secondArg as String
                val dao = repository.database.daoFor(LeadEntity::class.java)
                val builder = dao.queryBuilder()
                // Loads the first lead whose accountID matches, and throws rather than returning
                // null when there is none.
                builder.where().eq("accountID", accountId)
                return dao.queryForFirst(builder.prepare())
                    ?: throw Exception("unable to retrieve lead details from DB")
            }
            2 -> {
                val url = "https://leads.example/app/velriVik/profilePush2021-01.asp"
                val headers = firstArg as HashMap<String, String?>
                // The body comes in a shared Ref.ObjectRef holder, so whatever element it holds
                // when call runs is the one uploaded.
                val body = (secondArg as Ref.ObjectRef<ByteArray>).element
                return MultipartUploader.uploadFile(url, headers, body, 0)
            }
            3 -> {
                val presentationDao = firstArg as PresentationDao
                for (presentation in secondArg as PresentationList) {
                    // update only rewrites rows that already exist with the same id; it does not
                    // insert new ones.
                    presentationDao.dataDao.update(presentation.presentationData)
                }
                return null
            }
            4 -> {
                val posterData = firstArg as Iterable<PosterPresenterScheduleData>?
                val presenter = secondArg as PosterPresenter2
                // A null schedule list is allowed and saves nothing; otherwise each entry is
                // inserted or replaced by id.
                if (posterData != null) {
                    for (data in posterData) {
                        presenter.scheduleDao.createOrUpdate(data)
                    }
                }
                return null
            }
            5 -> {
                return (firstArg as HomeScreenGridDaoHolder)
                    .q(secondArg as PresentationSearchCriteria) as HomeScreenGrid
            }
            6 -> {
                val repository = firstArg as CountryRepository
                val name = secondArg as String
                // Finds the first country whose name matches exactly and collects its state names
                // in their stored order.
                val dao = (repository.database as EventDatabaseHelper).daoFor(Country::class.java)
                val builder = dao.queryBuilder()
                builder.where().eq("countryName", name)
                val country = dao.queryForFirst(builder.prepare()) as Country?
                val stateList = ArrayList<String>()
                if (country != null) {
                    val states = country.getStates()
                    // A missing country, a null state collection and an empty one all yield an
                    // empty list, never null; an unknown name returns [].
                    if (states != null && !states.isEmpty()) {
                        for (state in country.getStates()) {
                            stateList.add(state.stateName)
                        }
                    }
                }
                return stateList
            }
            7 -> {
                val task = firstArg as MessageSyncTask
                val dao = secondArg as Ref.ObjectRef<Dao<MessageData, Any>>
                // messages must be non-null or !! throws NullPointerException; each message gets
                // the conference's client and event ids before it is saved or deleted.
                for (message in task.messages!!) {
                    message.appClientID = task.conference.clientId
                    message.appEventID = task.conference.eventId
                    // Messages listed in messageIds keep the stored viewed and bookmarked values,
                    // so a sync does not reset them, and are then saved; every other message is
                    // deleted.
                    if (task.messageIds.contains(message.id)) {
                        val existing = dao.element.queryForSameId(message)
                        if (existing != null) {
                            message.viewed = existing.viewed
                            message.bookmarked = existing.bookmarked
                        }
                        dao.element.createOrUpdate(message)
                    } else {
                        dao.element.delete(message)
                    }
                }
                return null
            }
            else -> throw IllegalArgumentException("unknown taskId " + taskId)
        }
    }
}
