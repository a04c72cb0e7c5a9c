package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.d0_2
import androidx.core.view.f1_2
import androidx.core.view.u2_2
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.v0_2
import androidx.work.l_2

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.ContainerLoadActivity
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.SlideDownloader
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import com.velnevio.mydefaultpname.architecture.data.source.user.UserRemoteDataSource
import com.velnevio.mydefaultpname.architecture.domain.util.Result.Status
import com.velnevio.mydefaultpname.badges.BadgeScanViewModel
import com.velnevio.mydefaultpname.badges.QRBadgeResponse
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.documents.DocumentDetailsActivity
import com.velnevio.mydefaultpname.documents.PermissionRequestClickListener
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity
import com.google.android.datatransport.Priority
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.sessions.m_2
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.bind.TreeTypeAdapter

import app.chat2.ChatAppointmentSync

import bookmark.BookmarkItem as BookmarkController
import io.reactivex.rxjava3.functions.Consumer
import contextual.ContextModule
import contextual.ContextService
import db.PermissionPrompt
import deps.DependencyHolder
import details.DetailsViewModel
import dialogs.DismissListener
import fabsize.FabSize
import factories.InstanceFactory
import handlers.LooperHandlers
import imagecache.FileCache
import imagecache.ImageLoadListener
import imageerrors.FailReason
import inject.Provider
import injection.ActivityInjector
import app.navigation.ActivityLauncher
import listing.ListingViewModel
import loading.LoadingViewModel
import logging.DebugLog
import mediasource.LoadCallback
import mediasource.LoadableSource
import mediasource.TrackGroupSet
import messages.AppMessages
import permissionsets.SpecialPermissions
import platform.AndroidVersion
import app.async.PosterPresenterBioFragment
import app.async.CountryRepository as ResultEmitter
import reactive.SubscribeAction
import reactive.TaskSubscriber
import results.ResultError
import results.StatusResult
import segmentindex.SegmentIndex
import segmenturi.SegmentUri
import app.slideshow.MultiTaskHandler
import ticks.TickAction
import transforms.PayloadTransformer
import transport.Encoding
import transport.TransportEvent
import transport.TransportFactory
import transportimpl.TransportFactoryImpl
import typeinfo.TypeHolder
import unnamed.NumberFormatter
import app.share.ShareIntentHelper

import java.util.Objects
import java.util.concurrent.TimeUnit

import rx.internal.subscriptions.SequentialSubscription

/**
 * One object serves many unrelated callback interfaces; kind selects the behaviour and target
 * holds the object that behaviour acts on, so each method casts target to the type its kind
 * expects and a mismatched kind fails with ClassCastException.
 */
class DispatchHandler :
    Consumer,
    BookmarkController,
    InstanceFactory,
    LoadCallback,
    PermissionPrompt,
    d0_2,
    ObjectConstructor<Any>,
    FabSize,
    SubscribeAction,
    ImageLoadListener,
    SegmentIndex,
    UserRemoteDataSource,
    DismissListener {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Default kind 4 is bound to a handler on the main looper.
     */
    constructor() {
        kind = 4
        target = LooperHandlers.create(Looper.getMainLooper())
    }

    constructor(apiService: ApiService) {
        kind = 27
        target = apiService
    }

    constructor(scheduler: ActivityInjector) {
        kind = 22
        val unit = TimeUnit.MILLISECONDS
        target = scheduler
    }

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

    companion object {
        @JvmStatic
        fun throwIfNotEmpty(list: List<*>) {
            // Throws as soon as the list has any element; an empty list passes silently.
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw NumberFormatter.errorFrom(iterator)
            }
        }
    }

    /**
     * Kind 21 uses priority 1; kind 13 and every other kind use 3.
     */
    override fun getPriority(): Int {
        return when (kind) {
            13 -> 3
            21 -> 1
            else -> 3
        }
    }

    override fun onActionClick() {
        when (kind) {
            13 -> {
                val listener = target as PermissionRequestClickListener
                val activity = listener.activity
                ActivityLauncher.open(activity, listener.documentMedia)
                val eventDataHelper = activity.eventDataHelper
                val documentAsset: DocumentAssetData = listener.documentAsset
                eventDataHelper.reportEvent(documentAsset.trackerId, "ItemTapped")
            }
            21 -> {
                val activity: Context = target as EventBaseActivity
                activity.startActivity(Intent(activity, LoginScannerActivity::class.java))
            }
            else -> ContainerLoadActivity.routeFromSplash(target as ContainerLoadActivity)
        }
    }

    override fun onPermissionDenied() {
        when (kind) {
            13 -> {
                val context: Context = (target as PermissionRequestClickListener).activity
                val message = context.getString(R.string.storage_required_permission_basic)
                val requestCode = DocumentDetailsActivity.requestCode
                AppMessages.showToast(context, message)
            }
            21 -> (target as EventBaseActivity).showCameraDisabledDialog()
            else -> {
                val splashActivity = target as ContainerLoadActivity
                splashActivity.getString(R.string.storage_denied)
                DebugLog.write()
                ContainerLoadActivity.routeFromSplash(splashActivity)
            }
        }
    }

    override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
        (target as SlideDownloader).setTurnScreenOn(false)
        if (!(target as SlideDownloader).destroyed) {
            val slideDownloader = target as SlideDownloader
            val currentSlide = slideDownloader.currentSlide
            val slideCount = slideDownloader.slideCount
            var allCached = true
            // Once the counter has reached the slide count, every slide is checked against the
            // cache before the slideshow opens; missing ones are queued again and the launch waits
            // for a later callback.
            if (currentSlide == slideCount) {
                val speakerId = slideDownloader.speakerId
                // Counts down from the last slide to 1; slide numbers are 1-based.
                var i = slideDownloader.presentation.getSlidesCount(slideDownloader.updatedSlides, speakerId)
                // Re-queue any slide whose file is not in the cache yet
                while (i > 0) {
                    val file = FileCache.getCachedFile(
                        slideDownloader.presentation.getFilenameURL(
                            NumberFormatter.format(i, ""), slideDownloader.updatedSlides, speakerId))
                    if (file == null) {
                        slideDownloader.imageLoading.loader.loadImage(
                            slideDownloader.presentation.getFilenameURL(
                                NumberFormatter.format(i, ""), slideDownloader.updatedSlides, speakerId),
                            slideDownloader.thumbnailOptions.build(), slideDownloader.downloadListener)
                        allCached = false
                    }
                    i--
                }

                // Only reached when no slide had to be re-queued; the downloader finishes so back
                // navigation skips it.
                if (allCached) {
                    val downloader = target as SlideDownloader
                    val version = downloader.presentation.getSlideVersionForSpeaker(downloader.speakerId)
                    val intent = Intent(target as SlideDownloader, SlideShowActivity::class.java)
                    intent.putExtra("presentationID", (target as SlideDownloader).presentation.id)
                    intent.putExtra("updatedSlides", (target as SlideDownloader).updatedSlides)
                    intent.putExtra("optionExtra", (target as SlideDownloader).intent.getIntExtra("optionExtra", 0))
                    intent.putExtra("selectedSpeakerIDExtra", (target as SlideDownloader).speakerId)
                    intent.putExtra("slideVersionExtra", version)
                    (target as SlideDownloader).startActivity(intent)
                    (target as SlideDownloader).finish()
                    return
                }
            } else {
                slideDownloader.thumbnailView.setImageBitmap(bitmap)
                val statusText: TextView = (target as SlideDownloader).statusText
                val counter = target as SlideDownloader
                // The counter is incremented before display, so the first completed slide shows as
                // 1 of the total.
                val slideNumber = ++counter.currentSlide
                val downloader = target as SlideDownloader
                statusText.setText("Downloading slide " + slideNumber + "/" +
                        downloader.presentation.getSlidesCount(downloader.updatedSlides, downloader.speakerId))
            }
        }
    }

    override fun onViewShown(view: View?, s: String?) {
        (target as SlideDownloader).setTurnScreenOn(true)
    }

    override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {
        AppMessages.log("Image failed to load: " + s)
        (target as SlideDownloader).setTurnScreenOn(false)
        FileCache.deleteCachedFile(s)
        // paused guards against handling several failures at once: only the first failure runs
        // this block, and the screen is always finished afterwards.
        if (!(target as SlideDownloader).paused) {
            (target as SlideDownloader).paused = true
            val isConnected = com.bumptech.glide.c_2.q(BelraRoApplication.instance.applicationContext)
            // With Wi-Fi-only set, any missing Wi-Fi counts as no connection; otherwise only
            // having no network at all does.
            if (!(target as SlideDownloader).appSettings.isWifiOnly && !isConnected) {
                (target as SlideDownloader).showNoConnectionAndFinish()
            } else if ((target as SlideDownloader).appSettings.isWifiOnly &&
                !ShareIntentHelper.isWifiConnected(target as SlideDownloader)) {
                (target as SlideDownloader).showNoConnectionAndFinish()
            } else {
                (target as SlideDownloader).runOnUiThread(l_2(this, 13, failReason, false))
            }
            (target as SlideDownloader).finish()
        }
    }

    override fun onDismiss() {
        throw NullPointerException()
    }

    override fun onLoadingCancelled(view: View?, s: String?) {
        (target as SlideDownloader).setTurnScreenOn(false)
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

    override fun getDelay(): Long {
        return 0L
    }

    override fun canToggle(): Boolean {
        return false
    }

    override fun isPastEvent(): Boolean {
        return false
    }

    override fun isBookmarked(): Boolean {
        return (target as PosterPresenterBioFragment).presenterData!!.isBookmarked
    }

    override fun toggleBookmark() {
        val fragment = target as PosterPresenterBioFragment
        val presenterData: PosterPresenterData = fragment.presenterData!!
        val current: PosterPresenterData = fragment.presenterData!!
        presenterData.toggleBookmark(!current.isBookmarked)
    }

    override fun accept(o: Any?) {
        when (kind) {
            1 -> {
                val result = o as StatusResult
                (target as LoadingViewModel).state.postValue(result)
            }
            9 -> {
                val result = o as StatusResult
                (target as ListingViewModel).state.postValue(result)
            }
            11 -> {
                val canOpenChat = o as Boolean
                val activity = target as AppUserDetailsActivity
                // False means chat data is still being prepared, so a progress dialog is shown
                // instead of opening chat.
                if (canOpenChat) {
                    val user: AppUser = activity.appUser!!
                    ChatAppointmentSync.openChatWith(activity, user)
                } else {
                    activity.showProgressDialog(null, activity.getString(R.string.updating_chat_data))
                }
            }
            12 -> {
                val error = o as Throwable
                error.printStackTrace()
                val localizedMessage = error.localizedMessage
                // The fallback text is shown to the user as the badge error message; the response
                // uses status "error" with code -1.
                val message = localizedMessage ?: "Errpr Occured"
                val response = QRBadgeResponse("error", -1, message)
                (target as BadgeScanViewModel).response.setValue(response)
            }
            20 -> {
                val result = o as StatusResult
                (target as DetailsViewModel).state.postValue(result)
            }
            else -> {
                val error = o as Throwable
                val subject = (target as ResultEmitter).subject as io.reactivex.rxjava3.subjects.Subject<Any?>
                error.printStackTrace()
                val message = error.message
                var text = "Something went wrong"
                // Prefer the message, fall back to the localized one
                if (message != null && message.length != 0) {
                    val current = error.message
                    if (current != null) {
                        text = current
                    }
                } else {
                    val localized = error.localizedMessage
                    if (localized != null) {
                        text = localized
                    }
                }
                val resultError = ResultError(text, Exception(error))
                // Emits one error result and then completes the subject, so no further results
                // follow.
                subject.onNext(StatusResult(Status.ERROR, null, resultError))
                subject.onComplete()
            }
        }
    }

    override fun getUsers(page: String) = (target as ApiService).getUsers(page)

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

    override fun canScroll(): Boolean {
        return true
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

    override fun create(): Any {
        val context = ((target as DependencyHolder).value as ContextModule).context
        return ContextService(context)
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
}
