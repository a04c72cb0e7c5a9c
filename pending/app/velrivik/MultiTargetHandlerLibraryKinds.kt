package app.velrivik

import androidx.work.a0_2
import common.LiftOnSubscribe
import hooks.ErrorHooks
import hooks.HookRegistry
import rx.exceptions.OnErrorFailedException
import rxcore.OnSubscribe
import rxcore.Operator
import rxcore.Subscriber
import rxcore.Subscription
import subscribers.SafeSubscriber
import subscriptions.Subscriptions

import analyticsconnector.AnalyticsConnectorImpl
import analyticsevents.AppExceptionLogger
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import coil.decode.DataSource
import coil.request.ImageRequest
import coil.request.Options
import coil.request.SuccessResult
import coil.size.Scale
import com.google.android.gms.tasks.Task
import crashhandling.TaskUtils
import crashhandling.UncaughtExceptionTask
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import java.lang.reflect.Method
import java.util.concurrent.TimeoutException
import keys.Keyer
import memorycache.MemoryCacheKey
import memorycache.MemoryCacheValue
import memorycache.TwoLevelMemoryCache
import reactive.Observer
import reactiveplugins.ReactivePlugins
import results.ResponseResult
import retrofit2.Response
import sizing.PixelDimension
import sizing.Size
import transformations.Transformation
import transition.GhostView

/**
 * Holds the library-internal parts of the merged class MultiTargetHandler (platform GhostView reflection, Coil memory cache keys and results, accessibility collection items, Crashlytics analytics logger and uncaught-exception handler, Retrofit's RxJava result observer, kind 22: RxJava 1 Observable create/lift/subscribe, whose one caller, the sponsor timer, takes rx.Observable) that no app caller picks; kept out of the build.
 */
class MultiTargetHandlerLibraryKinds {
    AppExceptionLogger,
    GhostView,
    Observer<Response<*>?>,
    /**
     * Reflection results for the platform ghost-view API are looked up once per process; each
     * value has a matching fetched flag, so a lookup that failed is not retried.
     */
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
    override fun reserveEndTransition(group: ViewGroup?, view: View?) {
    }

    override fun logAppException(bundle: Bundle?) {
        (target as AnalyticsConnectorImpl).logEvent("clx", "_ae", bundle)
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

    constructor(imageLoader: coil.g_2, requestService: com.nostra13.universalimageloader.core.e_2) : this(imageLoader, 15)


        @JvmStatic
        fun wrap(onSubscribe: OnSubscribe?): MultiTargetHandler {
            HookRegistry.INSTANCE.getObservableHook()
            return MultiTargetHandler(onSubscribe, 22)
        }

    fun lift(operator: Operator?): MultiTargetHandler {
        // Kind 22 wraps a LiftOnSubscribe that puts the operator on top of the current source.
        return wrap(LiftOnSubscribe(target as OnSubscribe?, operator, false))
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

}
