package app.messages2

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.HandlerThread
import android.os.Trace
import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.r_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.sessions.q_2
import com.twitter.sdk.android.tweetui.l_2
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import io.flutter.plugin.platform.j_2
import io.getstream.chat.android.ui.feature.channels.list.internal.SimpleChannelListView
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerOverlappingContent
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.b0_2
import io.getstream.log.Priority
import java.util.ArrayDeque
import app.measurement.DelayedRunnable
import app.shared.MetadataRepo
import app.dispatch3.ActionRouter
import app.di.DispatchFunction
import app.emoji.FontMetadataLoader
import app.tracing.TraceNames
import app.fonts.TypefaceFactory
import app.compat.ActivityRecreator
import app.compat.LifecycleCheckCallbacks
import app.storage.StoredFiles
import app.tasks.ScheduledAction
import app.queue.TaskQueue
import app.sync.CountDownTask
import app.controls.ToggleController
import app.workers.WorkerLog
import app.futures.CancellationMarker
import app.concurrent.InlineExecutor
import app.callbacks.CallbackRunnable
import app.sheets.SheetSettleTracker
import app.result.SuccessResult
import kotlin.io.FilesKt
import kotlinx.coroutines.k1_2
import ui.ServiceIntentRequest

/**
 * Holds the library-internal branches of the merged class TaskRunnable (EmojiCompat font loading, WorkManager, Firebase sessions, Stream Chat UI and offline internals, activity recreate, HandlerThread quit, bottom-sheet settling, radial picker, carousel layout manager) that no app caller picks; kept out of the build.
 */
class TaskRunnableLibraryKinds {
    /**
     * Loads the font through the loader, builds a MetadataRepo from it and reports either the repo
     * or the failure to the loader's callback.
     */
    private fun run_fetchTypeface() {
        val loader = target as FontMetadataLoader

        // Check if we still need the loader to continue
        var needsToContinue: Boolean
        // A null callback means nobody is waiting any more, so the fetch is skipped entirely.
        synchronized(loader.lock) {
            needsToContinue = loader.callback != null
        }
        if (!needsToContinue) {
            return
        }

        try {
            val fontRequestResult = loader.fetchFont()
            val resultCode = fontRequestResult.resultCode
            // Result code 2 only makes this thread wait for the loader lock; any non-zero code, 2
            // included, still fails just below.
            if (resultCode == 2) {
                // Only waits for the lock; nothing is done while holding it
                synchronized(loader.lock) {
                }
            }
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }

            // We have the fonts, now create the typeface
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
            // The outer trace section wraps both typeface creation and repo creation, and the
            // finally blocks keep begin and end calls balanced when either step throws.
            val metadataRepo = try {
                Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfo"))
                val typeface = try {
                    TypefaceFactory.impl.createFromFontInfo(loader.context, arrayOf(fontRequestResult), 0)
                } finally {
                    Trace.endSection()
                }

                // A null buffer or a null typeface is treated as a failure and goes to the
                // callback's error path.
                val buffer = AppUtils.mapFile(loader.context, fontRequestResult.uri)
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                try {
                    MetadataRepo(typeface, l_2.A(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }

            // The callback is read under the lock because another thread may clear it, and then
            // the call is skipped.
            synchronized(loader.lock) {
                loader.callback?.u(metadataRepo)
            }
            // Clean-up runs on both the success path and the failure path.
            loader.cleanUp()
        } catch (throwable: Throwable) {
            synchronized(loader.lock) {
                loader.callback?.t(throwable)
            }
            loader.cleanUp()
        }
    }

    /**
     * Always selects task 22, which passes the intent to q_2.a.
     */
    constructor(sessions: q_2, intent: Intent) {
        taskType = 22
        target = intent
    }

            2 -> {
                (target as j_2).c(false)
            }
            3 -> {
                (target as b0_2).invoke()
            }
            4 -> {
                (target as b0_2).invoke()
            }
            5 -> {
                target as MessageListView
                MessageListView.c1
            }
            6 -> {
                // Counts down by one under the task lock; the task completes when the count
                // reaches exactly zero.
                val task = target as CountDownTask
                synchronized(task.lock) {
                    // A task that is already done ignores further count-downs.
                    if (task.isDone) return
                    --task.pendingCount
                    if (task.pendingCount <= 0) {
                        // Going below zero means there were more count-downs than expected, so an
                        // IllegalStateException is stored instead of completing the task.
                        if (task.pendingCount < 0) {
                            val exceptionFuture = IllegalStateException()
                            synchronized(task.lock) {
                                task.failure = exceptionFuture
                            }
                        } else {
                            task.complete()
                        }
                    }
                }
            }
            7 -> {
                run_fetchTypeface()
            }
            9 -> {
                (target as ToggleController).setActive(true)
            }
            10 -> {
                val activity = target as Activity
                // An activity that is already finishing is not recreated.
                if (!activity.isFinishing) {
                    val handler = ActivityRecreator.mainHandler
                    val requestRelaunchMethod = ActivityRecreator.requestRelaunchMethod
                    val currentApiLevel = Build.VERSION.SDK_INT
                    // From API 28 the platform recreate() is used directly.
                    if (currentApiLevel >= Build.VERSION_CODES.P) {
                        activity.recreate()
                        return
                    } else if ((currentApiLevel == Build.VERSION_CODES.O ||
                                currentApiLevel == Build.VERSION_CODES.O_MR1) &&
                        requestRelaunchMethod == null
                    ) {
                        activity.recreate()
                        return
                    } else if (ActivityRecreator.stopActivityMethod == null &&
                        ActivityRecreator.stopActivityFallbackMethod == null
                    ) {
                        activity.recreate()
                        return
                    } else {
                        try {
                            val token = ActivityRecreator.tokenField[activity]
                            val instance = ActivityRecreator.mainThreadField[activity]
                            // Both the token and the main-thread instance are needed; if either is
                            // null, control drops to the plain recreate() at the end.
                            if (token != null && instance != null) {
                                val application = activity.application
                                val lifecycleCallbacks = LifecycleCheckCallbacks(activity)
                                // The callbacks are registered before the relaunch is requested so
                                // they can observe the activity being relaunched.
                                application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                                handler.post(
                                    DelayedRunnable(
                                        lifecycleCallbacks,
                                        10,
                                        token, false,
                                    ),
                                )
                                // Only API 26 and 27 use requestRelaunchMethod; other levels that
                                // reach this point call recreate() inside the same guard.
                                val useRelaunchMethod = currentApiLevel == Build.VERSION_CODES.O ||
                                    currentApiLevel == Build.VERSION_CODES.O_MR1
                                try {
                                    if (useRelaunchMethod) {
                                        requestRelaunchMethod
                                            .invoke(
                                                instance,
                                                token,
                                                null,
                                                null,
                                                0,
                                                false,
                                                null,
                                                null,
                                                false, false,
                                            )
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // Posted on both the success and the failure path
                                    handler.post(
                                        DelayedRunnable(
                                            application,
                                            11,
                                            lifecycleCallbacks, false,
                                        ),
                                    )
                                }
                                // Returning here skips the fallback recreate() below.
                                return
                            }
                        } catch (ignored: Throwable) {
                        }
                        // Fall back to a plain recreate when the relaunch could not be requested
                        activity.recreate()
                    }
                }
            }
            11 -> {
                (target as HandlerThread).quit()
            }
            12 -> {
                val files = target as StoredFiles
                // Writes an empty string to both files.
                FilesKt.e(files.primaryFile, "")
                FilesKt.e(files.secondaryFile, "")
            }
            14 -> {
                (target as ScheduledAction).perform()
            }
            15 -> {
                val repo = target as MetadataRepo
                (repo.taskQueue as TaskQueue).enqueue(ActionRouter(repo, 7))
            }
            16 -> {
                val content = target as DefaultMessageComposerOverlappingContent
                DefaultMessageComposerOverlappingContent.z0
                val taggedLogger = content.o()
                val validator = taggedLogger.validator
                if (validator.isLoggable(Priority.VERBOSE, taggedLogger.tag)) {
                    val message = "[showHoldPopup] delayed cancellation"
                    taggedLogger.delegate.log(Priority.VERBOSE, taggedLogger.tag, message, null)
                }
                val popupWindow = content.r0

                // The popup is dismissed and the reference cleared, so a later run finds null and
                // does nothing.
                popupWindow?.dismiss()
                content.r0 = null
            }
            17 -> {
                val worker = target as ConstraintTrackingWorker

                // Nothing to do once the future has been cancelled
                if (worker.w.c !is CancellationMarker) {
                    val delegatedWorkerClassName = worker.e.b.c(
                        "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME",
                    )
                    val logger = r_2.d()

                    // A missing or empty delegate class name fails the work outright rather than
                    // retrying it.
                    if (delegatedWorkerClassName == null || delegatedWorkerClassName.length == 0) {
                        logger.b(WorkerLog.TAG, "No worker to delegate to.")
                        worker.w.i(androidx.work.ListenableWorker.Result.failure())
                    } else {
                        worker.x = androidx.work.b0_2.a(
                            worker.c,
                            delegatedWorkerClassName, worker.r,
                        )
                        // If the delegate worker cannot be created, the work fails.
                        if (worker.x == null) {
                            logger.a(WorkerLog.TAG, "No worker to delegate to.")
                            worker.w.i(androidx.work.ListenableWorker.Result.failure())
                        } else {
                            // Try to get the WorkSpec if we can.
                            val workManager = WorkManagerImpl.getInstance(worker.c)
                            val workSpec = workManager.workDatabase
                                .workSpecDao()
                                .getWorkSpec(worker.e.a.toString())
                            // Without a stored WorkSpec there are no constraints to check, so the
                            // work fails.
                            if (workSpec == null) {
                                worker.w.i(androidx.work.ListenableWorker.Result.failure())
                            } else {
                                val scheduler = androidx.work.impl.constraints.g_2(
                                    workManager.trackers,
                                )
                                val workConstraintsListener = androidx.work.impl.constraints.i_2.a(
                                    scheduler,
                                    workSpec,
                                    workManager.workTaskExecutor.taskCoroutineDispatcher,
                                    worker,
                                )
                                // Stop the constraint listener once the future completes
                                worker.w.a(TaskRunnable(workConstraintsListener, 18), InlineExecutor(3))

                                // Constraints are checked before startWork; if they are unmet, the
                                // work is retried rather than failed.
                                if (scheduler.a(workSpec)) {
                                    logger.a(WorkerLog.TAG, "Constraints met for delegate $delegatedWorkerClassName")
                                    try {
                                        val startWorkFuture = worker.x!!.c()
                                        // The delegate's result is forwarded through
                                        // CallbackRunnable on the worker's executor.
                                        startWorkFuture.addListener(
                                            CallbackRunnable(
                                                16,
                                                worker,
                                                startWorkFuture,
                                            ),
                                            worker.e.d,
                                        )
                                    } catch (error: Throwable) {
                                        val message = "Delegated worker " + delegatedWorkerClassName +
                                            " threw exception in startWork."
                                        // The logging level is checked first so that Log.d is
                                        // reached only when the level allows debug output.
                                        if (logger.a <= 3) {
                                            Log.d(WorkerLog.TAG, message, error)
                                        }
                                        // The flag is read under worker.s; when it is set, a
                                        // startWork failure becomes a retry instead of a failure.
                                        synchronized(worker.s) {
                                            if (worker.v) {
                                                logger.a(WorkerLog.TAG, "Constraints were unmet, Retrying.")
                                                worker.w.i(androidx.work.n_2())
                                            } else {
                                                worker.w.i(androidx.work.ListenableWorker.Result.failure())
                                            }
                                        }
                                    }
                                } else {
                                    logger.a(
                                        WorkerLog.TAG,
                                        "Constraints not met for delegate " +
                                            delegatedWorkerClassName +
                                            ". Requesting retry.",
                                    )
                                    worker.w.i(androidx.work.n_2())
                                }
                            }
                        }
                    }
                }
            }
            18 -> {
                val job = target as k1_2
                job.b(null)
            }
            19 -> {
                val tracker = target as SheetSettleTracker
                // The flag is cleared first so a new settle runnable can be posted while this one
                // is running.
                tracker.isPosted = false
                val behavior = tracker.behavior as SideSheetBehavior<*>
                // A drag helper that is still settling keeps being driven toward the target;
                // otherwise, when w is 2, the target state is applied directly.
                if (behavior.x != null && behavior.x!!.isSettling()) {
                    tracker.settleTo(tracker.targetState)
                } else if (behavior.w == 2) {
                    behavior.x(tracker.targetState)
                }
            }
            20 -> {
                val layout = target as RadialPickerLayout
                val view = layout.z
                view.displayedValue = layout.V
                view.invalidate()
            }
            21 -> {
                val function = target as DispatchFunction
                SimpleChannelListView.q1
                function.invoke()
            }
            22 -> {
                q_2.a(target as Intent)
            }
            23 -> {
                val store = target as io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2
                // Locking on the deque keeps the entries from changing while they are joined and
                // saved.
                synchronized(store.o as ArrayDeque<*>) {
                    val editor = (store.c as SharedPreferences).edit()
                    val key = store.e as String
                    val builder = StringBuilder()
                    // Each entry is followed by the separator, so the saved string ends with one;
                    // an empty deque saves "".
                    for (entry in store.o as ArrayDeque<String>) {
                        builder.append(entry)
                        builder.append(store.h as String)
                    }
                    // commit() writes synchronously on the calling thread.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            24 -> {
                val request = target as ServiceIntentRequest
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + request.intent.action +
                        " finishing.",
                )
                // Completes the pending task with null so its waiter is released, even though
                // processing did not finish.
                request.taskSource.trySetResult(null)
            }

            else -> {
                val layoutManager = target as CarouselLayoutManager
                layoutManager.u1()
            }
}
