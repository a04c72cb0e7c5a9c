package app.dispatch3

import accessibility.TouchExplorationListener
import address.AddressForm
import android.content.Intent
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.media3.common.v0_2
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import appointments.AppointmentSheet
import appointments.Mappers
import io.reactivex.rxjava3.functions.Consumer
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.MilaRoSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.DraviRioSyncWorker
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.chat.ScheduleAppointmentActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.repository.EventRepository
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.search.SearchBar
import com.google.common.collect.ImmutableList
import com.google.firebase.messaging.FirebaseMessaging
import common.MethodCall
import common.ValueHolder
import compat.Trigger
import compat.ViewCommand
import container.Box
import crashlytics.NativeComponentProxy
import deferred.DeferredHandler
import deferred.Provider
import encoding.CueEncoder
import org.greenrobot.eventbus.EventBus
import events.BoothEvent
import guard.CriticalSection
import input.NumberField
import java.io.IOException
import java.util.LinkedHashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import leads.LeadIdRequest
import logging.AppLog
import messaging.IntentReporter
import messaging.PendingResult
import messaging.SyncManager
import methods.MethodCallHandler
import metrics.ClientMetrics
import persisted.PersistedEvent
import persistence.EventStore
import results.MethodResult
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Function
import scheduling.WorkScheduler
import text.CueSampleWriter
import text.EncodedCues
import text.TimedCues
import trackselection.SelectionParameters
import trackselection.TrackInfo
import trackselection.TrackInfoFactory
import workqueue.WorkQueue

/**
 * Shared callback object: [kind] selects the behaviour and [target] holds
 * the object that behaviour works on.
 */
class ActionRouter(
    val target: Any?,
    val kind: Int,
) : Action,
    Consumer,
    CriticalSection,
    Trigger,
    DeferredHandler,
    TrackInfoFactory,
    ViewCommand,
    OnSuccessListener<Any?>,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    TouchExplorationListener,
    Function,
    MethodCallHandler {
    // The repository is not kept; this form always handles kind 26.
    constructor(repository: EventRepository, conference: Conference) : this(conference, 26)

    override fun create(
        index: Int,
        group: v0_2,
        supports: IntArray,
    ): ImmutableList<*> {
        val parameters = target as SelectionParameters
        val builder = ImmutableList.builder<Any>()
        // One TrackInfo per track in the group; supports must have at least group.a entries or
        // indexing fails.
        for (trackIndex in 0 until group.a) {
            builder.add(TrackInfo(index, group, trackIndex, parameters, supports[trackIndex]))
        }
        return builder.build()
    }

    override fun accept(o: Any?) {
        when (this.kind) {
            24 -> {
                val writer = this.target as CueSampleWriter
                val timedCues = o as TimedCues
                val startTime = timedCues.startTime
                val cueList = timedCues.cues
                val bytes = CueEncoder.encode(timedCues.duration, cueList)
                val sample = EncodedCues(startTime, bytes)
                writer.samples.add(sample)
                val outputStart = writer.startTime
                // -9223372036854775807L marks an unset start time
                if (outputStart == -9223372036854775807L || timedCues.startTime >= outputStart) {
                    writer.output(sample)
                }
            }

            else -> {
                (this.target as ImmutableList.Builder<Any>).add(o as TimedCues)
            }
        }
    }

    override fun apply(o: Any?): Any {
        val conference = this.target as Conference
        val eventToken = o as String
        return EventRepository
            .fetch(
                conference.getEventId(),
                eventToken,
            ).map(Mappers.TOKEN_RESULT)
    }

    override fun fire() {
        val activity = this.target as BoothDisplayActivity
        EventBus
            .getDefault()
            .post(
                BoothEvent(
                    activity.boothId,
                ),
            )
    }

    override fun handle(provider: Provider) {
        val proxy = this.target as NativeComponentProxy
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Crashlytics native component now available.",
                null,
            )
        }
        // The proxy's slot is filled with the provided component once it becomes available.
        proxy.component.set(provider.get() as NativeComponentProxy)
    }

    override fun perform(view: View): Boolean = (this.target as BottomSheetDragHandleView).a()

    override fun execute(): Any? {
        val e1 = this.target
        when (this.kind) {
            4 -> {
                val store = e1 as EventStore
                val metricsBuilder = ValueHolder(13, false)
                metricsBuilder.first = null
                metricsBuilder.second = ArrayList<Any?>()
                metricsBuilder.third = null
                metricsBuilder.fourth = ""
                val map = HashMap<Any?, Any?>()
                val database = store.getDb()
                database.beginTransaction()
                // The read runs inside a transaction so the counts come from one consistent
                // snapshot; endTransaction in finally rolls back if the cursor handling throws.
                return try {
                    val metrics =
                        EventStore.withCursor(
                            database.rawQuery(
                                "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                                arrayOf(),
                            ),
                            io.getstream.chat.android.ui.common.feature.messages.list
                                .d_2(store, 8, map, metricsBuilder),
                        ) as ClientMetrics
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }

            5 -> {
                val store = e1 as EventStore
                // Events older than maxAgeMs are dropped; with a clock at 10000 and maxAgeMs 3000,
                // rows stamped before 7000 go.
                val cutoff = store.clock.getTime() - store.config.maxAgeMs
                val database = store.getDb()
                database.beginTransaction()
                try {
                    // Drop counts are recorded per transport before the delete, since the same
                    // cutoff rows can no longer be counted once removed.
                    database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        arrayOf(cutoff.toString()),
                    ).use {
                        while (it.moveToNext()) {
                            val count = it.getInt(0)
                            val transportName = it.getString(1)
                            store.recordDropped(
                                count,
                                LogEventDropped.Reason.MESSAGE_TOO_OLD,
                                transportName,
                            )
                        }
                    }
                    // The delete uses the same cutoff string as the count query, so the recorded
                    // drops match the rows removed; the row count is returned.
                    val delete =
                        database.delete(
                            "events",
                            "timestamp_ms < ?",
                            arrayOf(
                                cutoff.toString(),
                            ),
                        )
                    database.setTransactionSuccessful()
                    return delete
                } finally {
                    database.endTransaction()
                }
            }

            6 -> {
                val store = (e1 as Box).content as EventStore
                val database = store.getDb()
                database.beginTransaction()
                try {
                    // Clearing the drop log and stamping the upload time share one transaction, so
                    // neither change is kept without the other.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database
                        .compileStatement(
                            "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime(),
                        ).execute()
                    database.setTransactionSuccessful()
                    return null
                } finally {
                    database.endTransaction()
                }
            }

            else -> {
                val holder = e1 as ValueHolder
                val events = ((holder.second as EventStore).loadEvents(kotlin.io.path.e_2(22)) as Iterable<*>).iterator()
                // Every loaded event is handed to the scheduler in turn; an empty load schedules
                // nothing.
                while (events.hasNext()) {
                    (holder.third as WorkScheduler).schedule(events.next() as PersistedEvent, 1, false)
                }
                return null
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            21 -> {
                val intent = this.target as Intent
                IntentReporter.report(intent)
            }

            22 -> {
                val pending = this.target as PendingResult
                pending.completion.trySetResult(null)
            }

            else -> {
                val future = this.target as ScheduledFuture<*>
                // Cancelling with false lets a run already in progress finish.
                future.cancel(false)
            }
        }
    }

    override fun onSuccess(o: Any?) {
        val fm = this.target as FirebaseMessaging
        val manager = o as SyncManager
        // A sync starts only when the messaging component is enabled and the store has a pending
        // item, and not while one is already running.
        if (fm.e.isEnabled() && manager.store.peek() != null) {
            // The syncing flag is read under the manager's lock so it is not read mid-update by
            // another thread.
            val syncing = synchronized(manager) { manager.syncing }
            if (!syncing) {
                manager.startSync(0L)
            }
        }
    }

    override fun onTouchExplorationStateChanged(z: Boolean) {
        val searchBar = this.target as SearchBar
        searchBar.setFocusableInTouchMode(z)
    }

    override fun run() {
        val e1 = this.target
        when (this.kind) {
            // Validation signals failure by throwing; the message text is what the caller
            // receives.
            0 -> {
                val mapper = e1 as LeadWithIdMapper
                // The lead must be present here; a null lead fails with a NullPointerException
                // before any name check.
                val fn = mapper.lead!!.getFn()
                if (fn == null || fn.length == 0) {
                    throw Exception("Enter First Name")
                }
                val ln = mapper.lead.getLn()
                if (ln == null || ln.length == 0) {
                    throw Exception("Enter Last Name")
                }
            }

            1 -> {
                if ((e1 as LeadIdRequest).leadId.length == 0) {
                    throw Exception("Invalid lead id")
                }
            }

            10 -> {
                val form = e1 as AddressForm
                if ((form.state == null) || (form.state.length == 0)) {
                    throw Exception(
                        BelraRoApplication
                            .appContext
                            .getString(R.string.state_unavailable_for_selected_country),
                    )
                }
            }

            11 -> {
                val field = e1 as NumberField
                // Non-digit text and values of zero or below both fail; text too large for an Int
                // also falls back to 0 and fails.
                if (!TextUtils.isDigitsOnly(field.text) || (field.text.toIntOrNull() ?: 0) <= 0) {
                    throw Exception("Invalid Number")
                }
            }

            else -> {
                val type = e1 as VelmeLorWorker.VelmeLorWorkerType
                val eventID = BelraRoApplication.getEventInfo().eventID
                val clientID =
                    BelraRoApplication
                        .getEventInfo()
                        .clientID
                val exhibitorId =
                    BelraRoApplication
                        .getLeadSession()
                        .leadJsonObject
                        .getProfile()
                        .getExhibitorId()
                val accountID =
                    BelraRoApplication
                        .getLeadSession()
                        .accountID
                val staffId =
                    BelraRoApplication
                        .getLeadSession()
                        .leadJsonObject
                        .getProfile()
                        .getStaffId()
                val leadModuleSyncWorkerData =
                    HashMap<String, Any?>().apply {
                        put("eventId", eventID)
                        put("clientId", clientID)
                        put("accountId", accountID)
                        put("exhibitorId", exhibitorId)
                        put("staffId", staffId)
                    }
                val inputData = Data(leadModuleSyncWorkerData)
                Data.toByteArrayInternal(inputData)
                // Scanned-lead sync is the default, so a type not matched below still enqueues
                // LeadScannedSyncWorker under that tag.
                var builder = androidx.work.OneTimeWorkRequest.Builder(LeadScannedSyncWorker::class.java)
                var tag = "LeadScannedSyncWorker"
                if (type == VelmeLorWorker.VelmeLorWorkerType.SCANNED_LEAD) {
                    builder = androidx.work.OneTimeWorkRequest.Builder(LeadScannedSyncWorker::class.java)
                } else if (type == VelmeLorWorker.VelmeLorWorkerType.RATING) {
                    tag = "LeadRatingSyncWorker"
                    builder = androidx.work.OneTimeWorkRequest.Builder(LeadRatingSyncWorker::class.java)
                } else if (type == VelmeLorWorker.VelmeLorWorkerType.NOTES) {
                    tag = "LeadNotesSyncWorker"
                    builder = androidx.work.OneTimeWorkRequest.Builder(LeadNotesSyncWorker::class.java)
                } else if (type == VelmeLorWorker.VelmeLorWorkerType.LEAD_EDIT) {
                    tag = "MilaRoSyncWorker"
                    builder = androidx.work.OneTimeWorkRequest.Builder(MilaRoSyncWorker::class.java)
                } else if (type == VelmeLorWorker.VelmeLorWorkerType.TAGS) {
                    tag = "DraviRioSyncWorker"
                    builder = androidx.work.OneTimeWorkRequest.Builder(DraviRioSyncWorker::class.java)
                } else if (type == VelmeLorWorker.VelmeLorWorkerType.QUESTIONS) {
                    tag = "LeadQuestionsSyncWorker"
                    builder = androidx.work.OneTimeWorkRequest.Builder(LeadQuestionsSyncWorker::class.java)
                }

                // Work runs only with a network connection; the other flags and -1 delays leave no
                // further constraint.
                val constraints =
                    Constraints(
                        NetworkType.CONNECTED,
                        false,
                        false,
                        false,
                        false,
                        -1L,
                        -1L,
                        LinkedHashSet<Constraints.ContentUriTrigger>().toSet(),
                    )
                builder.setConstraints(constraints)
                builder.setInputData(inputData)
                val request = builder.build()
                // KEEP with a per-type tag means a second request while one of that type is
                // pending or running is ignored.
                WorkQueue
                    .getInstance(
                        BelraRoApplication
                            .appContext,
                    ).enqueueUniqueWork(
                        tag,
                        ExistingWorkPolicy.KEEP,
                        request,
                    )
                "Lead Sync enqueued for " + tag
                AppLog.debug()
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (this.kind) {
            20 -> {
                this.target as io.getstream.chat.android.offline.repository.domain.threads.internal.c_2
                // Turns the registration response into a token or an error
                val result: BaseBundle? = task.getResult(IOException::class.java) as Bundle?
                if (result == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Registration_id wins; an "unregistered" value is returned as the token in its
                // place.
                var token = result.getString("registration_id")
                if (token == null) {
                    token = result.getString("unregistered")
                    if (token == null) {
                        val error = result.getString("error")
                        // An "RST" error is reported as an instance reset rather than passed
                        // through raw.
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        // A bundle with none of the known keys is logged with a stack trace and
                        // reported as unavailable.
                        Log.w("FirebaseMessaging", "Unexpected response: " + result, Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return token
            }

            else -> {
                (this.target as CountDownLatch).countDown()
                return null
            }
        }
    }

    override fun onMethodCall(
        call: MethodCall,
        result: MethodResult,
    ) {
        when (this.kind) {
            27 -> {
                val sheet = this.target as AppointmentSheet
                AppLog.debug()
                val method = call.method as String?
                if (method == "appointment_action") {
                    val action = call.argument("action") as String?
                    val success = call.argument("success") as Boolean?
                    val map = call.argument("appointment") as Map<*, *>?
                    val error = call.argument("error") as String?
                    AppLog.debug()
                    if (action == "close") {
                        sheet.dismiss()
                    }
                    // The call is always answered with success for this method, even when the
                    // action is ignored.
                    result.success(null)
                } else if (method == "update_modal_height") {
                    // A missing height falls back to 440.
                    val height = (call.argument("height") as Double?)?.toDouble() ?: 440.0
                    sheet.setModalHeight(height.toFloat())
                    result.success(null)
                } else {
                    AppLog.warn()
                    result.notImplemented()
                }
            }

            else -> {
                val activity = this.target as ScheduleAppointmentActivity
                AppLog.debug()
                val method = call.method as String?
                if (method == "appointment_action") {
                    val action = call.argument("action") as String?
                    val success = call.argument("success") as Boolean?
                    val map = call.argument("appointment") as Map<*, *>?
                    val error = call.argument("error") as String?
                    AppLog.debug()
                    // In the activity both "close" and "send" end it, while the sheet dismisses
                    // only on "close".
                    if (action == "close" || action == "send") {
                        activity.finish()
                    }
                    result.success(null)
                } else {
                    AppLog.warn()
                    result.notImplemented()
                }
            }
        }
    }
}
