/*
 * Handles taps on dialog buttons, with the action picked by the integer kind fixed at
 * construction. Kind sets how target and payload are cast, so a listener built with a mismatched
 * pair fails with a ClassCastException on the first tap. Kinds 1 and 2 act on a list or an app
 * entry; kind 3 stores and sends a message; kind 4 opens the logout popup. Any other kind deletes
 * a photo and refreshes its search screen.
 */
package app.gesture

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.Toast

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy

import com.velnevio.mydefaultpname.ContainerLoadActivity
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.LogoutPopupActivity
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.managecontent.DeleteLargeFilesWorker
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity
import com.velnevio.mydefaultpname.photos.PhotoData
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity
import com.velnevio.mydefaultpname.sync.SyncData
import com.twitter.sdk.android.tweetui.StringUtils

import app.database2.EventDatabaseHelper
import helpers.AppHelper
import io.getstream.chat.android.ui.utils.recordException
import androidx.work.WorkRequest
import java.util.concurrent.TimeUnit
import androidx.work.WorkManager

import java.io.File
import java.sql.SQLException
import java.util.UUID

/**
 * The constructor takes no types, so each caller must pass the target and payload types its kind
 * expects. Kind 4 reads only payload.
 */
class ActionClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : DialogInterface.OnClickListener {

    /**
     * The which argument is read only in kind 2, where it is the index of the chosen dialog item.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // Kind 1 needs exactly five values, and the third must pass StringUtils.isTrue. Any
            // other list just closes the dialog.
            1 -> {
                (payload as List<String?>)
                    .let { values ->
                        if (values.size == 5 && StringUtils.isTrue(values[2])) {
                            val context = target as Context
                            Intent(context, ContainerLoadActivity::class.java)
                                .apply {
                                    // NEW_TASK lets a non-Activity context start the screen.
                                    // CLEAR_TOP removes any activities above an existing
                                    // ContainerLoadActivity.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    context.startActivity(this)
                                }
                        }
                    }
                // Only kinds 1 and 2 call dismiss here; the other branches leave the dialog to its
                // own handling.
                dialog.dismiss()
            }

            2 -> {
                val activity = target as SearchContentAppsActivity
                val info = payload as AppInfo
                when (which) {
                    // Item 0 drops the entry from the visible list and then removes its event
                    // through AppHelper, so both the screen and the stored event change.
                    0 -> {
                        activity
                            .listAdapter
                            .let { adapter ->
                                adapter.remove(info)
                                adapter.notifyDataSetInvalidated()
                                AppHelper.removeEvent(info.eventID)
                            }
                    }

                    // Item 1 sends the event id as worker input under the key eventIdExtra, the
                    // same extra name item 2 puts on its Intent.
                    1 -> {
                        info.eventID.let {
                            val hashMap = HashMap<String, Any?>()
                            hashMap["eventIdExtra"] = it
                            androidx.work.Data(hashMap)
                                .apply {
                                    androidx.work.Data.toByteArrayInternal(this)
                                }.let { data ->
                                    androidx.work.OneTimeWorkRequest.Builder(DeleteLargeFilesWorker::class.java)
                                        .apply {
                                            setInputData(data)
                                            // With exponential backoff from the default delay of
                                            // 30 seconds, retries wait about 30, 60, then 120
                                            // seconds, and so on.
                                            setBackoffCriteria(BackoffPolicy.EXPONENTIAL, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                                            // KEEP means that while any work named
                                            // DeleteLargeFilesWorker is still pending, a new
                                            // request is dropped, even one for a different event.
                                            addTag("DeleteLargeFilesWorker")
                                        }.build().let { request ->
                                            WorkManager
                                                .getInstance(BelraRoApplication.instance.applicationContext)
                                                .enqueueUniqueWork("DeleteLargeFilesWorker", ExistingWorkPolicy.KEEP, request)
                                        }
                                }
                        }
                    }

                    // Item 2 opens the content search for this event; an index other than 0 to 2
                    // does nothing before dismiss.
                    2 -> {
                        info
                            .eventID
                            .let { eventId ->
                                activity.startActivity(
                                    Intent(activity, SearchContentActivity::class.java).apply {
                                        putExtra("eventIdExtra", eventId)
                                    }
                                )
                            }
                    }
                }
                dialog.dismiss()
            }

            // Kind 3 writes the message locally first and then tries to send it, so a failed send
            // still leaves a stored unsynced row.
            3 -> {
                val editText = payload as EditText
                (target as MessageDetailsActivity)
                    .apply {
                        getConference()
                            .let { conference ->
                                val dao = EventDatabaseHelper
                                    .getInstance(applicationContext)
                                    .getDao(SyncData::class.java)
                                // The record always gets the same placeholder id and the
                                // MessageData type. The content goes in the post data.
                                val syncData = SyncData()
                                syncData.setDataId("No Message Created")
                                syncData.setDataType("MessageData")
                                // Eight fields joined with "@@@" in a fixed order that the reader
                                // must split the same way. The empty seventh field gives
                                // "...@@@text@@@@@@uuid". The random UUID last keeps each send
                                // distinct.
                                syncData.setPostData(
                                    TextUtils.join(
                                        "@@@",
                                        listOf(
                                            BelraRoApplication.getAccountDetails().accountID,
                                            BelraRoApplication.getAccountDetails().accountEventID,
                                            BelraRoApplication.getAccountDetails().accountClientID,
                                            m.fromId,
                                            "Message From " + BelraRoApplication.getAccountDetails().accountShareFirstName + " " + BelraRoApplication.getAccountDetails().accountShareLastName,
                                            editText.text.toString(),
                                            "",
                                            UUID.randomUUID().toString()
                                        )
                                    )
                                )
                                // On SQLException the error is only recorded, and the toast and
                                // send below still run without a stored row.
                                try {
                                    syncData.setAppClientID(conference.clientId)
                                    syncData.setAppEventID(conference.eventId)
                                    // "0" marks the row as not yet synced, so it stays queued for
                                    // a later sync.
                                    syncData.setSynced("0")
                                    dao.create(syncData)
                                } catch (exception: SQLException) {
                                    recordException(exception)
                                }
                                Toast.makeText(applicationContext, "Sending...", Toast.LENGTH_SHORT).show()
                                // The two strings are the messages for success and for a server
                                // failure.
                                AppHelper.sendSyncData(applicationContext, syncData, "Message Sent", "There was an issue contacting the server.  Message will be sent automatically later.")
                            }
                    }
            }

            // Kind 4 passes the account's event id to the logout popup under the extra eventId.
            4 -> {
                val context = payload as Context
                BelraRoApplication.getAccountDetails()
                    .appEventID.let {
                        Intent(context, LogoutPopupActivity::class.java).apply {
                            putExtra("eventId", it)
                            context.startActivity(this)
                        }
                    }

            }

            else -> {
                // Any kind other than 1 to 4 lands here and expects a PhotoData payload and a
                // PhotoSearchActivity target.
                val photoData = payload as PhotoData
                File(photoData.getFilename())
                    .let { file ->
                        EventDatabaseHelper
                            .getInstance(BelraRoApplication.instance)
                            .getDao(PhotoData::class.java)
                            .apply {
                                // The database row is deleted first. A failure there is only
                                // recorded, and the file below is still removed.
                                try {
                                    delete(photoData)
                                } catch (exception: SQLException) {
                                    recordException(exception)
                                }
                            }
                        // A missing file is skipped, and the result of delete is not checked.
                        if (file.exists()) {
                            file.delete()
                        }
                        (target as PhotoSearchActivity)
                            .let {
                                // Rerunning the current query reloads the results, so the deleted
                                // photo drops out of the list.
                                it.runSearch(it.searchQuery)
                            }

                    }
            }
        }
    }
}
