package app.velrivik

import activityresult.ActivityResult
import activityresult.ActivityResultCallback
import analyticsconnector.AnalyticsConnectorImpl
import analyticsevents.AppExceptionLogger
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.a0_2
import chatnavigation.ChatLauncher
import coil.decode.DataSource
import coil.request.ImageRequest
import coil.request.Options
import coil.request.SuccessResult
import coil.size.Scale
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara.GalsaRaActivity
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoResponse
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.stream.JsonToken
import common.LiftOnSubscribe
import crashhandling.TaskUtils
import crashhandling.UncaughtExceptionTask
import app.database2.EventDatabaseHelper
import detailactions.DetailActions
import org.greenrobot.eventbus.EventBus
import events.ErrorMessageEvent
import exhibitors.BoothFragment
import app.exhibitor.ExhibitorMapFragment
import exhibitors.ExhibitorMapWebViewClient
import functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import hooks.ErrorHooks
import hooks.HookRegistry
import imageloader.LoadFailReason
import imagelisteners.ImageLoadListener
import insets.InsetsLayout
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import java.lang.reflect.Method
import java.sql.SQLException
import java.util.concurrent.TimeoutException
import jsonreading.JsonReader
import keys.Keyer
import leaddetail.LeadDetailViewModel
import app.leadlist.LeadListViewModel
import leadscan.LeadScanViewModel
import app.di.LeadSettingsViewModel
import memorycache.MemoryCacheKey
import memorycache.MemoryCacheValue
import memorycache.TwoLevelMemoryCache
import okhttp3.ResponseBody
import reactive.Observer
import reactiveplugins.ReactivePlugins
import results.ResponseResult
import retrofit2.Converter
import retrofit2.Response
import rx.exceptions.OnErrorFailedException
import rxcore.OnSubscribe
import rxcore.Operator
import rxcore.Subscriber
import rxcore.Subscription
import sectioned.SectionedList
import sizing.PixelDimension
import sizing.Size
import storage.JsonStringParser
import storage.LocalFiles
import subscribers.SafeSubscriber
import subscriptions.Subscriptions
import transformations.Transformation
import transition.GhostView
import uistate.UiState

/**
 * Shared callback implementation: [kind] selects the behaviour and [target] is the object it acts on.
 */
class MultiTargetHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Consumer<Any?>,
    OnApplyWindowInsetsListener,
    AppExceptionLogger,
    GhostView,
    JsonStringParser,
    BiFunction<Any, Any, Any>,
    ActivityResultCallback<ActivityResult?>,
    ImageLoadListener,
    Observer<Response<*>?>,
    Converter<ResponseBody, Any?>,
    DetailActions {

    /**
     * Reflection results for the platform ghost-view API are looked up once per process; each
     * value has a matching fetched flag, so a lookup that failed is not retried.
     */
    companion object {
        @JvmField
        var ghostViewClass: Class<*>? = null

        @JvmField
        var ghostViewClassFetched: Boolean = false

        @JvmField
        var firstGhostMethod: Method? = null

        @JvmField
        var firstGhostMethodFetched: Boolean = false

        @JvmField
        var secondGhostMethod: Method? = null

        @JvmField
        var secondGhostMethodFetched: Boolean = false

        @JvmStatic
        fun wrap(onSubscribe: OnSubscribe?): MultiTargetHandler {
            HookRegistry.INSTANCE.getObservableHook()
            return MultiTargetHandler(onSubscribe, 22)
        }

        @JvmStatic
        fun fetchGhostViewClass() {
            // The flag is set even when the class lookup throws, so a missing class leaves
            // ghostViewClass null for good, and the lookup runs at most once.
            if (!ghostViewClassFetched) {
                try {
                    ghostViewClass = Class.forName("android.view.GhostView")
                } catch (e: ClassNotFoundException) {
                    Log.i("GhostViewApi21", "Failed to retrieve GhostView class", e)
                }
                ghostViewClassFetched = true
            }
        }

        @JvmStatic
        fun buildDrawableResult(
            chain: coil.intercept.c_2,
            request: ImageRequest,
            key: MemoryCacheKey,
            value: MemoryCacheValue
        ): SuccessResult {
            // A memory-cache hit is wrapped as a SuccessResult with source MEMORY_CACHE; the disk
            // key and sampled flag come back out of the extras stored with the bitmap.
            val bitmap = value.bitmap
            val resources = request.a.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val source = DataSource.MEMORY_CACHE
            val extras = value.extras
            val diskCacheKey = extras["coil#disk_cache_key"]
            // A missing or non-String disk cache key becomes null rather than failing the cast.
            val diskCacheKeyString = diskCacheKey as? String
            val sampledValue = extras["coil#is_sampled"]
            // A missing or non-Boolean sampled flag counts as not sampled.
            val isSampled = (sampledValue as? Boolean) ?: false
            val validConfigs = coil.util.h_2.a
            val isPlaceholderCached = chain is coil.intercept.e_2 && chain.g
            return SuccessResult(drawable, request, source, key, diskCacheKeyString, isSampled, isPlaceholderCached)
        }

        @JvmStatic
        fun obtainCollectionItem(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            heading: Boolean,
            selected: Boolean
        ): MultiTargetHandler {
            // Kind 19 wraps an accessibility collection item built from the row and column
            // position, spans, heading and selected flags.
            return MultiTargetHandler(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected),
                19
            )
        }
    }

    private fun skipLoadStarted(view: View?, s: String?) {
    }

    private fun skipLoadCancelled(view: View?, s: String?) {
    }

    override fun onImageLoaded(s: String?, view: View?, bitmap: Bitmap?) {
        // Kind 5 ignores a successful load; every other kind treats the target as the exhibitor
        // map fragment and reloads the map page.
        when (kind) {
            5 -> return
            else -> {
                val mapFragment = target as ExhibitorMapFragment
                val file = LocalFiles.getFile(mapFragment.getConference().getConfig().getExMapImage())
                // The web view cache is cleared before the page loads again, so a new map image
                // file is picked up.
                mapFragment.webView.clearCache(true)
                mapFragment.webView.loadUrl("file:///android_asset/exhibitor_map.html")
                mapFragment.webView.setWebViewClient(ExhibitorMapWebViewClient(mapFragment, file))
                return
            }
        }
    }

    /**
     * Returns true only when the config was parsed and stored; any exception, including a parse
     * error, is logged and gives false.
     */
    override fun parse(jsonString: String, url: String): Boolean {
        val conference = target as Conference
        return try {
            val info = (Gson().fromJson(jsonString, ConfigInfoResponse::class.java) as ConfigInfoResponse).getData().getConfigInfo()
            val dao = EventDatabaseHelper.getInstance(BelraRoApplication.appContext).getDao(ConfigInfo::class.java)
            // Old config rows for this client and event are deleted before the new one is created,
            // so each client and event pair keeps one row.
            val builder = dao.deleteBuilder()
            builder.where().eq("appClientID", conference.getClientId()).and().eq("appEventID", conference.getEventId())
            dao.delete(builder.prepare())
            // The client and event IDs come from the conference, not from the JSON, so the row
            // always matches the delete filter above.
            info.setAppClientID(conference.getClientId())
            info.setAppEventID(conference.getEventId())
            dao.create(info)
            true
        } catch (e: Exception) {
            Log.e("ConfigInfoJsonParser", e.localizedMessage.orEmpty())
            e.printStackTrace()
            false
        }
    }

    override fun accept(value: Any?) {
        // Kinds 6, 13 and 16 push a UI state into a view model; kind 14 opens a chat; any other
        // kind is treated as the lead settings view model.
        when (kind) {
            6 -> {
                val state = value as UiState?
                (target as LeadListViewModel).state.update(state)
            }
            13 -> {
                val state = value as UiState?
                (target as LeadDetailViewModel).state.update(state)
            }
            14 -> {
                val user = value as AppUser?
                val activity = target as ChatContactsActivity
                // A null user throws here instead of opening a chat.
                ChatLauncher.openChat(activity, user!!)
            }
            16 -> {
                val state = value as UiState?
                (target as LeadScanViewModel).state.update(state)
            }
            else -> {
                val state = value as UiState?
                (target as LeadSettingsViewModel).state.update(state)
            }
        }
    }

    /**
     * Builds the sectioned list from the leads in the target plus the header and side-index lists;
     * it throws if the target is null.
     */
    override fun apply(headerList: Any, sideIndexList: Any): Any {
        val headers = headerList as List<*>
        val sideIndex = sideIndexList as List<*>
        val leads = target as List<*>?
        return SectionedList(leads!!, headers, sideIndex, "Name")
    }

    override fun onActivityResult(result: ActivityResult?) {
        val fragment = target as BoothFragment
        // After the activity returns, the booth is reloaded from the fragment arguments; this
        // throws if the fragment has no arguments.
        fragment.booth = fragment.loadBooth(fragment.arguments!!.getString("boothIdExtra"))
    }

    override fun reserveEndTransition(group: ViewGroup?, view: View?) {
    }

    @Throws(SQLException::class)
    fun getAccountIdByEmail(email: String): Int {
        val dao = (target as EventDatabaseHelper).getDao(AppUser::class.java)
        val builder = dao.queryBuilder()
        builder.where().eq("email", email).or().eq("emailCore", email)
        val user = dao.queryForFirst(builder.prepare())
        if (user != null && user.getAccountID() != null) {
            val accountID = user.getAccountID()
            return Integer.parseInt(accountID)
        }
        return -1
    }

    override fun convert(value: ResponseBody): Any? {
        val reader = value.charStream()
        val jsonReader = JsonReader(reader)
        // Strict mode, so malformed JSON fails instead of being accepted.
        jsonReader.lenient = false
        val result: Any?
        try {
            result = (target as com.google.gson.TypeAdapter<*>).read(jsonReader)
            // Trailing content after the first JSON value is an error rather than being ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
        } finally {
            // The body is closed whether reading succeeds or throws.
            value.close()
        }
        return result
    }

    override fun toggleBookmark() {
        (target as WhoDetailsActivity).presenter.toggleBookmark()
    }

    override fun logAppException(bundle: Bundle?) {
        (target as AnalyticsConnectorImpl).logEvent("clx", "_ae", bundle)
    }

    /**
     * Same rules as the email lookup: -1 when no user matches or its account ID is null.
     */
    @Throws(SQLException::class)
    fun getAccountIdByMemberId(memberId: String): Int {
        val dao = (target as EventDatabaseHelper).getDao(AppUser::class.java)
        val builder = dao.queryBuilder()
        builder.where().eq("memberID", memberId)
        val user = dao.queryForFirst(builder.prepare())
        if (user != null && user.getAccountID() != null) {
            val accountID = user.getAccountID()
            return Integer.parseInt(accountID)
        }
        return -1
    }

    override fun isBookmarked(): Boolean {
        return com.twitter.sdk.android.tweetui.l_2.y((target as WhoDetailsActivity).presenter.entry.getBookmarked())
    }

    override fun onImageLoadFailed(s: String?, view: View?, failReason: LoadFailReason?) {
        when (kind) {
            5 -> {
                val activity = target as GalsaRaActivity
                activity.handleImageLoadFailure()
                return
            }
            else -> {
                EventBus.getDefault().post(ErrorMessageEvent("Error Loading Map"))
                return
            }
        }
    }

    @Throws(SQLException::class)
    fun getAccountIdByEmailAndName(email: String?, firstName: String?, lastName: String?): Int {
        val dao = (target as EventDatabaseHelper).getDao(AppUser::class.java)
        val builder = dao.queryBuilder()
        // The OR comes first in the chain, so whether the name filters apply to both email
        // branches depends on how the query builder groups them.
        builder.where().eq("email", email).or().eq("emailCore", email).and().eq("firstName", firstName).and().eq("lastName", lastName)
        val user = dao.queryForFirst(builder.prepare())
        if (user != null && user.getAccountID() != null) {
            val accountID = user.getAccountID()
            return Integer.parseInt(accountID)
        }
        return -1
    }

    @Throws(SQLException::class)
    fun getAccountIdByRegId(regId: String): Int {
        val dao = (target as EventDatabaseHelper).getDao(AppUser::class.java)
        val builder = dao.queryBuilder()
        builder.where().eq("regID", regId)
        val user = dao.queryForFirst(builder.prepare())
        if (user != null && user.getAccountID() != null) {
            val accountID = user.getAccountID()
            return Integer.parseInt(accountID)
        }
        return -1
    }

    fun getCacheValue(request: ImageRequest, key: MemoryCacheKey, size: Size, scale: Scale): MemoryCacheValue? {
        // With memory-cache reads disabled, this always returns null.
        if (request.o.getReadEnabled()) {
            val memoryCache = (target as coil.g_2).c.value as TwoLevelMemoryCache?
            val cached: MemoryCacheValue? = if (memoryCache != null) {
                // The strong cache is checked first and the weak cache is used only if the strong
                // one misses.
                memoryCache.strongCache.get(key) ?: memoryCache.weakCache.get(key)
            } else {
                null
            }
            if (cached != null) {
                val bitmap = cached.bitmap
                val config = bitmap.config
                // Decides whether the cached bitmap fits the requested size and config.
                val isValid = run check@{
                    // A null bitmap config is checked as ARGB_8888.
                    if (com.nostra13.universalimageloader.core.e_2.y(request, config ?: Bitmap.Config.ARGB_8888)) {
                        val sampledValue = cached.extras["coil#is_sampled"]
                        val isSampled = (sampledValue as? Boolean) ?: false
                        // An original-size request accepts only a bitmap that was not sampled.
                        if (size == Size.ORIGINAL) {
                            return@check !isSampled
                        }
                        val transformationSize = key.extras["coil#transformation_size"] as String?
                        if (transformationSize != null) {
                            return@check transformationSize == size.toString()
                        }
                        val width = bitmap.width
                        val height = bitmap.height
                        val widthDimension = size.width
                        // A non-pixel dimension counts as unbounded, Int.MAX_VALUE, so that side
                        // always passes the size match below.
                        val dstWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                        val heightDimension = size.height
                        val dstHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                        val multiplier = com.bumptech.glide.d_2.f(width, height, dstWidth, dstHeight, scale)
                        val allowInexactSize = coil.util.f_2.a(request)
                        if (allowInexactSize) {
                            // With inexact sizes allowed, the multiplier is capped at 1 so a
                            // cached image is never counted as scaled up. A 200x100 bitmap for a
                            // 100x100 target gives 0.5 and a 100x50 result, so the width matches
                            // within one pixel.
                            val downsampleMultiplier = multiplier.coerceAtMost(1.0)
                            if (Math.abs(dstWidth - downsampleMultiplier * width) <= 1.0 ||
                                Math.abs(dstHeight - downsampleMultiplier * height) <= 1.0
                            ) {
                                return@check true
                            }
                        } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE ||
                                Math.abs(dstWidth - width) <= 1) && (dstHeight == Int.MIN_VALUE ||
                                dstHeight == Int.MAX_VALUE || Math.abs(dstHeight - height) <= 1)
                        ) {
                            return@check true
                        }
                        // Otherwise the entry is rejected when it would need scaling and inexact
                        // sizes are not allowed, or when it would need scaling up and the bitmap
                        // was sampled.
                        !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)
                    } else {
                        false
                    }
                }
                if (isValid) {
                    return cached
                }
            }
        }
        return null
    }

    fun lift(operator: Operator?): MultiTargetHandler {
        // Kind 22 wraps a LiftOnSubscribe that puts the operator on top of the current source.
        return wrap(LiftOnSubscribe(target as OnSubscribe?, operator, false))
    }

    fun newCacheKey(request: ImageRequest, data: Any, options: Options, eventListener: coil.c_2?): MemoryCacheKey? {
        val transformations = request.g
        val keyers = (target as coil.g_2).i.c
        val size = keyers.size
        var key: String? = null
        // The first keyer registered for a type the data can be assigned to and that returns a
        // non-null key is used; if none gives a key, the image is not memory-cached.
        for (index in 0 until size) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.component1() as Keyer<*>?
            if ((pair.component2() as Class<*>).isAssignableFrom(data.javaClass)) {
                key = (keyer as Keyer<Any>).key(data, options)
                if (key != null) {
                    break
                }
            }
        }
        if (key == null) {
            return null
        }
        val parameters = request.y.c
        val extras: Map<String, String>
        if (parameters.isEmpty()) {
            extras = emptyMap()
        } else {
            extras = LinkedHashMap()
            val iterator = parameters.entries.iterator()
            // Any request parameter throws ClassCastException, so a cache key is only built when
            // there are no parameters.
            if (iterator.hasNext()) {
                iterator.next().value!!.javaClass
                throw ClassCastException()
            }
        }
        // With no transformations and no extras, the key holds no extras.
        if (transformations.isEmpty() && extras.isEmpty()) {
            return MemoryCacheKey(key, emptyMap())
        }
        val mutableExtras = extras.toMutableMap()
        if (!transformations.isEmpty()) {
            val transformationCount = transformations.size
            for (i in 0 until transformationCount) {
                val transformation = transformations[i] as Transformation
                // Each transformation key goes in under its index, so order matters; the size is
                // saved as well, for the size check in getCacheValue.
                mutableExtras["coil#transformation_$i"] = transformation.cacheKey()
            }
            mutableExtras["coil#transformation_size"] = options.d.toString()
        }
        return MemoryCacheKey(key, mutableExtras)
    }

    override fun onComplete() {
        (target as Observer<Any?>).onComplete()
    }

    override fun onError(e: Throwable?) {
        val observer = target as Observer<Any?>
        try {
            // A null error is passed on as an onError of the NullPointerException, not as a
            // result.
            if (e == null) {
                throw NullPointerException("error == null")
            }
            // An error becomes a ResponseResult(0) followed by completion, so downstream is not
            // terminated with the error.
            observer.onNext(ResponseResult(0))
        } catch (t: Throwable) {
            try {
                observer.onError(t)
            } catch (inner: Throwable) {
                // If onError itself throws, both errors go to the global plugin handler together,
                // since the stream cannot report them.
                rx.exceptions.a_2.z(inner)
                ReactivePlugins.onError(CompositeException(t, inner))
            }
            return
        }
        observer.onComplete()
    }

    override fun onNext(response: Response<*>?) {
        val observer = target as Observer<Any?>
        // A null response throws instead of reaching the observer.
        if (response == null) {
            throw NullPointerException("response == null")
        }
        observer.onNext(ResponseResult(0))
    }

    override fun onSubscribe(d: Disposable) {
        (target as Observer<Any?>).onSubscribe(d)
    }

    override fun isShareVisible(): Boolean {
        return false
    }

    override fun onImageLoadStarted(view: View?, s: String?) {
    }

    override fun setVisibility(visibility: Int) {
        (target as View).setVisibility(visibility)
    }

    override fun isNotesVisible(): Boolean {
        return false
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as InsetsLayout
        // The three inset values are stored on the layout before applyInsets runs, so it sees all
        // of them together.
        layout.toolbarInsets = insets.a()
        layout.bottomInsets = insets.b()
        layout.rightInsets = insets.c()
        layout.applyInsets()
        return insets
    }

    fun handleUncaughtException(
        settingsProvider: com.google.firebase.crashlytics.internal.settings.a_2?,
        thread: Thread,
        e: Throwable?
    ) {
        val controller = target as com.google.firebase.crashlytics.internal.common.a_2
        // Uncaught exceptions are handled one at a time under the controller's lock, and each
        // waits for the report task to finish.
        synchronized(controller) {
            val message = "Handling uncaught exception \"$e\" from thread ${thread.name}"
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val task: Task<*> = controller.e.H(UncaughtExceptionTask(controller, currentTimeMillis, e, thread, settingsProvider))
            try {
                TaskUtils.await(task)
            } catch (timeout: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (failure: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", failure)
            }
        }
    }

    override fun onImageLoadCancelled(view: View?, s: String?) {
    }

    fun subscribe(subscriber: Subscriber?): Subscription {
        // Null arguments fail before onStart, so the subscriber is not started for a subscription
        // that cannot run.
        if (subscriber == null) {
            throw IllegalArgumentException("subscriber can not be null")
        }
        if ((target as OnSubscribe?) == null) {
            throw IllegalStateException("onSubscribe function can not be null.")
        }
        subscriber.onStart()
        var safeSubscriber: Subscriber = subscriber
        // Wrapping in SafeSubscriber happens only once, even if the subscriber passed in is
        // already safe.
        if (safeSubscriber !is SafeSubscriber) {
            safeSubscriber = SafeSubscriber(safeSubscriber)
        }
        try {
            val onSubscribe = target as OnSubscribe
            HookRegistry.INSTANCE.getObservableHook()
            onSubscribe.call(safeSubscriber)
            HookRegistry.INSTANCE.getObservableHook()
            return safeSubscriber
        } catch (e: Throwable) {
            a0_2.G(e)
            // An error raised after the subscriber has unsubscribed goes to the global hook, not
            // to onError.
            if (safeSubscriber.subscriptions.unsubscribed) {
                ErrorHooks.onError(ErrorHooks.onObservableError(e))
            } else {
                try {
                    safeSubscriber.onError(ErrorHooks.onObservableError(e))
                } catch (inner: Throwable) {
                    a0_2.G(inner)
                    // If onError also fails, both messages go into an OnErrorFailedException that
                    // is thrown to the caller.
                    val failure = OnErrorFailedException(
                        "Error occurred attempting to subscribe [" + e.message +
                            "] and then again while trying to pass to onError.",
                        inner
                    )
                    ErrorHooks.onObservableError(failure)
                    throw failure
                }
            }
            return Subscriptions.EMPTY
        }
    }

    /**
     * Kind 20: database lookups for account IDs.
     */
    constructor(database: EventDatabaseHelper) : this(database, 20)

    constructor(conference: Conference) : this(conference, 21)

    constructor(imageLoader: coil.g_2, requestService: com.nostra13.universalimageloader.core.e_2) : this(imageLoader, 15)

    /**
     * Kind 12 keeps only the adapter as its target; the Gson argument is not stored.
     */
    constructor(gson: Gson, adapter: com.google.gson.TypeAdapter<*>) : this(adapter, 12)
}
