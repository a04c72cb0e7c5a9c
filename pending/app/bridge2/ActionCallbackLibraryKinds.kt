package app.bridge2


import android.app.Service
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import android.util.LongSparseArray
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ViewUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.x0_2
import androidx.recyclerview.widget.h0_2
import assembly.AssembledService
import app.dispatch.CallbackDispatcher
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import compat.CompatDelegate
import compat.ToolbarMenuBar
import dates.DateConstants
import engine.EngineExecutor
import events.EventListener
import factory.ComponentFactory
import fonts.FontApplyCallback
import functions.ArrayFunction
import functions.TripleFunction
import holders.ValueHolder
import io.flutter.embedding.engine.systemchannels.`PlatformViewCreationRequest$RequestedDisplayMode` as RequestedDisplayMode
import io.flutter.plugin.platform.q_2
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import io.reactivex.rxjava3.disposables.Disposable
import lists.ListChangeCallback
import measurement.MeasurementLogger
import measurement.MeasurementRuntime
import measurement.NetworkCallback
import measurement.NetworkScheduler
import media.DeviceInfo
import messages.MessageChecks
import messaging.JsonCodec
import messaging.MethodCallHandler
import messaging.Messenger
import messaging.StandardCodec
import modes.TypeProvider
import observers.CompletionObserver
import provision.Dependency
import support.KeyboardCallHandler
import support.MessageChannel
import support.MethodCall
import support.MotionEventTracker
import textutil.TextJoin
import unnamed.StringConcat
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Objects
import java.util.PriorityQueue
import java.util.concurrent.CountDownLatch

/**
 * Kinds of the minified ActionCallback that are library internals (Flutter platform views and channels, AppCompat insets and toolbar menu, Stream thread state, measurement, media3 image decoder, Tasks latch, Rx completable and array function, material font): no app caller picks them; kept here out of the build.
 */
class ActionCallbackLibraryKinds {
    constructor(service: Service?) : this(service, 20) {
        // The check runs after the primary constructor has stored the service, so a null still
        // throws NullPointerException here. getLogger relies on target being a Service.
        Preconditions.checkNotNull(service)
    }

    constructor(executor: EngineExecutor, kind: Int) : this(null, kind) {
        when (kind) {
            3 -> {
                // The channel handler wraps this instance. It reaches the handler through target,
                // which stays null for kind 3 until it is assigned.
                val handler = ActionCallback(this, 2)
                com.nostra13.universalimageloader.core.e_2(executor, 19, "flutter/platform_views",
                        StandardCodec.INSTANCE).I(handler)
            }
            5 -> {
                val handler = CallbackDispatcher(this, 9)
                com.nostra13.universalimageloader.core.e_2(executor, 19, "flutter/sensitivecontent",
                        StandardCodec.INSTANCE).I(handler)
            }
            // Kind 6 only keeps a JSON message channel and registers no handler. Kinds other than
            // 3, 5 and 6 handle mouse cursor calls.
            6 -> target = MessageChannel(executor, 19, "flutter/system", JsonCodec.INSTANCE)
            else -> {
                val handler = CallbackDispatcher(this, 5)
                com.nostra13.universalimageloader.core.e_2(executor, 19, "flutter/mousecursor",
                        StandardCodec.INSTANCE).I(handler)
            }
        }
    }

    constructor(group: ViewGroup) : this(group.overlay, 8)

    constructor(mutableState: io.getstream.chat.android.state.plugin.state.channel.thread.internal.c_2) :
            this(mutableState, 12)

    constructor(mutableState: io.getstream.chat.android.offline.repository.domain.message.internal.n_2) :
            this(mutableState, 22)

    constructor(source: io.reactivex.rxjava3.internal.operators.completable.c_2?, observer: CompletionObserver?) :
            this(observer, 16)

    constructor(messenger: Messenger) : this(null, 0) {
        val handler = KeyboardCallHandler(this)
        com.nostra13.universalimageloader.core.e_2(messenger, 19, "flutter/keyboard", StandardCodec.INSTANCE)
                .I(handler)
    }

    /**
     * Kind 15 leaves target null. Kind 27 uses a one-shot latch that success, failure and
     * cancellation all release. Extra countDown calls on a zero latch have no effect.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            15 -> {
            }
            25 -> target = ArrayDeque<Any?>()
            27 -> target = CountDownLatch(1)
            else -> target = ValueHolder(16)
        }
    }
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            17 -> {
                val systemTopInset = insets.d()
                val delegate = target as CompatDelegate
                val context = delegate.mContext
                var currentTopInset = insets.d()
                val actionModeView = delegate.mActionModeView
                var showStatusGuard: Boolean
                if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val lp = delegate.mActionModeView.layoutParams as ViewGroup.MarginLayoutParams
                    var changed: Boolean
                    if (delegate.mActionModeView.isShown) {
                        // Both rects are created once and reused on later inset dispatches.
                        if (delegate.mTempRect1 == null) {
                            delegate.mTempRect1 = Rect()
                            delegate.mTempRect2 = Rect()
                        }
                        val insetsRect = delegate.mTempRect1
                        val localInsets = delegate.mTempRect2
                        // The four inset values are passed in Rect.set order (left, top, right,
                        // bottom). computeFitSystemWindows then rewrites insetsRect, and its top,
                        // left and right become the action mode view's new margins.
                        insetsRect.set(insets.b(), insets.d(), insets.c(), insets.a())
                        ViewUtils.computeFitSystemWindows(delegate.mContentParent, insetsRect, localInsets)
                        val newTopMargin = insetsRect.top
                        val newLeftMargin = insetsRect.left
                        val newRightMargin = insetsRect.right
                        val rootInsets = x0_2.a(delegate.mContentParent)
                        val leftInset = if (rootInsets == null) 0 else rootInsets.b()
                        val rightInset = if (rootInsets == null) 0 else rootInsets.c()
                        if (lp.topMargin == newTopMargin && lp.leftMargin == newLeftMargin
                                && lp.rightMargin == newRightMargin) {
                            changed = false
                        } else {
                            lp.topMargin = newTopMargin
                            lp.leftMargin = newLeftMargin
                            lp.rightMargin = newRightMargin
                            changed = true
                        }
                        // The guard is created only once a positive top margin appears. It is
                        // added last, hidden, as tall as the top margin and inset sideways by the
                        // root insets, or by 0 when there are none.
                        if (newTopMargin > 0 && delegate.mStatusGuard == null) {
                            delegate.mStatusGuard = View(context)
                            delegate.mStatusGuard.visibility = View.GONE
                            val lpParams = FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    lp.topMargin,
                                    Gravity.TOP or Gravity.LEFT
                            )
                            lpParams.leftMargin = leftInset
                            lpParams.rightMargin = rightInset
                            delegate.mContentParent.addView(delegate.mStatusGuard, -1, lpParams)
                        } else {
                            // An existing guard is re-laid out only when its height or side
                            // margins drift from the current values.
                            val statusGuard = delegate.mStatusGuard
                            if (statusGuard != null) {
                                val guardParams = statusGuard.layoutParams as ViewGroup.MarginLayoutParams
                                val height = guardParams.height
                                val topMargin = lp.topMargin
                                if (height != topMargin || guardParams.leftMargin != leftInset
                                        || guardParams.rightMargin != rightInset) {
                                    guardParams.height = topMargin
                                    guardParams.leftMargin = leftInset
                                    guardParams.rightMargin = rightInset
                                    delegate.mStatusGuard.layoutParams = guardParams
                                }
                            }
                        }
                        val statusGuard = delegate.mStatusGuard
                        showStatusGuard = statusGuard != null
                        // The background colour is picked only while the guard is not yet visible.
                        // The light variant is used when bit 0x2000 is set in
                        // windowSystemUiVisibility.
                        if (showStatusGuard && statusGuard.visibility != View.VISIBLE) {
                            val guard = delegate.mStatusGuard
                            guard.setBackgroundColor(if ((guard.windowSystemUiVisibility and 0x2000) != 0)
                                context.getColor(com.facebook.stetho.R.color.abc_decor_view_status_guard_light)
                            else
                                context.getColor(com.facebook.stetho.R.color.abc_decor_view_status_guard))
                        }
                        // Without an overlaid action bar, the visible guard takes over the top
                        // inset, so zero is passed on as the top.
                        if (!delegate.mOverlayActionBar && showStatusGuard) {
                            currentTopInset = 0
                        }
                    } else if (lp.topMargin != 0) {
                        lp.topMargin = 0
                        showStatusGuard = false
                        changed = true
                    } else {
                        changed = false
                        showStatusGuard = false
                    }
                    // Layout params are reassigned only on change, since setting them requests a
                    // new layout.
                    if (changed) {
                        delegate.mActionModeView.layoutParams = lp
                    }
                } else {
                    showStatusGuard = false
                }
                val statusGuard = delegate.mStatusGuard
                // The guard is hidden whenever the action mode view is missing, not margin-based,
                // or hidden.
                if (statusGuard != null) {
                    statusGuard.visibility = if (!showStatusGuard) View.GONE else View.VISIBLE
                }
                // A copy is made only when the top inset was replaced. Otherwise the incoming
                // insets are passed on.
                return ViewCompat.j(view,
                        if (systemTopInset != currentTopInset)
                            insets.f(insets.b(), currentTopInset, insets.c(), insets.a())
                        else insets)
            }
            else -> {
                val impl = insets.a
                val layout = target as CoordinatorLayout
                // Identical insets skip all work, including the relayout. Objects.equals also
                // treats two nulls as equal.
                if (!Objects.equals(layout.M, insets)) {
                    layout.M = insets
                    val hasTopInset = insets.d() > 0
                    layout.P = hasTopInset
                    // Drawing stays enabled while there is a top inset or a background. Otherwise
                    // the layout skips onDraw.
                    layout.setWillNotDraw(!hasTopInset && layout.background == null)
                    if (!impl.n()) {
                        val childCount = layout.childCount
                        for (i in 0 until childCount) {
                            val child = layout.getChildAt(i)
                            if (child.fitsSystemWindows
                                    && (child.layoutParams as androidx.coordinatorlayout.widget.c_2).a != null
                                    && impl.n()) {
                                break
                            }
                        }
                    }
                    layout.requestLayout()
                }
                // The insets are returned unconsumed, so children still receive them.
                return insets
            }
        }
    }

    override fun createHybridView(request: ViewCreationRequest) {
        val controller = target as io.flutter.plugin.platform.j_2
        io.flutter.plugin.platform.j_2.a(controller, request)
        // Hybrid composition is refused while surface control is enabled, before the view type is
        // even looked up.
        if (controller.o.IsSurfaceControlEnabled()) {
            throw IllegalStateException("Trying to create a Hybrid Composition view with HC++ enabled.")
        }
        val registry = controller.c
        val viewType = request.viewType
        if (registry.a.get(viewType) == null) {
            throw IllegalStateException(TextJoin.join("Trying to create a platform view of unregistered type: ",
                    viewType))
        }
        throw ClassCastException()
    }

    override fun createTextureView(request: ViewCreationRequest): Long {
        val controller = target as io.flutter.plugin.platform.j_2
        io.flutter.plugin.platform.j_2.a(controller, request)
        val viewId = request.viewId
        // Checks run in a fixed order: duplicate id, detached texture registry, missing Flutter
        // view, then unregistered type. The first failure determines the error message.
        if (controller.M.get(viewId) != null) {
            throw IllegalStateException(StringConcat.join(
                    "Trying to create an already created platform view, view id: ", viewId))
        }
        if (controller.r == null) {
            throw IllegalStateException(StringConcat.join(
                    "Texture registry is null. This means that platform views controller was detached, view id: ",
                    viewId))
        }
        if (controller.h == null) {
            throw IllegalStateException(StringConcat.join(
                    "Flutter view is null. This means the platform views controller doesn't have an attached view, view id: ",
                    viewId))
        }
        val registry = controller.c
        val viewType = request.viewType
        if (registry.a.get(viewType) == null) {
            throw IllegalStateException(TextJoin.join("Trying to create a platform view of unregistered type: ",
                    viewType))
        }
        throw ClassCastException()
    }

    override fun getType(): Int {
        return 3
    }

    // Errors are reported to the wrapped observer as completion.
    override fun onError(error: Throwable?) {
        (target as CompletionObserver).onComplete()
    }

    override fun onComplete() {
        (target as CompletionObserver).onComplete()
    }

    override fun onSubscribe(d: Disposable) {
        (target as CompletionObserver).onSubscribe(d)
    }

    override fun onNetworkResponse(url: String?, status: Int, error: Throwable?,
                                   body: ByteArray?,
                                   headers: Map<*, *>?) {
        (target as NetworkScheduler).handleResponse(url, status, error, body, headers)
    }

    fun deleteMessage(message: Message) {
        val state = target as io.getstream.chat.android.state.plugin.state.channel.thread.internal.c_2
        val messagesFlow = state.b
        // With no flow this is a no-op. An id that is not in the map leaves the map unchanged.
        if (messagesFlow != null) {
            val current = messagesFlow.value as Map<String, Message>
            messagesFlow.j(current - message.id)
        }
    }

    fun upsertMessages(messages: List<Message>) {
        val state = target as io.getstream.chat.android.state.plugin.state.channel.thread.internal.c_2
        // Freshness is checked against the map in h, but the result is written to the flow in b.
        val currentMap = state.h.value as Map<String, Message>
        val newerMessages = ArrayList<Message>()
        for (message in messages) {
            val currentMessage = currentMap[message.id]
            // Synced messages (COMPLETED) are compared by server-side timestamps and all others by
            // local ones. A message with no current copy is compared against DEFAULT.time. Ties
            // count as newer, so a current updatedAt of 1000 against an incoming 1000 keeps the
            // incoming copy, while 999 drops it.
            val isNewer = if (message.syncStatus == SyncStatus.COMPLETED) {
                (if (currentMessage != null) lastRemoteChangeTime(currentMessage)
                else DateConstants.DEFAULT.time) <= lastRemoteChangeTime(message)
            } else {
                (if (currentMessage != null) lastLocalChangeTime(currentMessage)
                else DateConstants.DEFAULT.time) <= lastLocalChangeTime(message)
            }
            if (isNewer) {
                newerMessages.add(message)
            }
        }
        val messagesFlow = state.b
        if (messagesFlow != null) {
            val current = messagesFlow.value as Map<String, Message>
            // If the incoming list repeats an id, the last occurrence wins.
            val byId = newerMessages.associateBy { it.id }
            // Exclusion is judged on the messages already in the map, not on the incoming ones. An
            // incoming message whose id is currently excluded is never written, even if it passed
            // the time check.
            val excludedIds: Set<String> = (state.b?.value as Map<String, Message>?)
                    ?.values
                    ?.mapNotNull { message -> message.takeIf { MessageChecks.isExcluded(it) }?.id }
                    ?.toSet()
                    ?: emptySet()
            // Map plus keeps every existing entry and replaces entries by id, so messages absent
            // from the input are never removed here.
            messagesFlow.j(current + (byId - excludedIds))
        }
    }

    fun getLogger(): MeasurementLogger {
        val logger = MeasurementRuntime.obtain(target as Service, null, null).logger
        MeasurementRuntime.checkReady(logger)
        return logger
    }

    fun supportsFormat(format: androidx.media3.common.q_2): Int {
        val mimeType = format.n
        if (mimeType != null && androidx.media3.common.j0_2.k(mimeType)) {
            val sampleMimeType = format.n
            val sdkInt = DeviceInfo.sdkInt
            // The first argument is 4 for listed types the running SDK decodes: AVIF from 34,
            // HEIC/HEIF from 26, and JPEG, WebP, BMP and PNG always. Listed types below their SDK
            // level and unlisted types fall through to 1. A null MIME type, or one failing the k
            // check, gives 0.
            when (sampleMimeType) {
                "image/avif" -> if (sdkInt >= 34) {
                    return androidx.media3.exoplayer.f_2.f(4, 0, 0, 0)
                }
                "image/heic", "image/heif" -> if (sdkInt >= 26) {
                    return androidx.media3.exoplayer.f_2.f(4, 0, 0, 0)
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" ->
                    return androidx.media3.exoplayer.f_2.f(4, 0, 0, 0)
            }
            return androidx.media3.exoplayer.f_2.f(1, 0, 0, 0)
        }
        return androidx.media3.exoplayer.f_2.f(0, 0, 0, 0)
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }
    override fun onMenuModeChange(menu: MenuBuilder) {
        val toolbarBar = target as ToolbarMenuBar
        val windowCallback = toolbarBar.mWindowCallback
        // With the overflow menu showing, the panel is closed. Otherwise it opens only if
        // onPreparePanel agrees.
        if (toolbarBar.mDecorToolbar.isOverflowMenuShowing) {
            windowCallback.onPanelClosed(108, menu)
            return
        }
        if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu)
        }
    }

    override fun offset(viewId: Int, top: Double, left: Double) {
        val controller = target as io.flutter.plugin.platform.j_2
        // Views for which w() is true take no offset and get no log entry. Only the remaining ids
        // are logged as unknown.
        if (controller.w(viewId)) {
            return
        }
        val platformView = controller.M.get(viewId) as io.flutter.plugin.platform.g_2?
        Log.e("PlatformViewsController", "Setting offset for unknown platform view with id: " + viewId)
    }

    override fun setDirection(viewId: Int, direction: Int) {
        val controller = target as io.flutter.plugin.platform.j_2
        // Only 0 and 1 are accepted. Any other value reaches the channel as an error result.
        if (direction != 0 && direction != 1) {
            throw IllegalStateException(StringConcat.joinPair("Trying to set unknown direction value: ", direction,
                    viewId, "(view id: ", ")"))
        }
        if (controller.w(viewId)) {
            controller.x.get(viewId) as q_2
            Log.e("PlatformViewsController", "Setting direction to a null view with id: " + viewId)
            return
        }
        if (controller.z.get(viewId) != null) {
            throw ClassCastException()
        }
        Log.e("PlatformViewsController", "Setting direction to an unknown view with id: " + viewId)
    }
    override fun synchronizeToNativeViewHierarchy(yes: Boolean) {
        (target as io.flutter.plugin.platform.j_2).R = yes
    }

    override fun clearFocus(viewId: Int) {
        val controller = target as io.flutter.plugin.platform.j_2
        if (controller.w(viewId)) {
            controller.x.get(viewId) as q_2
            Log.e("PlatformViewsController", "Clearing focus on a null view with id: " + viewId)
            return
        }
        if (controller.z.get(viewId) != null) {
            throw ClassCastException()
        }
        Log.e("PlatformViewsController", "Clearing focus on an unknown view with id: " + viewId)
    }

    override fun onTouch(touch: ViewTouch) {
        val viewId = touch.viewId
        val controller = target as io.flutter.plugin.platform.j_2
        val density = controller.e.resources.displayMetrics.density
        if (controller.w(viewId)) {
            val view = controller.x.get(viewId) as q_2?
            val motionEventId = touch.motionEventId
            val pointerCount = touch.pointerCount
            val tracker: MotionEventTracker = controller.U
            val events = tracker.events as LongSparseArray<*>
            val pendingIds = tracker.pendingIds as PriorityQueue<*>
            // Tracked events are keyed by id and the queue yields the smallest id first. Every
            // tracked event older than the incoming motionEventId is discarded, so an id that
            // arrives late never finds its event again. For example, with ids 3, 5 and 8 pending
            // and 5 arriving, 3 is dropped and 8 stays.
            while (!pendingIds.isEmpty() && (pendingIds.peek() as Long) < motionEventId) {
                events.remove(pendingIds.poll() as Long)
            }
            // The matching id is taken off the queue here, and its event is taken off the array
            // just below, so each tracked event is looked up at most once.
            if (!pendingIds.isEmpty() && (pendingIds.peek() as Long) == motionEventId) {
                pendingIds.poll()
            }
            val trackedEvent = events.get(motionEventId) as MotionEvent?
            events.remove(motionEventId)
            val rawCoords = touch.rawPointerCoords as List<*>
            val coordsList = ArrayList<MotionEvent.PointerCoords>()
            for (item in rawCoords) {
                val values = item as List<*>
                val coords = MotionEvent.PointerCoords()
                coords.orientation = (values[0] as Double).toFloat()
                coords.pressure = (values[1] as Double).toFloat()
                coords.size = (values[2] as Double).toFloat()
                val toolMajor = values[3] as Double
                val scale = density.toDouble()
                // Orientation, pressure and size pass through unscaled, while tool and touch axes
                // and x/y are multiplied by display density. For example, x = 100 at density 2.75
                // becomes 275.
                coords.toolMajor = (toolMajor * scale).toFloat()
                coords.toolMinor = ((values[4] as Double) * scale).toFloat()
                coords.touchMajor = ((values[5] as Double) * scale).toFloat()
                coords.touchMinor = ((values[6] as Double) * scale).toFloat()
                coords.x = ((values[7] as Double) * scale).toFloat()
                coords.y = ((values[8] as Double) * scale).toFloat()
                coordsList.add(coords)
            }
            // When there are fewer coordinates than pointerCount, the trailing array slots stay
            // null. When there are more, toArray returns a new, longer array.
            val pointerCoords = coordsList.toArray(arrayOfNulls<MotionEvent.PointerCoords>(pointerCount))
            val rawProperties = touch.rawPointerProperties as List<*>
            val propertiesList = ArrayList<MotionEvent.PointerProperties>()
            for (item in rawProperties) {
                val values = item as List<*>
                val properties = MotionEvent.PointerProperties()
                properties.id = values[0] as Int
                properties.toolType = values[1] as Int
                propertiesList.add(properties)
            }
            val pointerProperties =
                    propertiesList.toArray(arrayOfNulls<MotionEvent.PointerProperties>(pointerCount))
            MotionEvent.obtain(touch.downTime.toLong(), touch.eventTime.toLong(), touch.action,
                    touch.pointerCount, pointerProperties, pointerCoords, touch.metaState, touch.buttonState,
                    touch.xPrecision, touch.yPrecision, touch.deviceId, touch.edgeFlags, touch.source,
                    touch.flags)
            view!!
            return
        }
        if (controller.z.get(viewId) != null) {
            throw ClassCastException()
        }
        Log.e("PlatformViewsController", "Sending touch to an unknown view with id: " + viewId)
    }

    override fun resize(request: ViewResizeRequest, callback: ValueHolder) {
        val controller = target as io.flutter.plugin.platform.j_2
        val width = controller.f(request.width)
        val height = controller.f(request.height)
        val viewId = request.viewId
        if (controller.w(viewId)) {
            val density = controller.e.resources.displayMetrics.density
            val view = controller.x.get(viewId) as q_2?
            val textInputPlugin = controller.s
            if (textInputPlugin != null) {
                textInputPlugin.f()
                view!!
            }
            view!!
            if (width == 0 && height == 0) {
                throw NullPointerException()
            }
            if (Build.VERSION.SDK_INT >= 31) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
        if (controller.z.get(viewId) != null) {
            throw ClassCastException()
        }
        val platformView = controller.M.get(viewId) as io.flutter.plugin.platform.g_2?
        Log.e("PlatformViewsController", "Resizing unknown platform view with id: " + viewId)
    }
    override fun dispose(viewId: Int) {
        if ((target as io.flutter.plugin.platform.j_2).z.get(viewId) != null) {
            throw ClassCastException()
        }
        Log.e("PlatformViewsController", "Disposing unknown platform view with id: " + viewId)
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        when (kind) {
            2 -> {
                val channel = target as ActionCallback
                // While the wrapped callback has no PlatformViewsHandler target, every call is
                // ignored and no result is sent back.
                if ((channel.target as PlatformViewsHandler?) != null) {
                    val method = call.method as String
                    val args = call.arguments
                    when (method) {
                        "create" -> {
                            val createArgs = args as Map<String, Any?>
                            // Missing "hybrid", "hybridFallback", "top" or "left" keys mean false
                            // or 0.0. "params" becomes a ByteBuffer only when present, otherwise
                            // null.
                            val isHybrid = createArgs.containsKey("hybrid") && (createArgs["hybrid"] as Boolean)
                            val params: ByteBuffer? = if (createArgs.containsKey("params")) {
                                ByteBuffer.wrap(createArgs["params"] as ByteArray)
                            } else {
                                null
                            }
                            // Only IllegalStateException is turned into an error result, with its
                            // stack trace as details. Any other exception leaves onMethodCall.
                            try {
                                if (!isHybrid) {
                                    val hybridFallback = createArgs.containsKey("hybridFallback")
                                            && (createArgs["hybridFallback"] as Boolean)
                                    val viewId = createArgs["id"] as Int
                                    val viewType = createArgs["viewType"] as String?
                                    val top = if (createArgs.containsKey("top")) createArgs["top"] as Double else 0.0
                                    val left = if (createArgs.containsKey("left")) createArgs["left"] as Double else 0.0
                                    val width = createArgs["width"] as Double
                                    val height = createArgs["height"] as Double
                                    val direction = createArgs["direction"] as Int
                                    val request = ViewCreationRequest(viewId, viewType, top, left, width, height,
                                            direction,
                                            if (hybridFallback) RequestedDisplayMode.TEXTURE_WITH_HYBRID_FALLBACK
                                            else RequestedDisplayMode.TEXTURE_WITH_VIRTUAL_FALLBACK,
                                            params)
                                    (channel.target as PlatformViewsHandler).createTextureView(request)
                                    throw NullPointerException()
                                }
                                val viewId = createArgs["id"] as Int
                                val viewType = createArgs["viewType"] as String?
                                val direction = createArgs["direction"] as Int
                                // Hybrid requests carry no position or size; all four geometry
                                // values are 0.0.
                                val request = ViewCreationRequest(viewId, viewType, 0.0, 0.0, 0.0, 0.0, direction,
                                        RequestedDisplayMode.HYBRID_ONLY, params)
                                (channel.target as PlatformViewsHandler).createHybridView(request)
                                throw NullPointerException()
                            } catch (e: IllegalStateException) {
                                result.error(null, "error", Log.getStackTraceString(e))
                            }
                        }
                        "offset" -> {
                            val offsetArgs = args as Map<String, Any?>
                            try {
                                (channel.target as PlatformViewsHandler).offset(offsetArgs["id"] as Int,
                                        offsetArgs["top"] as Double, offsetArgs["left"] as Double)
                                result.success(null)
                            } catch (e: IllegalStateException) {
                                result.error(null, "error", Log.getStackTraceString(e))
                            }
                        }
                        "resize" -> {
                            val resizeArgs = args as Map<String, Any?>
                            val request = ViewResizeRequest(resizeArgs["id"] as Int, resizeArgs["width"] as Double,
                                    resizeArgs["height"] as Double)
                            try {
                                (channel.target as PlatformViewsHandler).resize(request, ValueHolder(result))
                            } catch (e: IllegalStateException) {
                                result.error(null, "error", Log.getStackTraceString(e))
                            }
                        }
                        "clearFocus" -> {
                            val viewId = args as Int
                            try {
                                (channel.target as PlatformViewsHandler).clearFocus(viewId)
                                result.success(null)
                            } catch (e: IllegalStateException) {
                                result.error(null, "error", Log.getStackTraceString(e))
                            }
                        }
                        "synchronizeToNativeViewHierarchy" -> {
                            val yes = args as Boolean
                            try {
                                (channel.target as PlatformViewsHandler).synchronizeToNativeViewHierarchy(yes)
                                result.success(null)
                            } catch (e: IllegalStateException) {
                                result.error(null, "error", Log.getStackTraceString(e))
                            }
                        }
                        "touch" -> {
                            val touchData = args as List<Any?>
                            // Touch arguments are positional, indices 0 to 15. Times are read as
                            // Number because the standard codec can deliver either Int or Long for
                            // integer values.
                            val touch = ViewTouch(touchData[0] as Int,
                                    touchData[1] as Number,
                                    touchData[2] as Number,
                                    touchData[3] as Int,
                                    touchData[4] as Int,
                                    touchData[5],
                                    touchData[6],
                                    touchData[7] as Int,
                                    touchData[8] as Int,
                                    (touchData[9] as Double).toFloat(),
                                    (touchData[10] as Double).toFloat(),
                                    touchData[11] as Int,
                                    touchData[12] as Int,
                                    touchData[13] as Int,
                                    touchData[14] as Int,
                                    (touchData[15] as Number).toLong())
                            try {
                                (channel.target as PlatformViewsHandler).onTouch(touch)
                                result.success(null)
                            } catch (e: IllegalStateException) {
                                result.error(null, "error", Log.getStackTraceString(e))
                            }
                        }
                        "setDirection" -> {
                            val directionArgs = args as Map<String, Any?>
                            val viewId = directionArgs["id"] as Int
                            val direction = directionArgs["direction"] as Int
                            try {
                                (channel.target as PlatformViewsHandler).setDirection(viewId, direction)
                                result.success(null)
                            } catch (e: IllegalStateException) {
                                result.error(null, "error", Log.getStackTraceString(e))
                            }
                        }
                        "dispose" -> {
                            val viewId = (args as Map<String, Any?>)["id"] as Int
                            try {
                                (channel.target as PlatformViewsHandler).dispose(viewId)
                                result.success(null)
                            } catch (e: IllegalStateException) {
                                result.error(null, "error", Log.getStackTraceString(e))
                            }
                        }
                        else -> result.notImplemented()
                    }
                }
            }
            else -> {
                val scribe = target as ScribeChannel
                // With no scribe plugin, calls get no reply at all.
                if ((scribe.scribePlugin as io.flutter.plugin.editing.h_2?) != null) {
                    val method = call.method as String
                    when (method) {
                        "Scribe.isFeatureAvailable" -> {
                            try {
                                result.success((scribe.scribePlugin as io.flutter.plugin.editing.h_2).a())
                            } catch (e: IllegalStateException) {
                                result.error(null, "error", e.message)
                            }
                        }
                        "Scribe.startStylusHandwriting" -> {
                            // The API level gate answers with an error before the plugin is
                            // touched. isStylusHandwritingAvailable needs 34, one level above
                            // startStylusHandwriting.
                            if (Build.VERSION.SDK_INT < 33) {
                                result.error(null, "error", "Requires API level 33 or higher.")
                            } else {
                                try {
                                    (scribe.scribePlugin as io.flutter.plugin.editing.h_2).c()
                                    result.success(null)
                                } catch (e: IllegalStateException) {
                                    result.error(null, "error", e.message)
                                }
                            }
                        }
                        "Scribe.isStylusHandwritingAvailable" -> {
                            if (Build.VERSION.SDK_INT < 34) {
                                result.error(null, "error", "Requires API level 34 or higher.")
                            } else {
                                try {
                                    result.success((scribe.scribePlugin as io.flutter.plugin.editing.h_2).b())
                                } catch (e: IllegalStateException) {
                                    result.error(null, "error", e.message)
                                }
                            }
                        }
                        else -> result.notImplemented()
                    }
                }
            }
        }
    }

    override fun create(): Any {
        val source = target as io.getstream.chat.android.offline.repository.domain.reaction.internal.d_2
        return AssembledService(
                source.c as Dependency, source.e as Dependency, source.h as Dependency, source.o as Dependency,
                source.r as com.bumptech.glide.load.engine.c_2, source.s as com.bumptech.glide.load.engine.c_2,
                source.v as com.nostra13.universalimageloader.core.e_2
        )
    }

    override fun apply(value: Any?): Any? {
        val values = value as Array<Any?>
        // Exactly three elements are required. The TripleFunction receives them in array order.
        if (values.size != 3) {
            throw IllegalArgumentException("Array of size 3 expected but got " + values.size)
        }
        return (target as TripleFunction).apply(values[0], values[1], values[2])
    }

    override fun applyFont(typeface: Typeface) {
        val textHelper = target as com.google.android.material.internal.a_2
        if (textHelper.l(typeface)) {
            textHelper.i(false)
        }
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }
    companion object {
        @JvmStatic
        fun lastLocalChangeTime(message: Message): Long {
            // Picks the latest of the set timestamps. It falls back to DEFAULT.time when all are
            // null. deletedAt counts in both the local and the remote variant.
            return listOfNotNull(message.createdLocallyAt, message.updatedLocallyAt, message.deletedAt)
                    .maxOfOrNull { it.time } ?: DateConstants.DEFAULT.time
        }

        @JvmStatic
        fun lastRemoteChangeTime(message: Message): Long {
            return listOfNotNull(message.createdAt, message.updatedAt, message.deletedAt)
                    .maxOfOrNull { it.time } ?: DateConstants.DEFAULT.time
        }
    }
}
