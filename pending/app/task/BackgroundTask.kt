/*
 * Runs one of many unrelated jobs chosen by an integer type that is fixed when the task is built.
 * Three untyped slots, first, second and third, hold that job's inputs, and run() casts them back
 * to the types its branch expects. Jobs include a throttled report send, an HTTP fetch,
 * measurement event and parameter handling, app instance id lookups, constraint proxy toggling and
 * a work spec query. The HTTP and work spec branches hand their results back through notifyResult
 * and a future set up by their constructors. The slots must hold the objects the type's branch
 * casts them to before run() is called, or the casts fail.
 */
package app.task

import android.app.Service
import android.app.job.JobParameters
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.c2_2
import androidx.room.w_2
import androidx.work.c0_2
import androidx.work.e_2
import androidx.work.Data
import androidx.work.r_2
import androidx.work.impl.background.systemalarm.ConstraintProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.e2_2
import com.google.android.gms.internal.measurement.f0_2
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.gms.internal.measurement.k0_2
import com.google.android.gms.internal.measurement.v1_2
import com.google.android.gms.internal.measurement.zzd
import com.google.android.gms.measurement.internal.zzha
import com.google.android.gms.tasks.TaskCompletionSource
import com.nostra13.universalimageloader.core.assist.FailReason
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable
import androidx.work.impl.Processor
import app.workdb.IdHolder
import app.workdb.WorkManagerHolder
import app.workspec.WorkInfoRecord
import app.workspec.WorkSpecRecord
import app.workutils.PackageManagerHelper
import app.converters.WorkTypeConverters
import app.measurement.AbstractComponent
import app.measurement.AppMeasurement
import app.measurement.ConditionalProperty
import app.measurement.DelayedRunnable
import app.measurement.Event
import app.measurement.EventConverter
import app.measurement.JobCallback
import app.measurement.Logger
import app.measurement.MeasurementManager
import app.measurement.MeasurementServiceClient
import app.measurement.Names
import app.measurement.NetworkClient
import app.measurement.Params
import app.measurement.Sample
import app.measurement.UserProperty
import app.bridge2.ActionCallback
import app.share.actions.Holder
import app.reports.EventRecord
import app.imagecache.LoadFailure
import app.provider.ResultCallable
import app.provider.ResultConsumer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * The same class serves every job kind, so nothing in the type system ties the slot contents to
 * the type code; the constructor or the caller fixes that pairing.
 */
class BackgroundTask : Runnable {

    /**
     * Selects the branch in run(). Codes 0 to 16 have their own branches; any other code,
     * including 17 from the no-argument constructor, goes to the else branch.
     */
    @JvmField
    val type: Int
    /**
     * The slots are public mutable JvmField properties, so callers can fill or change them after
     * construction. Their meaning depends on type: for type 8, first is the URL, second the
     * NetworkClient and third the ActionCallback.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    /**
     * Leaves all slots null with type 17, which lands in run()'s else branch. That branch needs
     * first to hold a ResultCallable and third a Handler, so both must be assigned before run().
     */
    constructor() {
        type = 17
    }

    /**
     * The argument order is not slot order: BackgroundTask(h, 0, x, y) stores h in third, x in
     * first and y in second.
     */
    constructor(third: Any?, type: Int, first: Any?, second: Any?) {
        this.type = type
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Takes the slots in their natural order; flag is accepted but not stored or read.
     */
    constructor(first: Any?, second: Any?, third: Any?, type: Int, flag: Boolean) {
        this.type = type
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Builds the type 8 HTTP fetch. requestName must be non-empty and url and callback non-null,
     * but requestName is only checked, never stored.
     */
    constructor(client: NetworkClient?, requestName: String?, url: URL?, callback: ActionCallback?) {
        this.type = 8
        second = client
        Preconditions.checkNotEmpty(requestName)
        Preconditions.checkNotNull(url)
        Preconditions.checkNotNull(callback)
        first = url
        third = callback
    }

    /**
     * Builds type 15, which passes the token and callback in second and third to the Processor's
     * startWork when run.
     */
    constructor(processor: Processor, startStopToken: IdHolder, callback: c0_2?) {
        type = 15
        first = processor
        second = startStopToken
        third = callback
    }

    /**
     * Builds type 16, whose run() branch settles the b_2 instance created here with i on success
     * or j on error, so the caller can keep a reference to first and read the outcome later.
     */
    constructor(workManagerHolder: WorkManagerHolder?, name: String?) {
        type = 16
        second = workManagerHolder
        third = name
        first = androidx.work.impl.utils.futures.b_2<Any>()
    }

    /**
     * Reads four boolean extras from the Intent in first and passes each to PackageManagerHelper
     * for the matching ConstraintProxy receiver, using the Context in second. A missing extra
     * reads as false, so an empty Intent passes false for all four proxies.
     */
    private fun updateProxies() {
        val pendingResult = third as BroadcastReceiver.PendingResult
        val context = second as Context
        val intent = first as Intent
        try {
            val batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
            val batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
            val storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
            val networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
            r_2.d()
                .a(
                    ConstraintProxyUpdateReceiver.a,
                    "Updating proxies: (BatteryNotLowProxy (" + batteryNotLow + "), BatteryChargingProxy (" + batteryCharging + "), StorageNotLowProxy (" + storageNotLow + "), NetworkStateProxy (" + networkState + "), "
                )
            PackageManagerHelper.setComponentEnabled(
                context,
                ConstraintProxy.BatteryNotLowProxy::class.java,
                batteryNotLow
            )
            PackageManagerHelper.setComponentEnabled(
                context,
                ConstraintProxy.BatteryChargingProxy::class.java,
                batteryCharging
            )
            PackageManagerHelper.setComponentEnabled(
                context,
                ConstraintProxy.StorageNotLowProxy::class.java,
                storageNotLow
            )
            PackageManagerHelper.setComponentEnabled(
                context,
                ConstraintProxy.NetworkStateProxy::class.java,
                networkState
            )
        } finally {
            // Runs in finally, so the PendingResult from third is finished even when logging or a
            // component change throws; an unfinished pending result leaves the broadcast open.
            pendingResult.finish()
        }
    }

    /**
     * Loads the work specs tied to the name in third and maps them through WORK_INFO_MAPPER. The
     * cursor is read twice. The first pass creates an empty tag list and progress list per id.
     * populateTags and populateProgress then fill those lists in bulk, and the second pass builds
     * one WorkInfoRecord per row.
     */
    fun queryWorkSpecs(): List<*> {
        val workSpecDao = (second as WorkManagerHolder).database.workSpecDao()
        val name = third as String?

        val roomDatabase = workSpecDao.roomDatabase
        // The query has one placeholder, bound at the next step. The cursor column indexes used
        // below follow this SELECT order: 0 is id, 1 state, 2 output, 3 run_attempt_count, 4
        // generation, 5 to 12 the requirement columns, and 21 stop_reason.
        val query = w_2.e(
            1,
            "SELECT id, state, output, run_attempt_count, generation, required_network_type, requires_charging,requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)"
        )
        // Binds the name to placeholder 1; a null name is passed through as is.
        query.k(1, name)
        roomDatabase.b()
        roomDatabase.c()
        val list: ArrayList<WorkInfoRecord>
        try {
            val cursor = com.bumptech.glide.LookupHelpers.y(roomDatabase, query, true)
            try {
                // Both maps are keyed by work spec id, so an id seen on several rows gets one
                // shared list.
                val tagsById = HashMap<String, ArrayList<String>>()
                val progressById = HashMap<String, ArrayList<Data>>()
                // First pass: collect the ids whose tags and progress are loaded in bulk
                while (cursor.moveToNext()) {
                    val tagKey = cursor.getString(0)
                    // A list is only created when the id has none yet, so a repeated id keeps its
                    // existing list.
                    if (tagsById[tagKey] == null) {
                        tagsById[tagKey] = ArrayList()
                    }
                    val progressKey = cursor.getString(0)
                    if (progressById[progressKey] == null) {
                        progressById[progressKey] = ArrayList()
                    }
                }
                // Rewinds to before the first row so the second loop's moveToNext starts at row 0
                // again; without it the second loop would see no rows.
                cursor.moveToPosition(-1)
                // Must run between the two passes: these calls fill the lists in the maps in
                // place, and the second pass reads those same lists.
                workSpecDao.populateTags(tagsById)
                workSpecDao.populateProgress(progressById)
                list = ArrayList(cursor.count)
                while (cursor.moveToNext()) {
                    // A null id column gives a null id instead of a failed read.
                    val id: String?
                    if (cursor.isNull(0)) {
                        id = null
                    } else {
                        id = cursor.getString(0)
                    }
                    val state = WorkTypeConverters.intToState(cursor.getInt(1))
                    // A null output blob is passed to fromByteArray as null rather than skipped.
                    val output = Data.fromByteArray(if (cursor.isNull(2)) null else cursor.getBlob(2))
                    val runAttemptCount = cursor.getInt(3)
                    val generation = cursor.getInt(4)
                    val initialDelay = cursor.getLong(13)
                    val intervalDuration = cursor.getLong(14)
                    val flexDuration = cursor.getLong(15)
                    val backoffPolicy = WorkTypeConverters.intToBackoffPolicy(cursor.getInt(16))
                    val backoffDelayDuration = cursor.getLong(17)
                    val lastEnqueueTime = cursor.getLong(18)
                    val periodCount = cursor.getInt(19)
                    val nextScheduleTimeOverride = cursor.getLong(20)
                    // Columns 6 to 9 are stored as integers and read as booleans by comparing with
                    // 0, so a stored requires_charging of 1 becomes true. Column 12 may be null
                    // and is passed on as null.
                    val constraints = e_2(
                        WorkTypeConverters.intToNetworkType(cursor.getInt(5)),
                        cursor.getInt(6) != 0,
                        cursor.getInt(7) != 0,
                        cursor.getInt(8) != 0,
                        cursor.getInt(9) != 0, cursor.getLong(10),
                        cursor.getLong(11),
                        WorkTypeConverters.byteArrayToContentUriTriggers(if (cursor.isNull(12)) null else cursor.getBlob(12))
                    )
                    val tagKey = cursor.getString(0)
                    // Falls back to a fresh empty list if the map has no entry for this id, so
                    // every record gets a non-null tag list and progress list.
                    var tags: ArrayList<String>? = tagsById[tagKey]
                    if (tags == null) {
                        tags = ArrayList()
                    }
                    val progressKey = cursor.getString(0)
                    var progress: ArrayList<Data>? = progressById[progressKey]
                    if (progress == null) {
                        progress = ArrayList()
                    }
                    // The argument order differs from the column order. The delays from columns 13
                    // to 15 come before the values from columns 5 to 12, and stop_reason from
                    // column 21 is passed straight through.
                    list.add(
                        WorkInfoRecord(
                            id,
                            state,
                            output,
                            initialDelay,
                            intervalDuration,
                            flexDuration,
                            constraints,
                            runAttemptCount,
                            backoffPolicy,
                            backoffDelayDuration,
                            lastEnqueueTime,
                            periodCount,
                            generation,
                            nextScheduleTimeOverride,
                            cursor.getInt(21),
                            tags,
                            progress
                        )
                    )
                }
                // Reached only when both passes complete without throwing; an exception skips it
                // and goes straight to the finally blocks.
                roomDatabase.o()
            } finally {
                // The cursor is closed and the query released before the outer finally runs
                // roomDatabase.j().
                cursor.close()
                query.release()
            }
        } finally {
            // Runs on every exit path, including failures inside the inner block.
            roomDatabase.j()
        }
        // The mapping is applied only after all database work has finished and the cursor is
        // closed.
        return WorkSpecRecord.WORK_INFO_MAPPER.apply(list) as List<*>
    }

    /**
     * Called by branch 8 on each way out of the fetch. It looks up the scheduler of the
     * NetworkClient in second and hands runOnWorker a c2_2 built from this task and the four
     * result values, so the outcome is delivered on the worker.
     */
    fun notifyResult(responseCode: Int, exception: IOException?, body: ByteArray?, headers: Map<String, List<String>>?) {
        val scheduler = ((second as NetworkClient).c as AbstractComponent).scheduler
        AbstractComponent.checkActive(scheduler)
        scheduler.runOnWorker(c2_2(this, responseCode, exception, body, headers))
    }

    override fun run() {
        when (type) {
            // Type 0 sends the EventRecord in first through the ReportListener in third, resets
            // its counter to 0, and then blocks for a delay. The base delay is 60000 /
            // ratePerMinute ms, multiplied by base^calcStep() and capped at 3,600,000 ms. For
            // example, a rate of 10 gives 6000 ms, and base 2 with step 3 gives 48000 ms, logged
            // as "48.00 s".
            0 -> {
                val os = arrayOfNulls<Any>(1)
                val reportListener = third as ReportListener
                val report = first as EventRecord
                reportListener.sendReport(report, second as TaskCompletionSource<Any?>?)
                (reportListener.counter.value as AtomicInteger).set(0)
                // The division is done in Double, so a ratePerMinute of 0 gives Infinity, and the
                // cap below turns it into 3,600,000 ms.
                val delay = 60000.0 / reportListener.ratePerMinute
                val min = Math.min(3.6E06, Math.pow(reportListener.base.toDouble(), reportListener.calcStep().toDouble()) * delay)
                val sb = StringBuilder("Delay for: ")
                val locale = Locale.US
                // The delay is logged in seconds with two decimals under Locale.US, so the
                // separator is always a period.
                os[0] = min / 1000.0
                val message = sb.append(String.format(locale, "%.2f", *os)).append(" s for report: ").append(report.reportId).toString()
                // Level 3 is Log.DEBUG; the message is only written when that level is enabled for
                // the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
                // The sleep blocks the thread that runs this task for the whole delay. An
                // interrupt cuts the sleep short and the branch simply returns.
                try {
                    Thread.sleep(min.toLong())
                } catch (e: InterruptedException) {
                }
                return
            }
            // Type 1 builds a LoadFailure from the fail type in first and the cause in second. It
            // passes that failure, with task.x and task.z.h() from the task in third, to task.M.j.
            1 -> {
                val task = third as com.nostra13.universalimageloader.core.j_2
                task.M.j(task.x, task.z.h(), LoadFailure(first as FailReason.FailType?, second as Throwable?))
                return
            }
            // Type 2 passes the Runnable in second to c on the object in third and stores the
            // returned disposable in the SequentialDisposable in first. replace swaps in the new
            // disposable without disposing the previous one.
            2 -> {
                (first as SequentialDisposable).replace((third as io.reactivex.rxjava3.internal.schedulers.g_2).c(second as Runnable?))
                return
            }
            // Type 3 saves the default event parameters for the appId in second. It sanitizes a
            // copy of the Bundle in third, encodes the remaining entries into a byte array and
            // writes it to default_event_params under app_id.
            3 -> {
                val appMeasurement = first as AppMeasurement
                val appId = second as String?
                val bundle = third as Bundle?

                val storage = appMeasurement.manager.storage
                // Storage must be initialized and the call must be on the worker thread before any
                // database access below.
                MeasurementManager.checkInitialized(storage)
                storage.checkOnWorkerThread()
                storage.checkInitialized()
                val component = storage.c as AbstractComponent
                // An empty or null appId is rejected before anything is written.
                Preconditions.checkNotEmpty(appId)
                Preconditions.checkNotEmpty("dep")
                TextUtils.isEmpty("")
                // A null or empty bundle becomes empty Params, so an empty parameter set is still
                // encoded and written over any stored row.
                val params = if (bundle != null && !bundle.isEmpty) {
                    // The copy keeps key removal from touching the caller's Bundle.
                    val bundle2 = Bundle(bundle)
                    val iterator = bundle2.keySet().iterator()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        // A null key is logged and dropped rather than failing the whole save.
                        if (key == null) {
                            val logger = component.logger
                            AbstractComponent.checkActive(logger)
                            logger.error.log("Param name can't be null")
                            // Removal goes through the iterator, so the loop can keep walking the
                            // key set it is changing.
                            iterator.remove()
                            continue
                        }
                        val helper = component.helper
                        AbstractComponent.checkInitialized(helper)
                        val sanitized = helper.sanitize(bundle2.get(key), key)
                        // A value that sanitizes to null is dropped with a warning naming the
                        // formatted parameter name.
                        if (sanitized == null) {
                            val logger = component.logger
                            AbstractComponent.checkActive(logger)
                            logger.warn.logValue(component.nameFormatter.formatParamName(key), "Param value can't be null")
                            iterator.remove()
                            continue
                        }
                        val helper2 = component.helper
                        AbstractComponent.checkInitialized(helper2)
                        // The sanitized value is written back under the same key, so the copy ends
                        // up holding only cleaned values.
                        helper2.putValue(bundle2, key, sanitized)
                    }
                    Params(bundle2)
                } else {
                    Params(Bundle())
                }
                val paramsBundle = params.bundle
                val converter = storage.manager.converter
                MeasurementManager.checkInitialized(converter)

                val paramsBuilder = e2_2.u()
                paramsBuilder.e()
                e2_2.F(0L, paramsBuilder.e as e2_2)
                // Each remaining key becomes one h2_2 entry added to the e2_2 builder;
                // setParamValue chooses how the value is stored.
                for (key in paramsBundle.keySet()) {
                    val paramBuilder = h2_2.u()
                    paramBuilder.h(key)
                    val value = paramsBundle.get(key)
                    // Null values were removed during sanitizing, so every value reaching this
                    // check is expected to be present.
                    Preconditions.checkNotNull(value)
                    converter.setParamValue(paramBuilder, value)
                    paramsBuilder.i(paramBuilder)
                }
                val byteArray = (paramsBuilder.c() as e2_2).c()
                val logger = component.logger
                AbstractComponent.checkActive(logger)
                // Logs the encoded size in bytes, with the app id passed through formatName.
                logger.verbose.logValues("Saving default event parameters, appId, data size", component.nameFormatter.formatName(appId), byteArray.size)
                val contentValues = ContentValues()
                contentValues.put("app_id", appId)
                contentValues.put("parameters", byteArray)

                // A failed insert shows up either as a -1 return or as an SQLiteException. Both
                // are only logged, so the branch returns normally and the caller never sees the
                // failure.
                try {
                    // 5 = SQLiteDatabase.CONFLICT_REPLACE
                    if (storage.writableDatabase.insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                        AbstractComponent.checkActive(logger)
                        logger.error.logValue(Logger.safe(appId), "Failed to insert default event parameters (got -1). appId")
                    }
                } catch (e2: SQLiteException) {
                    AbstractComponent.checkActive(logger)
                    logger.error.logValues("Error storing default event parameters. appId", Logger.safe(appId), e2)
                }

                return
            }
            // Type 4 prepares the manager of the AppMeasurement in third and then routes the
            // ConditionalProperty in first. A property whose user property value is null goes to
            // store; any other goes to query. Both calls receive the Sample in second.
            4 -> {
                val metadata = second as Sample?
                val manager = (third as AppMeasurement).manager
                manager.prepare()
                val property = first as ConditionalProperty
                if (property.userProperty.value() == null) {
                    manager.store(property, metadata)
                } else {
                    manager.query(property, metadata)
                }
                return
            }
            // Type 5 passes the Event in first through optional rewriting before emitting it with
            // the Sample in second. A "_cmp" event whose _cis parameter is "referrer broadcast" or
            // "referrer API" is renamed "_cmpx", keeping its params, origin and timestamp. An
            // evaluator then runs only if the app id has a config with a non-zero q() and a loaded
            // evaluator; otherwise the event is emitted unchanged.
            5 -> {
                val appMeasurement = third as AppMeasurement
                val manager = appMeasurement.manager
                var event = first as Event
                val name = event.name
                val params = event.params
                if ("_cmp" == name && params != null) {
                    val paramsBundle = params.bundle
                    // A "_cmp" event with no parameters is not renamed.
                    if (paramsBundle.size() != 0) {
                        val source = paramsBundle.getString("_cis")
                        if ("referrer broadcast" == source || "referrer API" == source) {
                            manager.logger().info.logValue(event.toString(), "Event has been filtered ")
                            event = Event("_cmpx", event.params, event.origin, event.timestamp)
                        }
                    }
                }
                val eventName = event.name
                val metadata = second as Sample
                val config = manager.config
                val converter = manager.converter
                MeasurementManager.checkInitialized(config)
                val appId = metadata.name
                // With an empty app id no evaluator is looked up, and the event falls through to
                // the plain emit at the end.
                if (!TextUtils.isEmpty(appId)) {
                    val eesConfig = config.settings.get(appId) as v1_2?
                    if (eesConfig != null && eesConfig.q() != 0) {
                        manager.logger().verbose.logValue(appId, "EES config found for")
                        val config2 = manager.config
                        MeasurementManager.checkInitialized(config2)
                        val evaluator = if (TextUtils.isEmpty(appId)) null else config2.services.get(appId) as f0_2?
                        if (evaluator != null) {
                            var result: com.google.android.gms.internal.measurement.c_2? = null
                            var applied = false
                            // result is read from the evaluator before the call, and applied stays
                            // false if the call throws zzd. An evaluator error is therefore logged
                            // and treated like "not applied".
                            try {
                                result = evaluator.c
                                MeasurementManager.checkInitialized(converter)
                                val map = EventConverter.bundleToMap(event.params.toBundle(), true)
                                // When Names.format returns null, the original event name is used.
                                val mappedName = Names.format(eventName, Names.PREFIX, Names.SUFFIX)
                                val resolvedName = mappedName ?: eventName
                                applied = evaluator.b(com.google.android.gms.internal.measurement.b_2(resolvedName, event.timestamp, map))
                            } catch (e: zzd) {
                                manager.logger().error.logValues("EES error. appId, eventName", metadata.origin, eventName)
                            }
                            // A rejected or failed evaluation emits the original event unchanged
                            // and ends the branch.
                            if (!applied) {
                                manager.logger().verbose.logValue(eventName, "EES was not applied to event")
                                appMeasurement.emit(event, metadata)
                                return
                            }
                            // Uses Kotlin's != (equals). When result.b differs from result.a, the
                            // event converted from result.b is emitted instead of the original.
                            if (result!!.b != result.a) {
                                manager.logger().verbose.logValue(eventName, "EES edited event")
                                MeasurementManager.checkInitialized(converter)
                                appMeasurement.emit(EventConverter.toEvent(result.b), metadata)
                            } else {
                                appMeasurement.emit(event, metadata)
                            }
                            // Each event in result.c is emitted after the main event, in list
                            // order and with the same Sample.
                            if (result.c.isNotEmpty()) {
                                for (createdEvent in result.c as ArrayList<com.google.android.gms.internal.measurement.b_2>) {
                                    manager.logger().verbose.logValue(createdEvent.a, "EES logging created event")
                                    MeasurementManager.checkInitialized(converter)
                                    appMeasurement.emit(EventConverter.toEvent(createdEvent), metadata)
                                }
                            }
                            return
                        }
                        // The app id has a config but no evaluator, so the event is emitted
                        // unchanged.
                        manager.logger().verbose.logValue(appId, "EES not loaded for")
                        appMeasurement.emit(event, metadata)
                        return
                    }
                }
                // Reached when the app id is empty or its config is missing or has q() equal to 0.
                appMeasurement.emit(event, metadata)
                return
            }
            // Type 6 prepares the manager and emits the Event in first with the String in second;
            // either may be null.
            6 -> {
                val manager = (third as AppMeasurement).manager
                manager.prepare()
                manager.emit(first as Event?, second as String?)
                return
            }
            // Type 7 prepares the manager and then routes the UserProperty in first. A null value
            // calls filter with only the property name; any other value calls update with the
            // whole property. Both receive the Sample in second.
            7 -> {
                val metadata = second as Sample?
                val manager = (third as AppMeasurement).manager
                manager.prepare()
                val property = first as UserProperty
                if (property.value() == null) {
                    manager.filter(property.name, metadata)
                } else {
                    manager.update(property, metadata)
                }
                return
            }
            // Type 8 must run on the NetworkClient's scheduler worker thread. It opens the URL in
            // first, reads the whole response body and reports it through notifyResult exactly
            // once. The response code stays 0 and the headers stay null if a failure happens
            // before they are read.
            8 -> {
                val client = second as NetworkClient
                val component = client.c as AbstractComponent
                val scheduler = component.scheduler
                AbstractComponent.checkActive(scheduler)
                scheduler.checkOnWorkerThread()
                var responseCode = 0
                var headers: Map<String, List<String>>? = null
                var connection: HttpURLConnection? = null
                val body: ByteArray
                try {
                    val openConnection = (first as URL).openConnection()
                    // A URL whose connection is not HTTP, such as a file URL, takes the
                    // IOException path below.
                    if (openConnection !is HttpURLConnection) {
                        throw IOException("Failed to obtain HTTP connection")
                    }
                    connection = openConnection
                    connection.defaultUseCaches = false
                    connection.connectTimeout = 60000
                    connection.readTimeout = 61000
                    // Redirects are not followed, so a 3xx response is reported with its own code
                    // and headers.
                    connection.instanceFollowRedirects = false
                    connection.doInput = true
                    // Reading the response code connects the request; the code and headers are
                    // captured before the body so they are still reported if the body read fails.
                    responseCode = connection.responseCode
                    headers = connection.headerFields
                    var inputStream: InputStream? = null
                    try {
                        val outputStream = ByteArrayOutputStream()
                        // For an error status, HttpURLConnection throws IOException here. A 404 is
                        // therefore reported with code 404, its headers, a null body and the
                        // exception.
                        inputStream = connection.inputStream
                        val buffer = ByteArray(1024)
                        while (true) {
                            val byteCount = inputStream.read(buffer)
                            // Reads in 1024-byte chunks until read returns -1, or 0, which this
                            // check also treats as the end.
                            if (byteCount <= 0) {
                                break
                            }
                            outputStream.write(buffer, 0, byteCount)
                        }
                        body = outputStream.toByteArray()
                    } finally {
                        // The stream is closed even when a read throws.
                        inputStream?.close()
                    }
                } catch (e: IOException) {
                    // An IOException is reported with the exception and a null body and then
                    // swallowed.
                    connection?.disconnect()
                    notifyResult(responseCode, e, null, headers)
                    return
                } catch (e: Throwable) {
                    connection?.disconnect()
                    notifyResult(responseCode, null, null, headers)
                    throw e
                }
                // On success the connection is released before the body is handed back.
                connection?.disconnect()
                notifyResult(responseCode, null, body, headers)
                return
            }
            // Type 9 fetches the app instance id for a waiting thread. The AtomicReference in
            // first holds the answer and is also the monitor that thread waits on. With analytics
            // storage consent, the id from the provider is stored in the reference and, if
            // non-null, in the store and settings. Without consent, all three are set to null.
            9 -> {
                val reference = first as AtomicReference<Any?>
                // Holding the reference's monitor is required for the notify calls below; calling
                // notify without it throws IllegalMonitorStateException.
                synchronized(reference) {
                    try {
                        try {
                            val settings = ((third as MeasurementServiceClient).c as AbstractComponent).settings
                            AbstractComponent.checkInitialized(settings)
                            if (settings.consentSettings().isGranted(zzha.ANALYTICS_STORAGE)) {
                                val client = third as MeasurementServiceClient
                                val instanceIdProvider = client.instanceIdProvider
                                // With no provider, the error is logged and the reference keeps
                                // whatever value it already had.
                                if (instanceIdProvider == null) {
                                    val logger = (client.c as AbstractComponent).logger
                                    AbstractComponent.checkActive(logger)
                                    logger.error.log("Failed to get app instance id")
                                } else {
                                    Preconditions.checkNotNull(second as Sample?)
                                    (first as AtomicReference<Any?>).set(instanceIdProvider.get(second as Sample?))
                                    // A null id is still written to the reference, but the stored
                                    // store and settings values are left unchanged.
                                    // resetInstanceId runs after every provider call that returns,
                                    // whether or not the id was null.
                                    val instanceId = (first as AtomicReference<Any?>).get() as String?
                                    if (instanceId != null) {
                                        val store = ((third as MeasurementServiceClient).c as AbstractComponent).store
                                        AbstractComponent.checkCreated(store)
                                        store.appInstanceId.set(instanceId)
                                        val settings2 = ((third as MeasurementServiceClient).c as AbstractComponent).settings
                                        AbstractComponent.checkInitialized(settings2)
                                        settings2.appInstanceId.set(instanceId)
                                    }
                                    (third as MeasurementServiceClient).resetInstanceId()
                                }
                            } else {
                                val logger = ((third as MeasurementServiceClient).c as AbstractComponent).logger
                                AbstractComponent.checkActive(logger)
                                logger.debug.log("Analytics storage consent denied; will not get app instance id")
                                val store = ((third as MeasurementServiceClient).c as AbstractComponent).store
                                AbstractComponent.checkCreated(store)
                                store.appInstanceId.set(null)
                                val settings2 = ((third as MeasurementServiceClient).c as AbstractComponent).settings
                                AbstractComponent.checkInitialized(settings2)
                                settings2.appInstanceId.set(null)
                                (first as AtomicReference<Any?>).set(null)
                            }
                        } catch (e: RemoteException) {
                            // A RemoteException is logged and the reference keeps its previous
                            // value, and the waiter is still notified below.
                            val logger = ((third as MeasurementServiceClient).c as AbstractComponent).logger
                            AbstractComponent.checkActive(logger)
                            logger.error.logValue(e, "Failed to get app instance id")
                        }
                    } catch (e: Throwable) {
                        (first as java.lang.Object).notify()
                        // Before this rethrow, the Throwable path has already notified the waiter,
                        // so it is not left blocked by a failure.
                        throw e
                    }
                    // Wakes the thread waiting for the instance id
                    (first as java.lang.Object).notify()
                }
                return
            }
            // Type 10 matches type 9 but hands its answer to the k0_2 callback in second instead
            // of a shared reference.
            10 -> {
                val metadata = first as Sample?
                val callback = second as k0_2?
                val client = third as MeasurementServiceClient
                val component = client.c as AbstractComponent
                // Stays null on consent denial, a missing provider, a RemoteException or a null
                // id, and that null is what the callback then receives.
                var instanceId: String? = null
                try {
                    val settings = component.settings
                    AbstractComponent.checkInitialized(settings)

                    // Denial clears the stored id in both the store and the settings.
                    if (!settings.consentSettings().isGranted(zzha.ANALYTICS_STORAGE)) {
                        val logger = component.logger
                        AbstractComponent.checkActive(logger)
                        logger.debug.log("Analytics storage consent denied; will not get app instance id")
                        val store = component.store
                        AbstractComponent.checkCreated(store)
                        store.appInstanceId.set(null)
                        val settings2 = component.settings
                        AbstractComponent.checkInitialized(settings2)
                        settings2.appInstanceId.set(null)
                    } else {
                        val instanceIdProvider = client.instanceIdProvider
                        if (instanceIdProvider == null) {
                            val logger = component.logger
                            AbstractComponent.checkActive(logger)
                            logger.error.log("Failed to get app instance id")
                        } else {
                            Preconditions.checkNotNull(metadata)
                            instanceId = instanceIdProvider.get(metadata)
                            // Only a non-null id replaces the stored values; resetInstanceId runs
                            // either way.
                            if (instanceId != null) {
                                val store = component.store
                                AbstractComponent.checkCreated(store)
                                store.appInstanceId.set(instanceId)
                                val settings2 = component.settings
                                AbstractComponent.checkInitialized(settings2)
                                settings2.appInstanceId.set(instanceId)
                            }
                            client.resetInstanceId()
                        }
                    }
                } catch (e: RemoteException) {
                    val logger = component.logger
                    AbstractComponent.checkActive(logger)
                    logger.error.logValue(e, "Failed to get app instance id")
                } finally {
                    // In finally, so helper.finish runs exactly once on every path, including a
                    // RemoteException.
                    val helper = component.helper
                    AbstractComponent.checkInitialized(helper)
                    helper.finish(instanceId, callback)
                }
                return
            }
            // Type 11 sends the Bundle in second to the provider with the Sample in first. A
            // missing provider or a RemoteException is only logged.
            11 -> {
                val metadata = first as Sample?
                val client = third as MeasurementServiceClient
                val instanceIdProvider = client.instanceIdProvider
                val component = client.c as AbstractComponent
                if (instanceIdProvider == null) {
                    val logger = component.logger
                    AbstractComponent.checkActive(logger)
                    logger.error.log("Failed to send default event parameters to service")
                } else {
                    try {
                        Preconditions.checkNotNull(metadata)
                        instanceIdProvider.send(second as Bundle?, metadata)
                    } catch (e: RemoteException) {
                        val logger = component.logger
                        AbstractComponent.checkActive(logger)
                        logger.error.logValue(e, "Failed to send default event parameters to service")
                    }
                }
                return
            }
            // Type 12 logs that the last upload request was processed and finishes the job. It
            // casts the service of the ActionCallback in first to JobCallback and passes it the
            // JobParameters in third, which may be null.
            12 -> {
                val callback = first as ActionCallback
                val logger = second as Logger
                val jobParameters = third as JobParameters?
                logger.verbose.log("AppMeasurementJobService processed last upload request.")
                (callback.service as Service as JobCallback).finishJob(jobParameters)
                return
            }
            // Type 13 builds an "_err" event from the Bundle in second with origin "auto" and the
            // current clock time. A null result from logEvent fails the not-null check; otherwise
            // the event is emitted with the String in first.
            13 -> {
                val manager = (third as Holder).owner
                manager.emit(
                    Preconditions.checkNotNull(
                        manager.helper().logEvent("_err", second as Bundle?, "auto", manager.clock().currentTimeMillis(), false)
                    ),
                    first as String?
                )
                return
            }
            // Type 14 runs updateProxies, which finishes the broadcast's pending result itself.
            14 -> {
                updateProxies()
                return
            }
            // Type 15 starts the work for the token in second through the Processor in first,
            // passing the callback in third.
            15 -> {
                (first as Processor).startWork(second as IdHolder?, third as c0_2?)
                return
            }
            // Type 16 runs queryWorkSpecs and settles the future from first. A result is passed to
            // i and any Throwable to j, so query errors reach the future and do not escape run().
            16 -> {
                val future = first as androidx.work.impl.utils.futures.b_2<Any?>
                try {
                    future.i(queryWorkSpecs())
                } catch (e: Throwable) {
                    future.j(e)
                }
                return
            }
            else -> {
                // The else branch covers every code without its own branch, including 17 from the
                // no-argument constructor.
                var result: Any? = null
                // An Exception from call() is swallowed and result stays null, so a failure is
                // posted as a null result.
                try {
                    result = (first as ResultCallable).call()
                } catch (e: Exception) {
                }
                // The consumer in second may be null; a DelayedRunnable built from it, the value
                // 29, the result and false is always posted to the Handler in third.
                val consumer = second as ResultConsumer?
                (third as Handler).post(DelayedRunnable(consumer, 29, result, false))
                return
            }
        }
    }

}
