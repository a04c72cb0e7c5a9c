package app.dispatch

import actionbar.ToolbarActionController
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.Messenger
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.helper.widget.Carousel
import androidx.drawerlayout.widget.DrawerLayout
import androidx.media3.common.n_2
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.room.k
import androidx.room.l_2
import androidx.work.Worker
import autoscroll.AutoScroller
import browser.DisconnectTask
import cache.ResourceReference
import callbacks.CallbackAdapter
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.j8_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.metrics.AppStartTrace
import drag.DragHelper
import drawable.AnimatedDrawableContainer
import io.getstream.chat.android.ui.utils.c_2
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import jobs.PendingJob
import measurement.BackgroundedTask
import measurement.DelayedTask
import measurement.MeasurementApp
import measurement.MeasurementFlags
import measurement.ServiceConfig
import measurement.ServiceMonitor
import measurement.ServiceTrigger
import measurement.SessionManager
import measurement.UploadDatabase
import measurement.UploadFilter
import measurement.UploadNetwork
import measurement.UploadScheduler
import measurement.UploadService
import measurement.UploadState
import query.SimpleQuery
import scroll.ScrollbarController
import services.ServiceController
import sheet.SettlingTracker
import support.ReferenceCleaner
import app.dispatch4.TaskDispatcher
import ui.ThreadFlags
import wakelock.TimedWakeLock

/**
 * Holds the library-internal branches of the merged class DispatchTask (Room invalidation tracker, WorkManager worker, Firebase performance and measurement service, Glide, Universal Image Loader, ConstraintLayout carousel, drag helper, DrawerLayout, reference cleaner, RxJava, toolbar action bar, animated drawables, scrollbar, RecyclerView staggered grid, wake lock, bottom sheet, Messenger service, OkHttp task runner, RxJava 1 scheduler, TextInputLayout end icon) that no app caller picks; kept out of the build.
 */
class DispatchTaskLibraryKinds {
    /**
     * flag is not used. A trigger always maps to kind 15.
     */
    constructor(trigger: ServiceTrigger, flag: Boolean) : this(trigger, 15)

    constructor(service: UploadService, config: ServiceConfig) : this(service, 17)

    /**
     * Collects the ids of rows marked invalidated = 1. The statement in tracker.g runs only when
     * at least one id was found. A null tracker.g then throws IllegalStateException, which kind 1
     * catches and logs.
     */
    fun readInvalidatedTableIds(): Set<Int> {
        val tracker = target as l_2
        val ids = buildSet {
            val cursor: Cursor = tracker.a.m(
                SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 9)
            )
            // use closes the cursor even if reading a row throws.
            cursor.use {
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        if (ids.isNotEmpty()) {
            checkNotNull(tracker.g)
            val statement = requireNotNull(tracker.g)
            statement.executeUpdateDelete()
        }
        return ids
    }

            0 -> {
                val adapter = target as FragmentPageAdapter

                adapter.isInGracePeriod = false
                adapter.removeStaleFragments()
                return Unit
            }

            1 -> {
                val tracker = target as l_2

                // The read lock is released in the finally block on every path, including the
                // early return when the checks fail.
                val lock = tracker.a.i.readLock()
                lock.lock()

                val newInvalidation: Set<Int> = try {
                    // The && order matters. tracker.e is only consumed when tracker.a() holds, and
                    // a run that finds the flag already cleared returns without touching the
                    // database.
                    if (tracker.a() &&
                        tracker.e.compareAndSet(true, false) &&
                        !tracker.a.g().J().o()
                    ) {
                        val db = tracker.a.g().J()

                        db.b()
                        // db.x() is reached only if reading succeeded, while db.f() runs in every
                        // case.
                        try {
                            val ids = readInvalidatedTableIds()
                            db.x()
                            ids
                        } finally {
                            db.f()
                        }
                    } else {
                        return
                    }
                } catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } finally {
                    lock.unlock()
                }

                if (newInvalidation.isNotEmpty()) {
                    // Observers are notified after the read lock is released. Holding tracker.i's
                    // monitor keeps the map stable while it is iterated.
                    synchronized(tracker.i) {
                        val iterator = tracker.i.iterator()

                        while (iterator.hasNext()) {
                            val next = iterator.next() as Map.Entry<*, *>
                            (next.value as k).a(newInvalidation)
                        }
                    }
                }
                return
            }

            2 -> {
                val worker = target as Worker

                // Any Throwable from the work, errors included, is passed to worker.r.j instead of
                // escaping the executor thread.
                try {
                    val output = worker.f()
                    worker.r.i(output)
                } catch (throwable: Throwable) {
                    worker.r.j(throwable)
                }
            }

            3 -> {
                val trace = target as AppStartTrace

                // S is set only if x is still null when this runs.
                if (trace.x == null) {
                    trace.S = true
                }
                return Unit
            }

            4 -> {
                val autoScroller = target as AutoScroller

                val view = autoScroller.target

                val scroller = autoScroller.scroller
                if (autoScroller.animating) {
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = now
                        scroller.stopTime = -1L
                        scroller.deltaTime = now
                        scroller.stopValue = 0.5f
                    }
                    // Animation continues while no stop time is set, or while still inside the
                    // ramp-down window after the stop time.
                    if (scroller.stopTime <= 0L ||
                        AnimationUtils.currentAnimationTimeMillis() <=
                        scroller.stopTime + scroller.effectiveRampDown.toLong()
                    ) {
                        if (!autoScroller.shouldAnimate()) {
                            autoScroller.animating = false
                        } else {
                            // A one-time ACTION_CANCEL (action 3) is sent so the view abandons its
                            // own touch handling once auto-scrolling takes over.
                            if (autoScroller.needsCancel) {
                                autoScroller.needsCancel = false
                                val now = SystemClock.uptimeMillis()
                                val motionEvent =
                                    MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0)
                                view.onTouchEvent(motionEvent)
                                motionEvent.recycle()
                            }
                            // deltaTime is 0 until a start. The reset above sets it to the current
                            // time.
                            if (scroller.deltaTime == 0L) {
                                throw RuntimeException("Cannot compute scroll delta before calling start()")
                            } else {
                                val now = AnimationUtils.currentAnimationTimeMillis()
                                val value = scroller.getValueAt(now)
                                val elapsed = now - scroller.deltaTime
                                scroller.deltaTime = now
                                // factor = 4v(1 − v). It is 0 at v = 0 and v = 1 and peaks at 1
                                // when v = 0.5. For example, v = 0.25 gives 0.75, so 16 ms elapsed
                                // at targetVelocity 2 gives 16 × 0.75 × 2 = 24, truncated by
                                // toInt.
                                val factor = -4.0f * value * value + 4.0f * value
                                val delta = (elapsed * factor * scroller.targetVelocity).toInt()
                                autoScroller.scrollTargetBy(delta)

                                // Reposts itself every animation frame until one of the stop
                                // conditions clears animating.
                                view.postOnAnimation(this)
                            }
                        }
                    } else {
                        autoScroller.animating = false
                    }
                }
                return Unit
            }

            5 -> {
                val manager = target as com.bumptech.glide.k

                manager.h.j(manager)
                return Unit
            }

            7 -> {
                val task = target as com.nostra13.universalimageloader.core.j_2

                task.M.onLoadingCancelled(task.z.h(), task.x)
                return Unit
            }

            8 -> {
                val carousel = target as Carousel

                carousel.M.B(0.0f)
                val index = carousel.L
                // no adapter is present here, so notifying it always fails
                throw NullPointerException()
            }

            9 -> {
                val taskRunner = target as TaskDispatcher
                while (true) {
                    // The next task is taken under the runner's monitor. A null result ends the
                    // loop, and with it this thread's run.
                    val task = synchronized(taskRunner) { taskRunner.awaitNextTask() } ?: return

                    val queue = task.queue!!
                    val loggable = TaskDispatcher.logger.isLoggable(Level.FINE)
                    // startNanos stays -1 when logging is off, and it is only read when loggable
                    // is true.
                    var startNanos = -1L
                    if (loggable) {
                        startNanos = System.nanoTime()
                        c_2.a(task, queue, "starting")
                    }

                    try {
                        try {
                            TaskDispatcher.runTask(taskRunner, task)
                        } catch (t: Throwable) {
                            // hand the loop to a new thread before failing
                            (taskRunner.backend.executor as ThreadPoolExecutor).execute(this)
                            throw t
                        }
                    } catch (t: Throwable) {
                        if (loggable) {
                            c_2.a(
                                task,
                                queue,
                                "failed a run in " +
                                    c_2.g(System.nanoTime() - startNanos)
                            )
                        }
                        throw t
                    }

                    if (loggable) {
                        c_2.a(
                            task,
                            queue,
                            "finished run in " +
                                c_2.g(System.nanoTime() - startNanos)
                        )
                    }
                }
            }

            10 -> {
                val dragHelper = target as DragHelper

                dragHelper.setDragState(0)
                return Unit
            }

            11 -> {
                val callback = target as androidx.drawerlayout.widget.a_2

                val drawerLayout = callback.d
                val dragHelper = callback.b
                val o = dragHelper.edgeSize
                val gravity = callback.a

                // The drawer slides so that o pixels of it show at its edge. For example, a left
                // drawer 300 wide with o = 20 targets left = -280. In a layout 1080 wide, a right
                // drawer targets left = 1060.
                val isLeftEdge = gravity == Gravity.LEFT
                val drawer: View?
                val edge: Int
                if (isLeftEdge) {
                    drawer = drawerLayout.d(Gravity.LEFT)
                    edge = (if (drawer != null) -drawer.width else 0) + o
                } else {
                    drawer = drawerLayout.d(Gravity.RIGHT)
                    edge = drawerLayout.width - o
                }

                // Slides only when the drawer is not already past the peek position and
                // drawerLayout.f(drawer) is 0.
                if (drawer != null &&
                    (isLeftEdge && drawer.left < edge || !isLeftEdge && drawer.left > edge) &&
                    drawerLayout.f(drawer) == 0
                ) {
                    val layoutParams = drawer.layoutParams as DrawerLayout.LayoutParams
                    dragHelper.smoothSlideViewTo(drawer, edge, drawer.top)
                    layoutParams.c = true
                    drawerLayout.invalidate()

                    val toClose = drawerLayout.d(
                        if (gravity == Gravity.LEFT) Gravity.RIGHT else Gravity.LEFT
                    )
                    if (toClose != null) {
                        drawerLayout.closeDrawer(toClose)
                    }

                    // Children receive the cancel event only once, and S records that it has been
                    // sent.
                    if (!drawerLayout.S) {
                        val now = SystemClock.uptimeMillis()
                        val cancelEvent = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0)
                        val childCount = drawerLayout.childCount

                        for (index in 0 until childCount) {
                            drawerLayout.getChildAt(index).dispatchTouchEvent(cancelEvent)
                        }

                        cancelEvent.recycle()
                        drawerLayout.S = true
                    }
                }

                return Unit
            }

            12 -> {
                val cleaner = target as ReferenceCleaner

                // drains the reference queue for as long as the thread lives
                while (true) {
                    try {
                        // remove() blocks until a reference is enqueued. An interrupt is
                        // re-flagged, and the outer loop resumes draining instead of exiting.
                        while (true) {
                            cleaner.cleanupReference(
                                (cleaner.referenceQueue as ReferenceQueue<*>).remove() as ResourceReference
                            )
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }

            13 -> {
                val subscription = target as io.reactivex.rxjava3.internal.operators.flowable.b_2
                // dispose() runs even if onComplete() throws.
                try {
                    subscription.c.onComplete()
                } finally {
                    subscription.o.dispose()
                }

                return
            }

            14 -> {
                val actionBar = target as ToolbarActionController

                val callback = actionBar.windowCallback
                val toolbar = actionBar.toolbar
                // Menu callbacks are installed once per controller, and menuCallbackSet tracks
                // that.
                if (!actionBar.menuCallbackSet) {
                    toolbar.setMenuCallbacks(n_2(actionBar), CallbackAdapter(actionBar, 18))
                    actionBar.menuCallbackSet = true
                }

                val menu = toolbar.menu
                val menuBuilder = menu as? MenuBuilder

                // y() and x() bracket the rebuild, and the finally block runs x() even if a panel
                // callback throws.
                menuBuilder?.y()

                try {
                    menu.clear()
                    // If either panel callback declines, the menu is cleared again and left empty
                    // rather than partly built.
                    if (!callback.onCreatePanelMenu(0, menu) ||
                        !callback.onPreparePanel(0, null as View?, menu)
                    ) {
                        menu.clear()
                    }
                } finally {
                    menuBuilder?.x()
                }

                return
            }

            15 -> {
                val trigger = target as ServiceTrigger

                trigger.service.runPendingWork()
                return
            }

            16 -> {
                val backgroundTask = target as BackgroundedTask

                val holder = backgroundTask.owner
                val timestamp = backgroundTask.timestampMillis
                val elapsed = backgroundTask.elapsedMillis

                (holder.held as SessionManager).checkOnWorkerThread()
                val sessionManager = holder.held as SessionManager
                val timer = sessionManager.timer
                val app = sessionManager.app as MeasurementApp
                val logger = app.logger
                MeasurementApp.checkLogger(logger)
                logger.backgroundLog.log("Application going to the background")
                val preferences = app.preferences
                MeasurementApp.checkPreferences(preferences)
                preferences.backgrounded.set(true)
                sessionManager.checkOnWorkerThread()
                sessionManager.inBackground = true
                // The timer is cancelled and the elapsed time recorded only when session timeouts
                // are enabled.
                if (!app.config.sessionTimeoutDisabled()) {
                    (timer.task as DelayedTask).cancel()
                    timer.record(false, false, elapsed)
                }
                j8_2.e.c.zza()
                // Exactly one record is written: a log line when the flag is on, otherwise an
                // "_ab" event with an empty bundle.
                if (app.config.isFlagEnabled(null, MeasurementFlags.logBackgroundTimestamp)) {
                    val timestampLogger = app.logger
                    MeasurementApp.checkLogger(timestampLogger)
                    timestampLogger.timestampLog.logValue(timestamp, "Application backgrounded at: timestamp_millis")
                } else {
                    val recorder = app.eventRecorder
                    MeasurementApp.checkEventRecorder(recorder)
                    recorder.logEvent(timestamp, Bundle(), "auto", "_ab")
                }
                return
            }

            17 -> {
                val service = target as UploadService

                service.scheduler().checkOnWorkerThread()
                // Components are created in a fixed order, and each is initialized before it is
                // stored on the service.
                service.monitor = ServiceMonitor(service)

                val database = UploadDatabase(service)
                database.initialize()
                service.database = database

                service.settings().context = Preconditions.checkNotNull(service.context)

                val state = UploadState(service)
                state.initialize()
                service.state = state

                val filter = UploadFilter(service)
                filter.initialize()
                service.filter = filter

                val network = UploadNetwork(service, 1)
                network.initialize()
                service.network = network

                val scheduler = UploadScheduler(service)
                scheduler.initialize()
                service.scheduling = scheduler

                service.trigger = ServiceTrigger(service)

                // A count mismatch is only logged. Startup still continues and initialized is set
                // to true.
                if (service.componentsStarted != service.componentsInitialized) {
                    service.logger().errors.logValues(
                        "Not all upload components initialized",
                        service.componentsStarted,
                        service.componentsInitialized
                    )
                }

                service.initialized = true
                service.scheduler().checkOnWorkerThread()

                val storedDatabase = service.database
                UploadService.checkInitialized(storedDatabase)
                storedDatabase.prepare()

                // firstRunTime is written only while it is still 0, so later runs keep the first
                // value.
                if (service.state.firstRunTime.get() == 0L) {
                    service.state.firstRunTime.set(service.clock().currentTimeMillis())
                }
                service.runPendingWork()
                return
            }

            18 -> {
                val drawable = target as AnimatedDrawableContainer
                drawable.animate(true)
                drawable.invalidateSelf()
                return Unit
            }

            19 -> {
                val scrollbar = target as ScrollbarController

                val animator = scrollbar.showHideAnimator
                val previous = scrollbar.animationState

                // Only states 1 and 2 lead to hiding, and state 1 has its running animator
                // cancelled first. Any other state returns unchanged.
                if (previous != 1) {
                    if (previous != 2) {
                        return
                    }
                } else {
                    animator.cancel()
                }

                scrollbar.animationState = 3

                // Starting from the current animated value lets a hide that interrupts a show
                // continue without a jump, fading to 0 over 500 ms.
                animator.setFloatValues(animator.animatedValue as Float, 0.0f)
                animator.duration = 500L
                animator.start()
                return
            }

            20 -> {
                val layoutManager = target as StaggeredGridLayoutManager

                layoutManager.a1()
                return
            }

            21 -> {
                val wakeLock = target as TimedWakeLock

                // Both held checks run under wakeLock.lock. After work sources are released,
                // release() runs only if the lock is still held, with acquireCount set to 1 first.
                synchronized(wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", "${wakeLock.tag} ** IS FORCE-RELEASED ON TIMEOUT **")
                        wakeLock.releaseWorkSources()
                        if (wakeLock.isHeld()) {
                            wakeLock.acquireCount = 1
                            wakeLock.release()
                        }
                    }
                }
                return
            }

            23 -> {
                val pool = target as rx.internal.schedulers.a_2

                val queue = pool.c
                // The scan stops at the first worker whose x is later than now, so workers behind
                // it are left for a later pass.
                if (!queue.isEmpty()) {
                    val now: Long = System.nanoTime()
                    val iterator: Iterator<*> = (queue as ConcurrentLinkedQueue<*>).iterator()

                    while (true) {
                        if (!iterator.hasNext()) {
                            break
                        }

                        val worker = iterator.next() as rx.internal.schedulers.c_2

                        if (worker.x > now) {
                            break
                        }

                        // ConcurrentLinkedQueue.remove returns true for only one caller, so each
                        // worker reaches pool.d.b at most once.
                        if (queue.remove(worker)) {
                            pool.d.b(worker)
                        }
                    }
                }

                return
            }

            24 -> {
                val tracker = target as SettlingTracker

                tracker.posted = false

                val behavior = tracker.behavior as BottomSheetBehavior<*>
                val dragHelper = behavior.n0
                // Settling continues while the drag helper reports progress. Otherwise L is
                // applied only when m0 is 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingToState(tracker.targetState)
                } else if (behavior.m0 == 2) {
                    behavior.L(tracker.targetState)
                }

                return
            }

            25 -> {
                val task = target as DisconnectTask

                // The connection is removed by the messenger's binder.
                task.service.connections.remove((task.callbacks.messenger as Messenger).getBinder())
                return
            }

            26 -> {
                (target as PendingJob).execute()
                return
            }

            27 -> {
                (target as ServiceController).refresh()
                return
            }

            // The flag is set only for the thread that runs this task.
            28 -> ((target as ThreadFlags).flag as ThreadLocal<Boolean>).set(true)

            else -> {
                val inputLayout = target as TextInputLayout
                val endIcon = inputLayout.h.s
                endIcon.performClick()

                // Applied after the click, so drawables show their final state without a
                // pressed-state animation.
                endIcon.jumpDrawablesToCurrentState()

            }
}
