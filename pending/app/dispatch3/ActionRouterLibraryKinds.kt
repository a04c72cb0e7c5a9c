package app.dispatch3

import android.content.Intent

import accessibility.TouchExplorationListener
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.media3.common.v0_2
import io.reactivex.rxjava3.functions.Consumer
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.search.SearchBar
import com.google.common.collect.ImmutableList
import com.google.firebase.messaging.FirebaseMessaging
import common.ValueHolder
import compat.ViewCommand
import container.Box
import crashlytics.NativeComponentProxy
import deferred.DeferredHandler
import deferred.Provider
import encoding.CueEncoder
import guard.CriticalSection
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import messaging.IntentReporter
import messaging.PendingResult
import messaging.SyncManager
import metrics.ClientMetrics
import persisted.PersistedEvent
import persistence.EventStore
import scheduling.WorkScheduler
import text.CueSampleWriter
import text.EncodedCues
import text.TimedCues
import trackselection.SelectionParameters
import trackselection.TrackInfo
import trackselection.TrackInfoFactory

/**
 * Kinds of the minified ActionRouter that are library internals (media3 track selection and cue writer, Crashlytics native component, material drag handle and search bar, datatransport event store, Firebase Messaging sync, Tasks continuations): no app caller picks them; kept here out of the build.
 */
class ActionRouterLibraryKinds {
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
}
