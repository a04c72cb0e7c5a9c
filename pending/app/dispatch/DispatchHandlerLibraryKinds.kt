package app.dispatch

import injection.ActivityInjector
import reactive.SubscribeAction
import reactive.TaskSubscriber
import ticks.TickAction
import java.util.concurrent.TimeUnit
import rx.internal.subscriptions.SequentialSubscription

import android.media.AudioAttributes
import android.os.Build
import android.view.ViewGroup
import androidx.core.view.d0_2
import androidx.core.view.f1_2
import androidx.core.view.u2_2
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.v0_2
import com.google.android.datatransport.Priority
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.sessions.m_2
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.bind.TreeTypeAdapter
import fabsize.FabSize
import inject.Provider
import mediasource.LoadCallback
import mediasource.LoadableSource
import mediasource.TrackGroupSet
import permissionsets.SpecialPermissions
import platform.AndroidVersion
import segmentindex.SegmentIndex
import segmenturi.SegmentUri
import app.slideshow.MultiTaskHandler
import transforms.PayloadTransformer
import transport.Encoding
import transport.TransportEvent
import transport.TransportFactory
import transportimpl.TransportFactoryImpl
import typeinfo.TypeHolder
import java.util.Objects

/**
 * Holds the library-internal parts of the merged class DispatchHandler (Firebase sessions transport, Media3 audio attributes, DASH single-segment index and HLS period preparation, Gson constructor and tree deserializer, ExtendedFloatingActionButton sizing, AppBarLayout insets, PermissionX request building, kind 22: RxJava 1 periodic tick of Observable.interval, whose one caller, the sponsor timer, takes rx.Observable) that no app caller picks; kept out of the build.
 */
class DispatchHandlerLibraryKinds {
    LoadCallback,
    d0_2,
    ObjectConstructor<Any>,
    FabSize,
    SegmentIndex,
    constructor(transportFactoryProvider: Provider<*>) {
        kind = 15
        target = transportFactoryProvider
    }

    constructor(audioAttributes: androidx.media3.common.e_2) {
        kind = 5
        // The usage is set to 1 with content type and flags 0; the extra builder calls run only on
        // API 29+ and API 32+, where those builder options exist.
        val builder = AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1)
        val sdkInt = AndroidVersion.SDK_INT
        if (sdkInt >= 29) {
            androidx.media3.common.c_2.n(builder)
        }
        if (sdkInt >= 32) {
            androidx.media3.common.d_2.a(builder)
        }
        target = builder.build()
    }

    /**
     * Allocates the type without calling any constructor, so fields keep default values; on
     * failure the message lists the ways to register a creator.
     */
    override fun construct(): Any {
        @Suppress("UNCHECKED_CAST")
        val type = target as Class<Any>
        try {
            return UnsafeAllocator.INSTANCE.newInstance(type)
        } catch (e: Exception) {
            throw RuntimeException("Unable to create instance of " + type +
                    ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e)
        }
    }

    /**
     * Single-segment index: one segment starting at 0 and spanning the whole period, so every time
     * maps to segment 0.
     */
    override fun getSegmentCount(periodDurationUs: Long): Long {
        return 1L
    }

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1L
    }

    override fun getTimeUs(segmentNum: Long): Long {
        return 0L
    }

    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0L
    }

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0L
    }

    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        // This value is the sentinel for an unset time in media3, meaning no next segment will
        // become available.
        return -9223372036854775807L
    }

    /**
     * Every segment number returns the same target URI.
     */
    override fun getSegmentUrl(segmentNum: Long): SegmentUri? {
        return target as SegmentUri?
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams? {
        val button = target as ExtendedFloatingActionButton
        // The layout is a square whose side is g().
        return ViewGroup.LayoutParams(button.g(), button.g())
    }

    override fun getWidth(): Int {
        return (target as ExtendedFloatingActionButton).g()
    }

    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).g()
    }

    override fun getPaddingStart(): Int {
        val button = target as ExtendedFloatingActionButton
        // Padding centres content of width w inside the square of side g(); for example g() = 56
        // and w = 24 gives 16 on each side.
        return (button.g() - button.w) / 2
    }

    override fun getPaddingEnd(): Int {
        val button = target as ExtendedFloatingActionButton
        return (button.g() - button.w) / 2
    }


    override fun w(view: View, insets: u2_2): u2_2 {
        val appBar = target as AppBarLayout
        val viewCompatState = f1_2.a
        // Insets are kept only when the bar fits system windows; otherwise stored insets are
        // cleared.
        val newInsets: u2_2? = if (appBar.fitsSystemWindows) {
            insets
        } else {
            null
        }
        // Layout and redraw are requested only when the stored insets actually change, which
        // avoids a relayout on every inset dispatch.
        if (!Objects.equals(appBar.v, newInsets)) {
            appBar.v = newInsets
            // Drawing is enabled only when V is set and f() is positive.
            appBar.setWillNotDraw(!(appBar.V != null && appBar.f() > 0))
            appBar.requestLayout()
        }
        return insets
    }

    override fun onContinueLoading(source: LoadableSource) {
        val period = target as androidx.media3.exoplayer.hls.k
        period.R.m(period)
    }

    fun deserialize(element: com.google.gson.f_2?, type: Class<*>?): Any? {
        val gson = (target as TreeTypeAdapter<*>).c
        return gson.b(element, TypeHolder<Any>(type))
    }

    fun prepareTracks() {
        val period = target as androidx.media3.exoplayer.hls.k
        // Each wrapper decrements S when it finishes preparing; only the last one (S reaching
        // zero) goes on to build the combined track groups, so earlier calls return early.
        if (--period.S > 0) {
            return
        }
        // First pass only counts groups so the array can be sized exactly; for example wrappers
        // with 2 and 3 groups give an array of 5.
        var totalGroups = 0
        for (wrapper in period.U) {
            wrapper.f()
            totalGroups += wrapper.j0.a
        }
        val trackGroups = arrayOfNulls<v0_2>(totalGroups)
        var index = 0
        // Second pass copies groups in wrapper order, so index keeps running across wrappers and
        // never resets per wrapper.
        for (wrapper in period.U) {
            wrapper.f()
            val groupCount = wrapper.j0.a
            var i = 0
            while (i < groupCount) {
                wrapper.f()
                trackGroups[index] = wrapper.j0.a(i)
                i++
                index++
            }
        }
        period.T = TrackGroupSet(trackGroups)
        period.R.n(period)
    }

    fun buildPermissionRequest(permissions: List<String>): com.permissionx.guolindev.request.e_2 {
        val requestPermissions = LinkedHashSet<String>()
        val innerPermissions = LinkedHashSet<String>()
        val sdkInt = Build.VERSION.SDK_INT
        val activity = target as FragmentActivity?
        val targetSdkVersion = activity!!.applicationInfo.targetSdkVersion
        // Permissions listed in SpecialPermissions go to the inner set; everything else is
        // requested directly. LinkedHashSet drops duplicates while keeping the caller's order.
        for (permission in permissions) {
            if (SpecialPermissions.all.contains(permission)) {
                innerPermissions.add(permission)
                continue
            }
            requestPermissions.add(permission)
        }
        // Background location is moved to the normal request set on API 29, or on API 30 when the
        // app targets below 30, where it can be asked for together with the other permissions.
        if (innerPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION") &&
            (sdkInt == 29 || (sdkInt == 30 && targetSdkVersion < 30))) {
            innerPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
            requestPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }
        // Notification permission is requested normally only when both the device and the target
        // SDK are 33 or higher.
        if (innerPermissions.contains("android.permission.POST_NOTIFICATIONS") &&
            sdkInt >= 33 && targetSdkVersion >= 33) {
            innerPermissions.remove("android.permission.POST_NOTIFICATIONS")
            requestPermissions.add("android.permission.POST_NOTIFICATIONS")
        }
        val builder = com.permissionx.guolindev.request.e_2()
        // Every result set starts empty so later stages can add to them without null checks.
        builder.b = -1
        builder.e = LinkedHashSet<String>()
        builder.f = LinkedHashSet<String>()
        builder.g = LinkedHashSet<String>()
        builder.h = LinkedHashSet<String>()
        builder.i = LinkedHashSet<String>()
        builder.j = LinkedHashSet<String>()
        builder.k = LinkedHashSet<String>()
        builder.a = activity
        builder.c = requestPermissions
        builder.d = innerPermissions
        return builder
    }

    /**
     * Session events are sent as JSON through the app-quality session transport at default
     * priority.
     */
    fun reportSession(sessionEvent: m_2) {
        val factory = (target as Provider<*>).get() as TransportFactory
        val encoding = Encoding("json")
        val transformer = PayloadTransformer(this, 11)
        (factory as TransportFactoryImpl).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .schedule(TransportEvent(sessionEvent, Priority.DEFAULT), MultiTaskHandler(22))
    }

    SubscribeAction,
    constructor(scheduler: ActivityInjector) {
        kind = 22
        val unit = TimeUnit.MILLISECONDS
        target = scheduler
    }

    override fun call(o: Any?) {
        val subscriber = o as TaskSubscriber
        val worker = (target as ActivityInjector).createWorker()
        // The worker is added to the subscriber's subscriptions, so unsubscribing also stops the
        // periodic ticks.
        subscriber.subscriptions.add(worker)
        val action = TickAction(subscriber, worker)
        val unit = TimeUnit.MILLISECONDS
        val schedulerState = rx.internal.schedulers.j_2.b
        // Periodic schedule: 50 ms period, no initial delay
        val periodNanos = unit.toNanos(50L)
        val startNanos = unit.toNanos(System.currentTimeMillis())
        val firstRunNanos = unit.toNanos(0L) + startNanos
        val current = SequentialSubscription()
        val next = SequentialSubscription(current)
        current.replace(worker.schedule(
            rx.internal.schedulers.i_2(startNanos, firstRunNanos, action, next, worker, periodNanos), 0L, unit))
    }

}
