package app.dispatch4

import androidx.core.view.d_2
import appupdate.Provider
import com.google.gson.internal.ObjectConstructor
import download.StreamProvider
import loader.LoaderCallback
import messaging.BinaryMessageBus
import reactive.Requestable

import android.content.ClipDescription
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.widget.CheckedTextView
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.view.l1_2
import androidx.core.view.m0_2
import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.dash.DashManifestStaleException
import androidx.media3.exoplayer.upstream.Loader
import androidx.viewpager2.widget.ViewPager2
import appupdate.PlayLogger
import attachmentpicker.AttachmentPickerDialog
import audio.AudioEventTask
import audio.AudioRenderer
import com.google.firebase.perf.metrics.Trace
import com.nostra13.universalimageloader.core.download.ImageDownloader
import compatkit.ContentInfoApi25
import counters.MetricCounter
import crashfiles.FileStore
import dash.DashSource
import dash.IsoTimeParser
import engine.MessageRouter
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.PollConfig
import io.reactivex.rxjava3.internal.operators.observable.q_2
import iohelpers.StreamUtils
import iostreams.BufferedImageStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import loadevents.LoadInfo
import loader.LoadRunner
import loader.Loadable
import loader.ParsedLoadable
import manifest.StreamManifest
import mediautil.Logger
import mediautil.MediaUtil
import messaging.MessageHandler
import messaging.MessageReply
import migration.SchemaMigration
import org.json.JSONException
import org.json.JSONObject
import parsing.ParserSelector
import perfproto.TraceRecord
import perfsessions.SessionRecord
import reflection.ReflectionUtils
import retry.RetryDecision
import settings.CrashSettings
import settings.SettingsTransform
import support.ContentInfoLegacy
import support.PageAccessibilityHelper
import threading.NamedThreadFactory
import timing.TimeSource
import updates.InstallStatusRegistry
import updates.UpdateHost

/**
 * Kinds of the minified TaskDispatcher that are library internals (Gson constructor, Flutter messenger, UIL slow-network stream, Room migrations, ViewPager2 accessibility, Firebase Performance trace, DASH manifest loader, audio sink, Stream attachment picker, Crashlytics settings, reactive request counter, Play update registry, ContentInfo, thread pool): no app caller picks them; kept here out of the build.
 */
class TaskDispatcherLibraryKinds {
    /**
     * Kind 7 gets a LinkedHashMap, because registerHandler casts the target to one. Every other
     * kind gets a HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> this.target = LinkedHashMap<Any?, Any?>()
            else -> this.target = HashSet<Any?>()
        }
    }

    constructor(store: FileStore) {
        this.kind = 10
        this.target = File(store.filesDir, "com.crashlytics.settings.json")
    }

    /**
     * API 25 (N_MR1) and later use ContentInfoApi25. Earlier levels use ContentInfoLegacy with the
     * extra argument 1.
     */
    constructor(uri: Uri?, c_: ClipDescription?, obj: Uri?) {
        this.kind = 1
        this.target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            ContentInfoApi25(uri, c_, obj)
        else
            ContentInfoLegacy(uri, 1, c_, obj)
    }

    /**
     * Access is granted once at construction, so later reads of the field need no further setup.
     */
    constructor(field: Field) {
        this.kind = 18
        this.target = field
        field.isAccessible = true
    }

    /**
     * With no core threads and a SynchronousQueue, nothing is queued. Each task either reuses an
     * idle thread or starts a new one, with no upper bound. Idle threads end after 60 s, so the
     * pool shrinks to zero when unused.
     */
    constructor(threadFactory: NamedThreadFactory) {
        this.kind = 29
        this.target = ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            threadFactory
        )
    }
    override fun construct(): Any {
        val browseCommandObject = this.target as Constructor<*>
        try {
            return browseCommandObject.newInstance()
        } catch (ex: InstantiationException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtils.describeConstructor(
                    browseCommandObject
                ) + "' with no args",
                ex
            )
        } catch (ex: InvocationTargetException) {
            // The constructor's own exception is passed on as the cause, rather than the
            // reflective wrapper around it.
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtils.describeConstructor(
                    browseCommandObject
                ) + "' with no args", ex.cause
            )
        } catch (ex: IllegalAccessException) {
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                ex
            )
        }
    }

    override fun setMessageHandler(channel: String?, handler: MessageHandler?) {
        (this.target as MessageRouter).setMessageHandler(channel, handler)
    }

    override fun send(channel: String?, message: ByteBuffer?, reply: MessageReply?) {
        (this.target as MessageRouter).send(channel, message, reply)
    }

    override fun getStream(url: String?): InputStream? {
        var stream = (this.target as StreamProvider).getStream(url)

        // Only HTTP and HTTPS streams are wrapped in BufferedImageStream. Streams for other
        // schemes are returned unchanged.
        when (ImageDownloader.Scheme.ofUri(url)) {
            ImageDownloader.Scheme.HTTP,
            ImageDownloader.Scheme.HTTPS -> stream = BufferedImageStream(stream)
            else -> {}
        }

        return stream
    }
    /**
     * Start versions keep their insertion order, and each start version's end versions are kept
     * sorted ascending. For example, 1→2 and 1→3 both stay under start 1 as {2, 3}. A second
     * migration with the same start and end replaces the first after a warning.
     */
    fun registerHandler(vararg migrations: SchemaMigration) {
        migrations.forEach {
            val startVersion = it.startVersion
            val endVersion = it.endVersion
            // Migrations are grouped by start version, then keyed by end version
            val handlerMap =
                (this.target as LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>)
                    .getOrPut(startVersion) { TreeMap() }
            if (handlerMap.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration ${handlerMap[endVersion]} with $it")
            }
            handlerMap[endVersion] = it
        }
    }

    override fun e(view: View?): Boolean {
        val pager = view as ViewPager2
        val helper = this.target as PageAccessibilityHelper
        // Moves to the page before the current one with smooth scrolling, and only when the host
        // pager's P flag is set. true is returned either way.
        val previousItem = pager.o - 1
        val hostPager = helper.hostView as ViewPager2
        if (hostPager.P) {
            hostPager.e(previousItem, true)
        }
        return true
    }

    /**
     * Builds the record recursively. Each subtrace is wrapped in a kind-9 dispatcher, so the
     * recursion depth equals the nesting depth of the subtraces.
     */
    fun buildTrace(): TraceRecord {
        val firebaseTrace = this.target as Trace
        val builder = TraceRecord.newBuilder()
        builder.setName(firebaseTrace.w)
        builder.setClientStartTimeUs(firebaseTrace.P.c)
        builder.setDurationUs(firebaseTrace.P.c(firebaseTrace.Q))
        for (counter in firebaseTrace.x.values as Collection<MetricCounter>) {
            val name = counter.name
            builder.putCounter(counter.count.get(), name)
        }
        val subtraces = firebaseTrace.H
        if (!subtraces.isEmpty()) {
            for (subtrace in subtraces as ArrayList<Trace>) {
                builder.addSubtrace(TaskDispatcher(subtrace, 9).buildTrace())
            }
        }
        val attributes = firebaseTrace.attributes
        // copyOnWrite runs before builder.instance is mutated directly, so the builder owns its
        // own copy when attributes and sessions are written into it.
        builder.copyOnWrite()
        TraceRecord.mutableCustomAttributes(builder.instance as TraceRecord).putAll(attributes)
        // Only non-null sessions are exported
        val sessions = synchronized(firebaseTrace.z) {
            val list = ArrayList<SessionRecord>()
            for (session in firebaseTrace.z as List<SessionRecord?>) {
                if (session != null) {
                    list.add(session)
                }
            }
            Collections.unmodifiableList(list)
        }
        val protos = SessionRecord.toProtos(sessions)
        // When toProtos returns null, the record is built without sessions.
        if (protos != null) {
            val protoList = Arrays.asList(*protos)
            builder.copyOnWrite()
            TraceRecord.addAllSessions(builder.instance as TraceRecord, protoList)
        }
        return builder.build() as TraceRecord
    }
    /**
     * Counts how many leading periods of the previous manifest start before the new first period,
     * so firstPeriodId can later advance by that number. For example, if the old periods start at
     * 0, 10000 and 20000 ms and the new first period starts at 10000 ms, the count is 1.
     * source.manifest is read only while oldPeriodCount is above zero, so a null previous manifest
     * is never dereferenced.
     */
    override fun onLoadCompleted(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val parsed = loadable as ParsedLoadable
        val source = this.target as DashSource
        val info = LoadInfo(parsed.dataSource.lastHeaders, loadDurationMs)
        source.eventDispatcher.loadCompleted(info, parsed.type)
        val newManifest = parsed.result as StreamManifest
        val oldManifest = source.manifest
        val oldPeriodCount = if (oldManifest == null) 0 else oldManifest.periods.size
        val newStartMs = newManifest.getPeriod(0).startMs
        // Count the periods of the previous manifest that start before the new one
        var removedPeriodCount = 0
        while (removedPeriodCount < oldPeriodCount && source.manifest.getPeriod(removedPeriodCount).startMs < newStartMs) {
            removedPeriodCount++
        }
        run validation@{
            // Only live manifests are checked. A live manifest is rejected when it holds fewer
            // periods than the old one still has after removal. It is also rejected when its
            // publish time, converted from ms to µs by the factor 1000, is not later than
            // expiredPublishTimeUs. The value -9223372036854775807 acts as the "unset" marker for
            // that field, so an unset value skips the staleness check.
            if (newManifest.live) {
                if (oldPeriodCount - removedPeriodCount <= newManifest.periods.size) {
                    val expiredPublishTimeUs = source.expiredPublishTimeUs
                    if (expiredPublishTimeUs == -9223372036854775807L || newManifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                        source.staleReloadAttempts = 0
                        return@validation
                    }
                    Logger.warn(
                        "DashMediaSource",
                        "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + source.expiredPublishTimeUs
                    )
                } else {
                    Logger.warn("DashMediaSource", "Loaded out of sync manifest")
                }
                // staleReloadAttempts is incremented inside the comparison, so the delay uses the
                // new count minus one. The first retry waits 0 ms, the second 1000 ms, and the
                // sixth and later 5000 ms. Once the retry limit is passed, fatalError is set and
                // the old manifest stays in place.
                if (source.staleReloadAttempts++ < source.errorPolicy.getRetryLimit(parsed.type)) {
                    val delayMs = Math.min((source.staleReloadAttempts - 1) * 1000, 5000).toLong()
                    source.handler.postDelayed(source.refreshRunnable, delayMs)
                    return
                }
                source.fatalError = DashManifestStaleException()
                return
            }
        }
        source.manifest = newManifest
        val loadPending = source.loadPending
        // A pending load is kept only for live manifests. A static manifest always clears it.
        source.loadPending = newManifest.live and loadPending
        // The load start is derived from the end time. For example, elapsedRealtimeMs 50000 with
        // loadDurationMs 300 gives loadStartMs 49700.
        source.loadStartMs = elapsedRealtimeMs - loadDurationMs
        source.loadEndMs = elapsedRealtimeMs
        source.firstPeriodId += removedPeriodCount
        // The manifest URI is replaced only when this load was for the current URI, compared by
        // identity under uriLock. This stops a load that began before the URI changed from
        // overwriting the newer URI. A Location in the manifest wins over the data source's last
        // URI.
        synchronized(source.uriLock) {
            if (parsed.request.uri === source.manifestUri) {
                val location = source.manifest.location
                source.manifestUri = location ?: parsed.dataSource.lastUri
            }
        }
        val current = source.manifest
        // The clock is synced only for live manifests whose offset is still unset. Direct schemes
        // parse the value inline, the two HTTP schemes use different parsers, and NTP or a missing
        // UTCTiming element falls back to syncWithNtp. Any other scheme is a timing error. Every
        // branch returns, so processManifest at the end runs only when no sync is needed.
        if (current.live && source.clockOffsetMs == -9223372036854775807L) {
            val timing = current.utcTiming
            if (timing != null) {
                val scheme = timing.scheme
                if (!Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2014")
                    && !Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2012")
                ) {
                    if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2014")
                        && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2012")
                    ) {
                        if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2014")
                            && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")
                        ) {
                            if (!Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2014")
                                && !Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2012")
                            ) {
                                source.onTimingError(IOException("Unsupported UTC timing scheme"))
                                return
                            }
                            source.syncWithNtp()
                            return
                        }
                        source.resolveTimingOverHttp(timing, ParserSelector(14))
                        return
                    }
                    source.resolveTimingOverHttp(timing, IsoTimeParser())
                    return
                }
                try {
                    // The offset is the server time minus the local load end time. processManifest
                    // runs only when the value parses.
                    source.clockOffsetMs = MediaUtil.parseIsoDateTime(timing.value) - source.loadEndMs
                    source.processManifest(true)
                } catch (ex: ParserException) {
                    source.onTimingError(ex)
                }
                return
            }
            source.syncWithNtp()
            return
        }
        source.processManifest(true)
    }

    override fun onLoadCanceled(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val parsed = loadable as ParsedLoadable
        (this.target as DashSource).onManifestLoadCanceled(parsed, loadDurationMs)
    }
    fun onAudioSinkError(audioSinkError: Exception) {
        Logger.error("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)
        val eventDispatcher = (this.target as AudioRenderer).eventDispatcher
        val handler = eventDispatcher.handler as Handler?
        if (handler != null) {
            handler.post(AudioEventTask(eventDispatcher, audioSinkError, 8))
        }
    }

    /**
     * The poll config is forwarded only when it is non-null and a composer link exists. The dialog
     * is dismissed in every case.
     */
    fun onPollSubmit(pollConfig: PollConfig?) = with(target as AttachmentPickerDialog) {
        if (pollConfig != null) {
            val link = composerLink
            if (link != null) {
                val composer = link.composerView
                composer.c0.invoke(pollConfig)
            }
        }
        dismiss()
    }

    fun setAttachments(attachments: List<Attachment>) {
        val pollCreationDialog = target as AttachmentPickerDialog
        pollCreationDialog.attachments = attachments
        // While any attachment is selected, the ImageButton at binding.e is enabled and unchecked
        // toggles are disabled, so only checked ones stay usable. An empty list reverses both.
        val empty = attachments.isEmpty()
        val toggleBinding = pollCreationDialog.binding!!
        (toggleBinding.e as ImageButton).isEnabled = !empty
        val containerBinding = pollCreationDialog.binding!!
        val buttonsContainer = containerBinding.h as LinearLayout
        val iterator = l1_2(buttonsContainer, 0).iterator()
        while (true) {
            val children = iterator as m0_2
            if (!children.hasNext()) {
                return
            }
            val child = children.next() as View
            if (child is CheckedTextView && !child.isChecked) child.isEnabled = empty
        }
    }

    fun submitAttachments() {
        val pollCreationDialog = target as AttachmentPickerDialog
        // With no submit callback, the selection is dropped, but the dialog is still dismissed.
        pollCreationDialog.callbackSubmit?.onAttachmentsSelected(pollCreationDialog.attachments)
        pollCreationDialog.dismiss()
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject?): CrashSettings {
        // A null json throws at the !!, and a missing settings_version throws JSONException. Only
        // version 3 gets q_2(5). Any other version logs an error and falls back to
        // ParserSelector(5).
        val settingsVersion = json!!.getInt("settings_version")
        val parser: SettingsTransform
        when (settingsVersion) {
            3 -> {
                parser = q_2(5)
            }

            else -> {
                Log.e(
                    "FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + settingsVersion + ". Using default settings values.",
                    null as Throwable?
                )
                parser = ParserSelector(5)
            }
        }
        return parser.fromJson(this.target as TimeSource, json)
    }
    override fun getTaskType(): Int {
        return 1
    }

    /**
     * Adds n to the outstanding amount with a compare-and-set loop, so concurrent callers never
     * lose an update.
     */
    override fun request(n: Long) {
        val requested = this.target as AtomicLong
        var r: Long
        var u: Long
        do {
            r = requested.get()
            u = r + n
            // Saturate at Long.MAX_VALUE on overflow
            if (u < 0L) {
                u = Long.MAX_VALUE
            }
        } while (!requested.compareAndSet(r, u))
    }

    override fun onLoadStarted(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {
        val parsed = loadable as ParsedLoadable
        val source = this.target as DashSource
        val info: LoadInfo
        // The first attempt reports the request itself. Retries report the last response headers
        // and the time spent so far.
        if (retryCount == 0) {
            info = LoadInfo(parsed.request)
        } else {
            info = LoadInfo(parsed.dataSource.lastHeaders, loadDurationMs)
        }
        source.eventDispatcher.loadStarted(
            info,
            parsed.type,
            -1,
            null,
            0,
            null,
            -9223372036854775807L,
            -9223372036854775807L,
            retryCount
        )
    }
    /**
     * Parser, missing-file, cleartext, unexpected-loader and position-out-of-range errors give
     * NO_RETRY and are reported as fatal. Every other error gets a retry here whatever the
     * errorCount, with a growing delay. errorCount 1 gives 0 ms, 3 gives 2000 ms, and 7 or more
     * gives 5000 ms.
     */
    override fun onLoadError(
        loadable: Loadable?,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): RetryDecision {
        val parsed = loadable as ParsedLoadable
        val source = this.target as DashSource
        val info = LoadInfo(parsed.dataSource.lastHeaders, loadDurationMs)
        val type = parsed.type
        val retryDelayMs: Long
        if (error !is ParserException && error !is FileNotFoundException
            && error !is HttpDataSource.CleartextNotPermittedException
            && error !is Loader.UnexpectedLoaderException
            && !DataSourceException.isCausedByPositionOutOfRange(error)
        ) {
            retryDelayMs = Math.min((errorCount - 1) * 1000, 5000).toLong()
        } else {
            retryDelayMs = -9223372036854775807L
        }
        val decision: RetryDecision
        if (retryDelayMs == -9223372036854775807L) {
            decision = LoadRunner.NO_RETRY
        } else {
            decision = RetryDecision(0, retryDelayMs, false)
        }
        val fatal = !decision.isRetry()
        source.eventDispatcher.loadError(info, type, error, fatal)
        return decision
    }
    /**
     * Kind 2 wraps another dispatcher whose target is the UpdateHost. Each call builds a new
     * registry listening for the install-status broadcast. Other kinds return the host's context.
     */
    override fun provideRegistry(): Any? {
        when (kind) {
            2 -> {
                val dispatcher = this.target as TaskDispatcher
                val realRegistry = dispatcher.target as UpdateHost
                val context = realRegistry.context
                val name = "AppUpdateListenerRegistry"
                return InstallStatusRegistry(
                    PlayLogger(
                        name,
                        0
                    ), IntentFilter(
                        "com.google.android.play.core.install.ACTION_INSTALL_STATUS"
                    ), context
                )
            }

            else -> {
                return (this.target as UpdateHost).context
            }
        }
    }

    /**
     * Returns null when the file is missing or when reading or parsing fails, and any exception is
     * logged. Levels 3 and 2 are Log.DEBUG and Log.VERBOSE. The stream is closed in finally on
     * every path.
     */
    fun readCachedSettings(): JSONObject? {
        var fos: FileInputStream? = null
        val logSettings = Log.isLoggable("FirebaseCrashlytics", 3)
        if (logSettings) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null as Throwable?)
        }
        try {
            val settingsFile = this.target as File
            if (settingsFile.exists()) {
                fos = FileInputStream(settingsFile)
                val settingsJson = StreamUtils.readFully(fos)
                return JSONObject(settingsJson)
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null as Throwable?)
            }
        } catch (ignore: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", ignore)
        } finally {
            StreamUtils.closeQuietly(fos, "Error while closing settings cache file.")
        }
        return null
    }

    companion object {
        /**
         * Volatile, so a value written on one thread is seen by others without extra locking.
         */
        @Volatile
        var instance: TaskDispatcher? = null
    }
}
