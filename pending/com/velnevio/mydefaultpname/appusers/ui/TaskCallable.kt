package com.velnevio.mydefaultpname.appusers.ui

import app.adapter.RepositoryAdapter
import android.util.Log
import androidx.work.impl.WorkDatabase
import app.chat2.ChatAppointmentSync
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.config.HarvesterRequest
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterXmlHandler
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import common.CommonUtils
import database.OrmDatabaseHelper
import download.DownloadResult
import app.database.EntityDatabaseHelper
import org.greenrobot.eventbus.EventBus
import app.model.DownloadSuccessEvent
import app.model.IndexedItem
import filestore.FileLockHolder
import filestore.JsonPayload
import injection.ActivityInjector
import io.getstream.chat.android.models.Filters
import io.getstream.chat.android.offline.repository.domain.threads.internal.c_2
import logging.AppLog
import metadata.KeysMap
import metadata.MetadataStore
import metadata.UserIdJson
import org.json.JSONException
import org.json.JSONObject
import app.shared.PreferenceEntry
import query.UsersQuery
import remoteconfig.ConfigComponent
import app.async.CountryRepository
import result.SuccessResult
import tracing.CallTracker
import java.io.BufferedWriter
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.net.URL
import java.net.URLEncoder
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several background jobs on [target], selected by [taskId].
 */
class TaskCallable(val target: Any, val taskId: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (this.taskId) {
            0 -> {
                // Whether the chat backend knows the displayed user.
                val activity = this.target as AppUserDetailsActivity
                val chatUserId: String = activity.appUser!!.chatUserId
                // Matches chat users by id against the single id of the displayed user.
                val filter = Filters.`in`("id", listOf(chatUserId))
                val query = UsersQuery(filter)
                val result = ChatAppointmentSync.getClient().b.u(query).execute()
                // Only a successful call with at least one matching user returns true. The tracker
                // is notified on both the success and the failure path.
                if (result is SuccessResult) {
                    CallTracker.onCallCompleted()
                    val users = result.getValueOrNull() as List<*>?
                    return !users.isNullOrEmpty()
                }
                CallTracker.onCallCompleted()
                return false
            }

            1 -> {
                val activity = this.target as EventBaseActivity
                return EntityDatabaseHelper(activity, 19).queryByEventId(activity.activeConference.eventId)
            }

            2 -> {
                // Stores the parsed posters and removes the ones no longer listed for this event.
                val postersXmlHandler = this.target as PosterXmlHandler
                val conference = postersXmlHandler.conference
                val arrayList = ArrayList<Any?>()
                for (posterData in postersXmlHandler.posters as ArrayList<PosterData>) {
                    arrayList.add(posterData.posterID)
                    // Carries the bookmark, notes and contact flag over from the stored row.
                    // Without this, createOrUpdate would replace them with the freshly parsed
                    // poster's values.
                    val posterData2 = postersXmlHandler.posterDao.queryForSameId(posterData) as PosterData?
                    if (posterData2 != null) {
                        posterData.toggleBookmark(
                            conference.account,
                            "1" == posterData2.bookmarked
                        )
                        posterData.notes = posterData2.notes
                        posterData.addedToContacts = posterData2.addedToContacts
                    }
                    // Tags each poster with the current client and event. The delete query below
                    // matches rows by exactly these two fields.
                    posterData.setAppClientID(conference.clientId)
                    posterData.setAppEventID(conference.eventId)
                    postersXmlHandler.posterDao.createOrUpdate(posterData)
                }
                val builder = postersXmlHandler.posterDao.queryBuilder()
                // Deletes only this client and event's rows whose posterID was not in the parsed
                // list. Posters of other events are kept.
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
                presentationDisplayActivity.presentation.startUNIX.toLong()
                System.currentTimeMillis()
                // Sets the downloading flag before the request starts.
                presentationDisplayActivity.presentation.setDownloadingData(true)
                val conference = presentationDisplayActivity.getConference2()
                val harvesterId = presentationDisplayActivity.presentation.harvesterId
                return HarvesterRequest(harvesterId, conference).fetch()
            }

            4 -> {
                val helper = (this.target as CountryRepository).databaseHelper as OrmDatabaseHelper
                // Returns only the country names. The !! throws if the query returns null.
                return helper.daoFor(Country::class.java).queryForAll()!!
                    .map { country: Country -> country.countryName }
            }

            5 -> {
                val activity = this.target as CheckInScannerActivity
                val eventId: String = activity.getConference2().eventId
                val clientId: String = activity.getConference2().clientId
                val checkInPresentationId = activity.checkInPresentationId!!
                // Each id is URL-encoded so characters such as '&' or spaces cannot break the
                // query string.
                val format = String.format(
                    "%s/app/checkins/checkInDocking2018-01.asp?EventID=%s&ClientID=%s&presentationID=%s",
                    "https://www.conference-portal.example",
                    URLEncoder.encode(eventId, "UTF-8"),
                    URLEncoder.encode(clientId, "UTF-8"),
                    URLEncoder.encode(checkInPresentationId, "UTF-8")
                )
                val readText = URL(format).readText(Charsets.UTF_8)
                return com.google.gson.Gson().fromJson(readText, CheckInStatus::class.java) as CheckInStatus
            }

            6 -> {
                return (this.target as ConfigComponent).forNamespace("firebase")
            }

            7 -> {
                val fileLockHolder = this.target as FileLockHolder
                // Locks on the holder, so this read waits for any other code that locks the same
                // holder.
                synchronized(fileLockHolder) {
                    var fileInputStream: FileInputStream? = null
                    // Returns null when the file does not exist or its content is not valid JSON.
                    try {
                        fileInputStream = fileLockHolder.context.openFileInput(fileLockHolder.fileName)
                        val available = fileInputStream.available()
                        val byteArray = ByteArray(available)
                        fileInputStream.read(byteArray, 0, available)
                        return JsonPayload.fromJson(JSONObject(String(byteArray, Charsets.UTF_8)))
                    } catch (e: JSONException) {
                    } catch (e: FileNotFoundException) {
                    } finally {
                        fileInputStream?.close()
                    }
                }
                return null
            }

            8 -> {
                // Hands out the next alarm id, wrapping to 0 after Int.MAX_VALUE.
                val database = (this.target as RepositoryAdapter).database as WorkDatabase
                val stored = database.r().getLongValue("next_alarm_manager_id")
                val current: Int = stored?.toInt() ?: 0
                // Hands out the stored id and saves the one after it. With 5 stored, this returns
                // 5 and saves 6. With nothing stored, it returns 0 and saves 1. With Int.MAX_VALUE
                // stored, it returns Int.MAX_VALUE and saves 0, so the addition never overflows.
                val next = if (current != Int.MAX_VALUE) current + 1 else 0
                database.r().insertPreference(PreferenceEntry("next_alarm_manager_id", next.toLong()))
                return current
            }

            9 -> {
                val activity: EventBaseActivity = this.target as BrickWallActivity
                val result: DownloadResult = ActivityInjector.downloadConfig(14, activity.getConference2())
                // Returns false without posting any event when the download has not completed.
                if (result.hasCompleted()) {
                    val success = result.isSuccessful()
                    var status = "success"
                    // A successful download posts DownloadSuccessEvent. A failed one posts
                    // IndexedItem, both for config 14.
                    if (success) {
                        EventBus.getDefault().post(DownloadSuccessEvent(14))
                    } else {
                        status = "failed"
                        EventBus.getDefault().post(IndexedItem(14))
                    }
                    AppLog.log(
                        io.getstream.chat.android.ui.utils.c_2.o(14) + " downloaded status - " + status
                    )
                    return success
                }
                return false
            }

            10 -> {
                // Persists the user id if it changed since the last write.
                val userMetadata = this.target as c_2
                val userIdReference = userMetadata.f as AtomicMarkableReference<String?>
                var userId: String? = null
                var changed = true
                // Reading the id and clearing the mark happen together under one lock. Other code
                // that locks the same reference sees either both steps or neither.
                synchronized(userIdReference) {
                    if (userIdReference.isMarked) {
                        userId = userIdReference.reference
                        userIdReference.set(userId, false)
                    } else {
                        userId = null
                        changed = false
                    }
                }
                // The file is written only when the mark was set. Otherwise nothing is written and
                // the existing file stays as it is.
                if (changed) {
                    val store = userMetadata.a as MetadataStore
                    val file = store.fileStore.getSessionFile(userMetadata.c as String, "user-data")
                    var bufferedWriter: BufferedWriter? = null
                    try {
                        val json: JSONObject = UserIdJson()
                        json.put("userId", userId)
                        val serialized = json.toString()
                        bufferedWriter =
                            BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataStore.CHARSET))
                        bufferedWriter.write(serialized)
                        bufferedWriter.flush()
                    } catch (e2: Exception) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Error serializing user metadata.",
                            e2
                        )
                    } finally {
                        CommonUtils.closeOrLog(bufferedWriter, "Failed to close user metadata file.")
                    }
                }
                return null
            }

            else -> {
                // Persists the key/value map if it changed since the last write.
                val keyValues = this.target as androidx.media3.exoplayer.b_2
                (keyValues.h as AtomicReference<Any?>).set(null)
                // Yields null when nothing is marked, and then no file is touched.
                val map: Map<*, *>? = synchronized(keyValues) {
                    val keysReference = keyValues.e as AtomicMarkableReference<KeysMap>
                    if (keysReference.isMarked) {
                        val keysMap = keysReference.reference
                        // Copies the keys while holding the map's own lock. Serialization then
                        // works on a fixed snapshot, so later edits to the map cannot change what
                        // gets written.
                        val snapshot = synchronized(keysMap) {
                            Collections.unmodifiableMap(HashMap(keysMap.keys))
                        }
                        // Clears the mark in the same locked block that took the snapshot. A later
                        // change that marks the reference again causes another write instead of
                        // being skipped.
                        keysReference.set(keysReference.reference, false)
                        snapshot
                    } else {
                        null
                    }
                }
                if (map != null) {
                    val userMetadata = keyValues.o as c_2
                    val store = userMetadata.a as MetadataStore
                    val sessionId = userMetadata.c as String
                    // keyValues.c decides between the "internal-keys" and "keys" session files.
                    val file = if (keyValues.c) {
                        store.fileStore.getSessionFile(sessionId, "internal-keys")
                    } else {
                        store.fileStore.getSessionFile(sessionId, "keys")
                    }
                    var bufferedWriter: BufferedWriter? = null
                    try {
                        val serialized = JSONObject(map).toString()
                        bufferedWriter =
                            BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataStore.CHARSET))
                        bufferedWriter.write(serialized)
                        bufferedWriter.flush()
                    } catch (e2: Exception) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Error serializing key/value metadata.",
                            e2
                        )
                        // Deletes the file after a failed write, so no partially written key file
                        // is left behind.
                        MetadataStore.safeDeleteFile(file)
                    } finally {
                        CommonUtils.closeOrLog(bufferedWriter, "Failed to close key/value metadata file.")
                    }
                }
                return null
            }
        }
    }
}
