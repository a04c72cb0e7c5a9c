/*
 * TaskRunnable picks one of several unrelated jobs from an integer code and casts target to the
 * type that job needs. The jobs are syncing a conference, showing a connection error, queueing a
 * feed download, counting reporting entries, refreshing a chat list, scanning chat channels for
 * appointments, sizing a dialog and closing a toast screen. An instance holds only these two
 * fields, so it can be posted to a handler more than once. Code 27 posts a new instance of itself
 * to retry.
 */
package app.messages2

import com.velnevio.mydefaultpname.base.conference2
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.ExistingWorkPolicy
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.chat.ChatActivity
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity
import com.velnevio.mydefaultpname.messages.MessageSearchActivity
import com.velnevio.mydefaultpname.popups.IosToastActivity
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.google.android.material.carousel.CarouselLayoutManager
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.utils.getContainerTypeName
import io.getstream.chat.android.ui.utils.recordException
import java.sql.SQLException
import java.util.HashMap
import app.shared.FeedDownloadWorkFactory
import androidx.work.impl.WorkManagerImpl
import app.chat2.ChatAppointmentSync
import app.chat2.AppointmentDialogFragment
import org.greenrobot.eventbus.EventBus
import app.model.DownloadSuccessEvent
import app.model.IndexedItem
import app.util4.ColorUtils
import logging.ErrorLogger
import com.velnevio.mydefaultpname.config.ConferenceSyncTask
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import app.database.EntityDatabaseHelper

/**
 * Runs one of several tasks, chosen by [taskType], against [target].
 */
class TaskRunnable : Runnable {
    /**
     * Selects the branch in run(). A value with no matching branch makes run() do nothing.
     */
    @JvmField
    val taskType: Int

    /**
     * Each branch casts this to its own expected type, so a target of the wrong type makes the
     * cast throw. Code 26 is the only branch that accepts null.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, taskType: Int) {
        this.taskType = taskType
        this.target = target
    }

    override fun run() {
        when (taskType) {
            // The sync runs only when needsSync() says so. Either outcome posts an event built
            // with 14 and logs the result word.
            0 -> {
                val activity = target as MessageSearchActivity
                val status = ConferenceSyncTask(15, activity.activeConference)
                if (status.needsSync()) {
                    val downloadedStatus: String
                    if (status.sync()) {
                        downloadedStatus = "success"
                        EventBus.getDefault().post(DownloadSuccessEvent(14))
                    } else {
                        downloadedStatus = "failed"
                        EventBus.getDefault().post(IndexedItem(14))
                    }
                    ColorUtils.logReportWithDefaultEvent(getContainerTypeName(14) + " downloaded status - " + downloadedStatus)
                }
            }
            // Closes the progress dialog and restores the activity's stored orientation before
            // showing the server connection error.
            1 -> {
                val activity = target as LoginScannerActivity
                val initialState = LoginScannerActivity.INITIAL_STATE

                activity.dismissProgressDialog()
                activity.setRequestedOrientation(activity.orientation)
                activity.showAlert(activity.getString(R.string.error), activity.getString(R.string.error_connecting_to_server))
            }
            // Builds a download request for the activity's event, channel and date filter.
            8 -> {
                val activity = target as FeedSearchActivity
                val defaultValue = FeedSearchActivity.DEFAULT_VALUE

                val request = FeedDownloadWorkFactory.buildRequest(
                    activity.conference2.eventId,
                    activity.channel,
                    activity.selectedDateFilter,
                )
                val manager = WorkManagerImpl.getInstance(
                    BelraRoApplication.instance.applicationContext,
                )
                // With KEEP, a request is dropped while unique work named "FeedDownloadWorker" is
                // still queued or running. Repeated triggers therefore never stack downloads.
                manager.enqueueUniqueWork(
                    "FeedDownloadWorker",
                    ExistingWorkPolicy.KEEP,
                    request,
                )
            }
            // Entries of type "LogData" are always inserted as new rows. Other types act as
            // counters keyed by appEventID, dataId and dataType.
            13 -> {
                val reportingData = target as ReportingData

                val application = BelraRoApplication.instance
                val entityDatabaseHelper = EntityDatabaseHelper(application as Context, 21)
                val data = "LogData"
                if (data == reportingData.dataType) {
                    entityDatabaseHelper.insert(reportingData)
                } else {
                    val map = HashMap<String, String?>()
                    map["appEventID"] = reportingData.appEventID
                    map["dataId"] = reportingData.dataId
                    map["dataType"] = reportingData.dataType

                    var entities: MutableList<ReportingData>? = null
                    try {
                        val criteria = PresentationSearchCriteria()
                        for ((column, value) in map) criteria.putParam(column, value)
                        entities = entityDatabaseHelper.query(criteria) as MutableList<ReportingData>
                    } catch (e: SQLException) {
                        recordException(e)
                    }

                    // The first occurrence is stored with extraData "1". Later ones update the
                    // first matching row instead of adding another.
                    if (entities!!.size == 0) {
                        reportingData.extraData = "1"
                        entityDatabaseHelper.insert(reportingData)
                    } else {
                        val data1 = entities[0]
                        // extraData holds the count as text, so "3" is parsed, becomes 4 and is
                        // stored back as "4".
                        val count = data1.extraData.toInt() + 1
                        data1.setExtraData("" + count)
                        entityDatabaseHelper.update(data1)
                    }
                }
            }
            // Code 25 re-renders every visible message row. It does nothing if no RecyclerView is
            // found.
            25 -> {
                val activity = target as ChatActivity
                val list = ChatActivity.findRecyclerView(activity.messageListView)
                if (list != null) {
                    // Redraws the rows so the new appointment message shows its state
                    list.adapter?.notifyDataSetChanged()
                }
            }
            // Code 26 gets the channels synchronously, because execute() blocks the calling thread
            // until the query finishes.
            26 -> {
                val callback = target as Runnable?
                try {
                    val currentUser = ChatAppointmentSync.getChatClient().getCurrentUser()
                    if (currentUser == null || currentUser.id == null) {
                        // This return is inside the try, so the finally block still posts the
                        // callback even when no user is connected.
                        return
                    }

                    val request = ChatAppointmentSync.buildChannelQuery()
                    val result = ChatAppointmentSync.getChatClient()
                        .queryChannels(request)
                        .execute()

                    // A non-success result is only logged, and no channels are processed.
                    if (result is io.getstream.result.Result.Success) {
                        val channels = result.value as List<*>?
                        if (channels == null) {
                            return
                        }
                        channels.size
                        ErrorLogger.debug()
                        // Index every message of the returned channels
                        for (channel in channels as List<Channel>) {
                            // Every message of every returned channel goes to
                            // handleAppointmentMessage in channel order.
                            for (message in channel.messages) {
                                ChatAppointmentSync.handleAppointmentMessage(channel, message)
                            }
                        }
                        ErrorLogger.debug()
                    } else {
                        ErrorLogger.warn()
                    }
                } catch (e: Exception) {
                    ErrorLogger.error()
                } finally {
                    // The callback always runs on the main thread, whatever the outcome
                    if (callback != null) {
                        Handler(Looper.getMainLooper()).post(callback)
                    }
                }
            }
            // Code 27 applies the dialog size once the fragment is attached and has a positive
            // height. Otherwise it schedules one retry.
            27 -> run {
                val fragment = target as AppointmentDialogFragment
                if (fragment.isAdded && fragment.dialogHeight > 0.0f) {
                    ErrorLogger.info()
                    fragment.setDialogSize(fragment.dialogHeight)
                } else if (!fragment.handled) {
                    // Setting handled before reposting limits this path to a single retry. For
                    // example, if the height is 0 on the first run, a retry is posted after
                    // retryDelayMillis. If the height is still 0 on the second run, handled is
                    // already true and nothing more happens.
                    fragment.handled = true
                    val timeout = fragment.retryDelayMillis
                    fragment.mainHandler.postDelayed(TaskRunnable(fragment, 27), timeout)
                }
            }
            // Code 28 closes the toast activity.
            28 -> {
                val activity = target as IosToastActivity
                activity.finish()
            }
        }
    }
}
