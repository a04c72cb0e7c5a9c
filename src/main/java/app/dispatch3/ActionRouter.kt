/*
 * Routes two kinds of callbacks through one object, and its integer kind picks the branch. As an
 * RxJava Action, kind 0 checks that the held lead has a first and a last name. Any other kind
 * reads event and account IDs from BelraRoApplication and enqueues a one-time sync job that needs
 * a network, for the held worker type. As a Flutter method-call handler, kind 27 drives an
 * appointment sheet and any other kind drives a ScheduleAppointmentActivity. Each kind must be
 * paired with a target of the matching type, or the cast fails.
 */
package app.dispatch3

import android.text.TextUtils
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.chat2.AppointmentDialogFragment as AppointmentSheet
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
import io.flutter.plugin.common.MethodCall
import org.greenrobot.eventbus.EventBus
import java.util.LinkedHashSet
import logging.ErrorLogger as AppLog
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result as MethodResult
import io.reactivex.rxjava3.functions.Action
import androidx.work.WorkManager as WorkQueue

/**
 * Shared callback object: [kind] selects the behaviour and [target] holds
 * the object that behaviour works on.
 */
class ActionRouter(
    val target: Any?,
    val kind: Int,
) : Action,
    MethodCallHandler {

    // The lead sync enqueue for one worker type (the else branch of run).
    constructor(type: VelmeLorWorker.VelmeLorWorkerType) : this(type, 2)



    /**
     * Runs when the Action is invoked, for example when a Completable built with fromAction is
     * subscribed. An exception thrown here ends that Completable with an error instead of
     * completing it.
     */
    override fun run() {
        val e1 = this.target
        when (this.kind) {
            0 -> {
                // Kind 0 needs a LeadWithIdMapper target. The !! on its lead throws
                // NullPointerException if the mapper was built with kind 1 and a null lead.
                val mapper = e1 as LeadWithIdMapper
                val fn = mapper.lead!!.getFn()
                // Null and empty names both fail, but a name of only spaces passes because only
                // the length is checked. The exception message is what the subscriber receives as
                // the error.
                if (fn == null || fn.length == 0) {
                    throw Exception("Enter First Name")
                }
                val ln = mapper.lead.getLn()
                if (ln == null || ln.length == 0) {
                    throw Exception("Enter Last Name")
                }
            }


            else -> {
                // Every kind except 0 lands here, so the target must be a worker type. The
                // secondary constructor ensures this with kind 2.
                val type = e1 as VelmeLorWorker.VelmeLorWorkerType
                val eventID = BelraRoApplication.getEventInfo().eventID
                val clientID =
                    BelraRoApplication
                        .getEventInfo()
                        .clientID
                val exhibitorId =
                    BelraRoApplication
                        .getAccount()
                        .leadJsonObject
                        .velriVik
                        .exhibitorID
                val accountID =
                    BelraRoApplication
                        .getAccount()
                        .accountID
                val staffId =
                    BelraRoApplication
                        .getAccount()
                        .leadJsonObject
                        .velriVik
                        .staffID
                // All five IDs go into the input data, so whichever worker is chosen below
                // receives the same keys.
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
                // Starts with the scanned-lead worker and tag, so SCANNED_LEAD and any type not
                // listed below both enqueue LeadScannedSyncWorker under that tag.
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

                // Only a connected network is required. The four boolean requirements are off,
                // both content-trigger delays are -1 and the set of content URI triggers is empty.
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
                // Work is unique per tag and uses KEEP. While a job with the same tag is still
                // pending or running, this new request is dropped, so repeated RATING calls do not
                // pile up duplicate jobs.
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


    /**
     * Called by the Flutter method channel this object is set on. Every branch answers the result
     * once, with either success(null) or notImplemented().
     */
    override fun onMethodCall(
        call: MethodCall,
        result: MethodResult,
    ) {
        when (this.kind) {
            27 -> {
                // Kind 27 needs an appointment sheet as its target.
                val sheet = this.target as AppointmentSheet
                AppLog.debug()
                val method = call.method as String?
                if (method == "appointment_action") {
                    val action = call.argument("action") as String?
                    val success = call.argument("success") as Boolean?
                    val map = call.argument("appointment") as Map<*, *>?
                    val error = call.argument("error") as String?
                    AppLog.debug()
                    // Only a close action dismisses the sheet. Other actions are acknowledged
                    // without any change.
                    if (action == "close") {
                        sheet.dismiss()
                    }
                    result.success(null)
                } else if (method == "update_modal_height") {
                    // A missing height falls back to 440.0. For example, 512.5 arrives as a Double
                    // and is passed to the sheet as 512.5f.
                    val height = (call.argument("height") as Double?)?.toDouble() ?: 440.0
                    sheet.setModalHeight(height.toFloat())
                    result.success(null)
                } else {
                    // Method names other than the two above are logged and answered as not
                    // implemented, so the Dart side can tell them apart.
                    AppLog.warn()
                    result.notImplemented()
                }
            }

            else -> {
                // Any kind other than 27 needs a ScheduleAppointmentActivity as its target.
                val activity = this.target as ScheduleAppointmentActivity
                AppLog.debug()
                val method = call.method as String?
                if (method == "appointment_action") {
                    val action = call.argument("action") as String?
                    val success = call.argument("success") as Boolean?
                    val map = call.argument("appointment") as Map<*, *>?
                    val error = call.argument("error") as String?
                    AppLog.debug()
                    // Unlike the sheet, the activity also closes on send.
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
