/*
 * Runs one of several unrelated background jobs behind a single Callable: the caller passes the
 * object a job works on and a number that selects the job. call() casts target to the type that
 * branch expects, so a mismatched pair fails with a ClassCastException, and an unlisted number
 * throws IllegalArgumentException. Branches return values of different types, or null, so each
 * caller must know what its number yields. Several branches make blocking network or database
 * calls on the thread that runs call().
 */
package com.velnevio.mydefaultpname.appusers.ui

import app.chat2.ChatAppointmentSync
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterXmlHandler
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import app.database2.EventDatabaseHelper
import com.velnevio.mydefaultpname.config.ConferenceSyncTask
import io.getstream.chat.android.client.api.models.QueryUsersRequest
import io.getstream.result.Result
import io.getstream.chat.android.ui.utils.getContainerTypeName
import io.getstream.chat.android.ui.utils.logCrashlyticsEvent
import app.database.EntityDatabaseHelper
import org.greenrobot.eventbus.EventBus
import app.model.DownloadSuccessEvent
import app.model.IndexedItem
import io.getstream.chat.android.models.Filters
import app.async.CountryRepository
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Callable

/**
 * Runs one of several background jobs on [target], selected by [taskId].
 */
class TaskCallable(val target: Any, val taskId: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (this.taskId) {
            0 -> {
                // Whether the chat backend knows the displayed user.
                val activity = this.target as AppUserDetailsActivity
                // The !! throws NullPointerException when the activity has no user loaded.
                val chatUserId: String = activity.appUser!!.chatUserId
                // The filter matches only users whose id equals this one chat user id.
                val filter = Filters.`in`("id", listOf(chatUserId))
                val query = QueryUsersRequest(filter)
                // execute() runs the request synchronously, so the result is ready on the next
                // line.
                val result = ChatAppointmentSync.getChatClient().queryUsers(query).execute()
                // Only a successful call with at least one matching user returns true.
                if (result is Result.Success) {
                    val users = result.value
                    return !users.isNullOrEmpty()
                }
                return false
            }

            1 -> {
                val activity = this.target as EventBaseActivity
                // A new database helper is built on every call, and the count is limited to the
                // active conference's event id.
                return EntityDatabaseHelper(activity, 19).countUnviewed(activity.getConference2().eventId)
            }

            2 -> {
                // Stores the parsed posters and removes the ones no longer listed for this event.
                val postersXmlHandler = this.target as PosterXmlHandler
                val conference = postersXmlHandler.conference
                val arrayList = ArrayList<Any?>()
                for (posterData in postersXmlHandler.posters as ArrayList<PosterData>) {
                    // Every parsed ID is collected so that the delete query below keeps exactly
                    // these posters.
                    arrayList.add(posterData.posterID)
                    // When a stored poster with the same id exists, its bookmark, notes and
                    // contact flag are copied onto the fresh one, so a re-download keeps the
                    // user's own data.
                    val posterData2 = postersXmlHandler.posterDao.queryForSameId(posterData) as PosterData?
                    if (posterData2 != null) {
                        posterData.toggleBookmark(
                            conference.account,
                            "1" == posterData2.bookmarked
                        )
                        posterData.notes = posterData2.notes
                        posterData.addedToContacts = posterData2.addedToContacts
                    }
                    // The client and event ids are set before saving, so the scoped query below
                    // finds these rows.
                    posterData.setAppClientID(conference.clientId)
                    posterData.setAppEventID(conference.eventId)
                    postersXmlHandler.posterDao.createOrUpdate(posterData)
                }
                val builder = postersXmlHandler.posterDao.queryBuilder()
                // Only this client and event's rows whose posterID is absent from the parsed list
                // are deleted. For example, with stored 1, 2, 3 and parsed 2, 3, poster 1 is
                // removed.
                builder.where().eq("appClientID", conference.clientId)
                    .and().eq("appEventID", conference.eventId).and()
                    .notIn("posterID", arrayList)
                postersXmlHandler.posterDao.delete(
                    postersXmlHandler.posterDao.query(builder.prepare())
                )
                return null
            }

            3 -> {
                val presentationDisplayActivity = this.target as PresentationDisplayActivity
                presentationDisplayActivity.presentation.startUNIX?.toLong()
                System.currentTimeMillis()
                // The presentation is flagged as downloading before the sync starts.
                presentationDisplayActivity.presentation.setDownloadingData(true)
                val conference = presentationDisplayActivity.activeConference
                val harvesterId = presentationDisplayActivity.presentation.getHarvesterId()
                // The !! throws when the presentation has no harvester id, and run()'s result
                // becomes the task's result.
                return ConferenceSyncTask(harvesterId!!, conference).run()
            }

            4 -> {
                val helper = (this.target as CountryRepository).databaseHelper as EventDatabaseHelper
                // Names are returned in the order the query yields the rows.
                return helper.daoFor(Country::class.java).queryForAll()!!
                    .map { country -> (country as Country).countryName }
            }

            5 -> {
                val activity = this.target as CheckInScannerActivity
                val eventId: String = activity.getConference2().eventId
                val clientId: String = activity.getConference2().clientId
                // The !! throws when no presentation is selected for check-in.
                val checkInPresentationId = activity.presentationId!!
                // Each value is URL-encoded as UTF-8, so spaces or ampersands in an id cannot
                // break the query string.
                val format = String.format(
                    "%s/app/checkins/checkInDocking2018-01.asp?EventID=%s&ClientID=%s&presentationID=%s",
                    "https://www.conference-portal.example",
                    URLEncoder.encode(eventId, "UTF-8"),
                    URLEncoder.encode(clientId, "UTF-8"),
                    URLEncoder.encode(checkInPresentationId, "UTF-8")
                )
                // readText blocks until the whole body arrives, and an IOException propagates out
                // of call().
                val readText = URL(format).readText(Charsets.UTF_8)
                // Gson maps the JSON body onto CheckInStatus, and a malformed body throws.
                return com.google.gson.Gson().fromJson(readText, CheckInStatus::class.java) as CheckInStatus
            }

            9 -> {
                val activity: EventBaseActivity = this.target as BrickWallActivity
                val result = ConferenceSyncTask(15, activity.getConference2())
                // The download only happens when needsSync() reports stale data.
                if (result.needsSync()) {
                    val success = result.sync()
                    var status = "success"
                    if (success) {
                        // Subscribers learn the outcome through EventBus, and the logged text
                        // records it as success or failed.
                        EventBus.getDefault().post(DownloadSuccessEvent(14))
                    } else {
                        status = "failed"
                        EventBus.getDefault().post(IndexedItem(14))
                    }
                    logCrashlyticsEvent(
                        getContainerTypeName(14) + " downloaded status - " + status
                    )
                    return success
                }
                // False here means no sync was needed, which the caller cannot tell apart from a
                // failed sync.
                return false
            }

            else -> throw IllegalArgumentException("unknown task $taskId")
        }
    }
}
