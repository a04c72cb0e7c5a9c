package io.getstream.chat.android.offline.repository.domain.threads.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.util.Log
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.media3.common.e1_2
import androidx.media3.common.j0_2
import androidx.media3.common.q_2
import androidx.media3.exoplayer.c0_2
import androidx.recyclerview.widget.RecyclerView
import actions.Action
import audio.AudioRenderer
import audio.AudioSink
import audio.AudioSinkBuilder
import codecs.MessageCodec
import common.CodecFactory
import crashreports.ReportTask
import database.ThreadsDatabaseLogic
import embedding.MessengerBinding
import extractor.CaptionReader
import extractor.DiscardingTrackOutput
import extractor.Extractor
import extractor.ExtractorOutput
import extractor.TrackOutput
import functions.MapFunction
import glideutil.ThreadChecks
import glue.EmptyTreeNode
import glue.ManagerFactory
import ids.TrackIdGenerator
import image.ImageDecoders
import image.ImageRenderer
import insets.InsetsCallback
import insets.Padding
import json.JsonConfig
import lifecycles.LifecycleRemovalListener
import lifecycles.LifecycleWrapper
import logging.Loggers
import logic.CallHandler
import logic.ThreadsStateLogic
import mediautil.Checks
import mediautil.ParsableBytes
import metadata.MetadataRenderer
import motion.MotionRenderer
import processing.AudioProcessor
import reactive.ResultObserver
import samples.SampleQueue
import settings.AppSettings
import support.ContextComponent
import support.ControllerHolder
import support.MoshiAdapters
import support.ScriptEnvironment
import support.WorkId
import tagging.LoggerFactory
import text.TextRenderer
import ui.ExtensionLoader
import unnamed.FormatWriter
import video.VideoRenderer
import video.VideoRendererBuilder
import websocket.DeflateExtensions
import websocket.SocketSession
import widgets.DeferredCall
import work.WorkToken
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.t_2
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Thread as ChatThread
import io.getstream.chat.android.offline.repository.database.internal.ChatDatabase
import io.getstream.chat.android.offline.repository.domain.channel.userread.internal.ChannelUserReadEntity
import io.getstream.chat.android.offline.repository.domain.message.internal.n_2
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf
import kotlin.text.StringsKt
import kotlinx.coroutines.flow.o0_2

/**
 * Holds the library-internal branches and interfaces of the merged class f_2 (Stream Chat offline repositories and thread logic, OkHttp web socket, RxJava operators, Firebase tasks and measurement script engine, WorkManager tokens, Media3 extractors and renderers, PermissionX task chain, window insets) that no app caller picks; kept out of the build.
 */
class f_2LibraryKinds {
    OnCompleteListener<Any?>,
    OnApplyWindowInsetsListener,
    ReadWriteProperty<Any?, Any>,
    ResultObserver<Any?>,
    Callback,
    Action,
    SuccessContinuation<Any?, Any?> {
    constructor(factory: ManagerFactory?) : this(26, HashMap<Any?, Any?>(), factory)

    constructor(repositoryFacade: io.getstream.chat.android.client.persistance.repository.g_2) :
        this(12, repositoryFacade, Loggers.tagged("Chat: GetMessageListenerDatabase"))

    constructor(cardView: CardView?, recyclerView: RecyclerView?, cardView2: CardView?, textView: TextView?) :
        this(19, cardView2, textView)

    /**
     * The output array has one slot per format, filled later by createTracks.
     */
    constructor(list: List<*>) : this(8, list, arrayOfNulls<TrackOutput>(list.size))

    constructor(initializer: () -> Any) : this(13, lazy(initializer), null)

    constructor(database: ChatDatabase?) : this(0, null, null) {
        val moshi = JsonConfig.moshi
        MoshiAdapters.adapter(moshi, typeOf<List<String>>())
        MoshiAdapters.adapter(moshi, typeOf<List<ChannelUserReadEntity>>())
        primary = database
        io.getstream.chat.android.offline.repository.domain.channelconfig.internal.b_2(database, 2, false)
        secondary = io.getstream.chat.android.offline.repository.domain.channel.internal.f_2(database, 18)
    }

    constructor(stateLogic: ThreadsStateLogic, databaseLogic: ThreadsDatabaseLogic) : this(16, stateLogic, null) {
        secondary = LoggerFactory.create(this, "Chat:QueryThreadsLogic")
        ArrayList<Any?>()
    }

    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            4 -> {
                // Group the operators by the handler that evaluates them; secondary is the fallback handler.
                primary = HashMap<String, t_2>()
                secondary = t_2(6)
                val bitwise = t_2(0)
                val bitwiseOps = bitwise.a
                bitwiseOps.add(zzbl.BITWISE_AND)
                bitwiseOps.add(zzbl.BITWISE_LEFT_SHIFT)
                bitwiseOps.add(zzbl.BITWISE_NOT)
                bitwiseOps.add(zzbl.BITWISE_OR)
                bitwiseOps.add(zzbl.BITWISE_RIGHT_SHIFT)
                bitwiseOps.add(zzbl.BITWISE_UNSIGNED_RIGHT_SHIFT)
                bitwiseOps.add(zzbl.BITWISE_XOR)
                register(bitwise)
                val comparison = t_2(1)
                val comparisonOps = comparison.a
                comparisonOps.add(zzbl.EQUALS)
                comparisonOps.add(zzbl.GREATER_THAN)
                comparisonOps.add(zzbl.GREATER_THAN_EQUALS)
                comparisonOps.add(zzbl.IDENTITY_EQUALS)
                comparisonOps.add(zzbl.IDENTITY_NOT_EQUALS)
                comparisonOps.add(zzbl.LESS_THAN)
                comparisonOps.add(zzbl.LESS_THAN_EQUALS)
                comparisonOps.add(zzbl.NOT_EQUALS)
                register(comparison)
                val control = t_2(2)
                val controlOps = control.a
                controlOps.add(zzbl.APPLY)
                controlOps.add(zzbl.BLOCK)
                controlOps.add(zzbl.BREAK)
                controlOps.add(zzbl.CASE)
                controlOps.add(zzbl.DEFAULT)
                controlOps.add(zzbl.CONTINUE)
                controlOps.add(zzbl.DEFINE_FUNCTION)
                controlOps.add(zzbl.FN)
                controlOps.add(zzbl.IF)
                controlOps.add(zzbl.QUOTE)
                controlOps.add(zzbl.RETURN)
                controlOps.add(zzbl.SWITCH)
                controlOps.add(zzbl.TERNARY)
                register(control)
                val logical = t_2(3)
                val logicalOps = logical.a
                logicalOps.add(zzbl.AND)
                logicalOps.add(zzbl.NOT)
                logicalOps.add(zzbl.OR)
                register(logical)
                val loops = t_2(4)
                val loopOps = loops.a
                loopOps.add(zzbl.FOR_IN)
                loopOps.add(zzbl.FOR_IN_CONST)
                loopOps.add(zzbl.FOR_IN_LET)
                loopOps.add(zzbl.FOR_LET)
                loopOps.add(zzbl.FOR_OF)
                loopOps.add(zzbl.FOR_OF_CONST)
                loopOps.add(zzbl.FOR_OF_LET)
                loopOps.add(zzbl.WHILE)
                register(loops)
                val math = t_2(5)
                val mathOps = math.a
                mathOps.add(zzbl.ADD)
                mathOps.add(zzbl.DIVIDE)
                mathOps.add(zzbl.MODULUS)
                mathOps.add(zzbl.MULTIPLY)
                mathOps.add(zzbl.NEGATE)
                mathOps.add(zzbl.POST_DECREMENT)
                mathOps.add(zzbl.POST_INCREMENT)
                mathOps.add(zzbl.PRE_DECREMENT)
                mathOps.add(zzbl.PRE_INCREMENT)
                mathOps.add(zzbl.SUBTRACT)
                register(math)
                val misc = t_2(7)
                val miscOps = misc.a
                miscOps.add(zzbl.ASSIGN)
                miscOps.add(zzbl.CONST)
                miscOps.add(zzbl.CREATE_ARRAY)
                miscOps.add(zzbl.CREATE_OBJECT)
                miscOps.add(zzbl.EXPRESSION_LIST)
                miscOps.add(zzbl.GET)
                miscOps.add(zzbl.GET_INDEX)
                miscOps.add(zzbl.GET_PROPERTY)
                miscOps.add(zzbl.NULL)
                miscOps.add(zzbl.SET_PROPERTY)
                miscOps.add(zzbl.TYPEOF)
                miscOps.add(zzbl.UNDEFINED)
                miscOps.add(zzbl.VAR)
                register(misc)
            }
            5 -> {
            }
            11 -> {
                primary = Any()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            else -> {
                primary = HashMap<Any?, Any?>()
            }
        }
    }

    constructor(binding: MessengerBinding?, packageManager: PackageManager?) : this(9, null, null) {
        val handler = CallHandler(this, 1)
        primary = packageManager
        com.nostra13.universalimageloader.core.e_2(binding, 19, "flutter/processtext", MessageCodec.instance).I(handler)
    }

    constructor(context: Context?) : this(2, context, CodecFactory(context, 2))

    /**
     * The handler is kept only when a listener is given, and it must then be non-null.
     */
    constructor(handler: Handler?, listener: c0_2?) : this(28, if (listener != null) handler!! else null, listener)

    constructor(loader: ExtensionLoader?) : this(29, loader, AtomicBoolean(false))

    fun addTask(task: com.permissionx.guolindev.request.a_2) {
        // The first task added becomes the head. Each later task is linked from the previous tail
        // through b, forming a chain in insertion order.
        if (primary as com.permissionx.guolindev.request.a_2? == null) {
            primary = task
        }
        val prevTask = secondary as com.permissionx.guolindev.request.a_2?
        if (prevTask != null) {
            prevTask.b = task
        }
        secondary = task
    }

    override fun onError(t: Throwable) {
        (primary as ResultObserver<Any?>).onError(t)
    }

    override fun onSubscribe(d: Disposable) {
        (primary as ResultObserver<Any?>).onSubscribe(d)
    }

    override fun onFailure(call: Call, e: IOException) {
        (primary as SocketSession).fail(e)
    }

    override fun call() {
        val scheduler = secondary as rx.internal.schedulers.b_2
        // The action is skipped once the scheduler's flag is set.
        if (scheduler.e.e) {
            return
        }
        (primary as Action).call()
    }

    override fun onResponse(call: Call, response: Response) {
        val exchange = response.L
        // If the upgrade check or stream creation throws, the session is failed, the response is
        // closed and the exchange is ended before returning, so no extension parsing happens.
        val streams = try {
            (primary as SocketSession).checkUpgrade(response, exchange)
            exchange!!.g()
        } catch (e: IOException) {
            (primary as SocketSession).fail(e)
            HttpUtil.closeQuietly(response)
            if (exchange != null) {
                exchange.d(true, true, null)
            }
            return
        }
        val responseHeaders = response.s
        val size = responseHeaders.size()
        var permessageDeflateSupported = false
        var clientNoContextTakeover = false
        var serverNoContextTakeover = false
        var unknownValues = false
        var clientMaxWindowBits: Int? = null
        var serverMaxWindowBits: Int? = null

        var i = 0
        // Every header named Sec-WebSocket-Extensions is scanned, so the flags accumulate across
        // repeated headers as well as across comma-separated offers.
        while (i < size) {
            if (responseHeaders.d(i).equals("Sec-WebSocket-Extensions", ignoreCase = true)) {
                val header = responseHeaders.i(i)
                var pos = 0
                while (pos < header.length) {
                    val extensionEnd = HttpUtil.delimiterOffset(header, ',', pos)
                    val extensionTokenEnd = HttpUtil.delimiterOffset(header, ';', pos, extensionEnd)
                    val name = HttpUtil.trimSubstring(pos, extensionTokenEnd, header)
                    // Skipping past the ';' puts pos at the first parameter of this extension.
                    // When there is no ';', pos moves beyond extensionEnd and the parameter loop
                    // below does not run.
                    pos = extensionTokenEnd + 1
                    if (!name.equals("permessage-deflate", ignoreCase = true)) {
                        unknownValues = true  // Not a permessage-deflate extension.
                        continue
                    }
                    // A second permessage-deflate offer is flagged but still parsed, so its
                    // parameters can also set the duplicate flags.
                    if (permessageDeflateSupported) unknownValues = true  // Duplicate permessage-deflate extension!

                    permessageDeflateSupported = true
                    // Parameters are read only up to the ',' that ends this extension. Parsing
                    // then resumes at the next extension in the same header value.
                    while (pos < extensionEnd) {
                        val parameterEnd = HttpUtil.delimiterOffset(header, ';', pos, extensionEnd)
                        val assignmentEnd = HttpUtil.delimiterOffset(header, '=', pos, parameterEnd)
                        val parameterName = HttpUtil.trimSubstring(pos, assignmentEnd, header)
                        // A parameter without '=' gets a null value. That is required for the
                        // no_context_takeover flags and rejected for the window-bits parameters.
                        val parameterValue: String? = if (assignmentEnd < parameterEnd) {
                            StringsKt.H(HttpUtil.trimSubstring(assignmentEnd + 1, parameterEnd, header))
                        } else {
                            null
                        }
                        pos = parameterEnd + 1

                        if (parameterName.equals("client_max_window_bits", ignoreCase = true)) {
                            if (clientMaxWindowBits != null) unknownValues = true  // Duplicate client_max_window_bits!
                            // A missing or non-numeric value leaves clientMaxWindowBits null,
                            // which the next line reports as an unknown value.
                            clientMaxWindowBits = parameterValue?.toIntOrNull()
                            if (clientMaxWindowBits == null) unknownValues = true  // Not a valid integer.
                        } else if (parameterName.equals("client_no_context_takeover", ignoreCase = true)) {
                            if (clientNoContextTakeover) unknownValues = true  // Duplicate client_no_context_takeover!
                            if (parameterValue != null) {
                                unknownValues = true  // Unexpected value.
                            }
                            clientNoContextTakeover = true
                        } else if (parameterName.equals("server_max_window_bits", ignoreCase = true)) {
                            if (serverMaxWindowBits != null) unknownValues = true  // Duplicate server_max_window_bits!
                            serverMaxWindowBits = parameterValue?.toIntOrNull()
                            if (serverMaxWindowBits == null) unknownValues = true  // Not a valid integer.
                        } else if (parameterName.equals("server_no_context_takeover", ignoreCase = true)) {
                            if (serverNoContextTakeover) unknownValues = true  // Duplicate server_no_context_takeover!
                            if (parameterValue != null) {
                                unknownValues = true  // Unexpected value.
                            }
                            serverNoContextTakeover = true
                        } else {
                            unknownValues = true  // Unknown parameter.
                        }
                    }
                }
            }
            i++
        }
        // The parsed flags are stored on the session even when the values are rejected just below.
        val deflateExtensions = DeflateExtensions(
            permessageDeflateSupported,
            clientMaxWindowBits,

            clientNoContextTakeover,
            serverMaxWindowBits,

            serverNoContextTakeover,
            unknownValues
        )
        (primary as SocketSession).extensions = deflateExtensions

        // These extension values are unsupported. Fail the connection.
        if (unknownValues ||
            clientMaxWindowBits != null ||
            (serverMaxWindowBits != null && serverMaxWindowBits !in 8..15)
        ) {
            val webSocketCall = primary as SocketSession
            // The message queue is cleared and the close is issued under the session's own
            // monitor, so no other thread can enqueue between the two steps.
            synchronized(webSocketCall) {
                webSocketCall.messageQueue.clear()
                webSocketCall.close(1010, "unexpected Sec-WebSocket-Extensions in response header")
            }
        }
        // Streams are still initialised and the reader loop is started after a close was
        // requested, so the close handshake can go out over the upgraded connection.
        try {
            val name = HttpUtil.clientName + " WebSocket " + (secondary as Request).a.h()
            (primary as SocketSession).initStreams(name, streams)
            (primary as SocketSession).loopReader()
        } catch (e: Exception) {
            (primary as SocketSession).fail(e)
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        val existingValue = secondary
        // A value assigned through setValue takes precedence, and the lazy initializer runs only
        // while nothing has been set.
        return existingValue ?: (primary as Lazy<Any>).value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {
        secondary = value
    }

    fun register(t: t_2) {
        // Each operation name maps to one group. A name registered twice would keep the last
        // group.
        for (operation in t.a) {
            val operationName = (operation as zzbl).zzb().toString()
            (primary as HashMap<String, t_2>)[operationName] = t
        }
    }

    override fun then(result: Any?): Task<Any?> {
        val settings = result as AppSettings?
        val reportTask = secondary as ReportTask

        if (settings == null) {
            // With no settings, cached reports are not sent and the continuation completes with
            // null.
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult<Any?>(null)
        }
        val holder = reportTask.owner as ControllerHolder
        val sameHolder = reportTask.owner as ControllerHolder
        com.google.firebase.crashlytics.internal.common.a_2.b(
            holder.controller as com.google.firebase.crashlytics.internal.common.a_2
        )

        val controller = sameHolder.controller as com.google.firebase.crashlytics.internal.common.a_2
        controller.l.q(null, primary as Executor)
        controller.p.trySetResult(null)
        return Tasks.forResult<Any?>(null)
    }

    override fun onComplete(task: Task<Any?>) {
        val tracker = primary as tasks.TaskTracker
        val key = secondary as TaskCompletionSource<*>?
        synchronized(tracker.lock) {
            tracker.pending.remove(key)
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        // A copy of the initial padding is handed on, so the callback cannot change the stored
        // original.
        val listener = primary as InsetsCallback
        val initialPadding = secondary as Padding
        val padding = Padding()
        padding.start = initialPadding.start
        padding.top = initialPadding.top
        padding.end = initialPadding.end
        padding.bottom = initialPadding.bottom
        return listener.onApply(view, windowInsetsCompat, padding)
    }

    fun evaluate(environment: ScriptEnvironment, value: o_2): o_2 {
        val internalMap = primary as HashMap<String, t_2>
        g3_2.i(environment)
        if (value is com.google.android.gms.internal.measurement.p_2) {
            val arguments = value.e
            val methodName = value.c
            // Operation names with no registered group fall back to the handler held in secondary.
            // Values that are not calls are returned unchanged.
            val method = if (internalMap.containsKey(methodName)) {
                internalMap[methodName] as t_2
            } else {
                secondary as t_2
            }
            return method.a(methodName, environment, arguments)
        }
        return value
    }

    fun removeMessage(message: Message) {
        val localThreadStore = (primary as ThreadsStateLogic).store as n_2
        val threads = localThreadStore.a as LinkedHashMap<String, ChatThread>

        // A root message with a stored thread removes the whole thread. Otherwise only the
        // matching entry in the parent's latest replies is removed, and nothing happens if it is
        // absent.
        if (message.parentId == null && threads.containsKey(message.id)) {
            val threadId = message.id
            threads.remove(threadId)
            val flow = localThreadStore.b as o0_2?
            if (flow != null) {
                // Observers receive a fresh list copy, in the map's insertion order, after every
                // change.
                flow.j(threads.values.toList())
            }
        } else if (message.parentId != null) {
            val parentId = message.parentId
            val messageToBeDeleted = message.id
            if (parentId != null) {
                val thread = threads[parentId]
                if (thread != null) {
                    val index = thread.latestReplies.indexOfFirst { reply -> reply.id == messageToBeDeleted }
                    // The store is republished only when a reply was actually removed.
                    if (index > -1) {
                        val newReplies = thread.latestReplies.toMutableList()
                        newReplies.removeAt(index)
                        threads[parentId] = thread.copy(latestReplies = newReplies)
                        val flow = localThreadStore.b as o0_2?
                        if (flow != null) {
                            flow.j(threads.values.toList())
                        }
                    }
                }
            }
        }
    }

    /**
     * Keys are copied into pastQueries first, so the map is never modified while it is being
     * iterated. Returns an empty list when no entry matches.
     */
    fun removeAll(workSpecId: String): List<Any?> = synchronized(primary!!) {
        val map = secondary as LinkedHashMap<WorkId, Any?>
        val pastQueries = map.filterKeys { it.workSpecId == workSpecId }

        for (key in pastQueries.keys) {
            (secondary as LinkedHashMap<WorkId, Any?>).remove(key)
        }
        // Values come back in the map's insertion order.
        pastQueries.values.toList()
    }


    fun trackForType(trackType: Int): TrackOutput {
        // Track types and sample queues are matched by index. An unmatched type gets a discarding
        // output, so its samples are dropped.
        for (i in (primary as IntArray).indices) {
            if (trackType == (primary as IntArray)[i]) {
                return (secondary as Array<SampleQueue>)[i]
            }
        }
        Checks.warn("BaseMediaChunkOutput", "Unmatched track of type: $trackType")
        return DiscardingTrackOutput()
    }

    fun addMessage(message: Message) {
        val stateLogic = primary as ThreadsStateLogic
        val localThreadStore = stateLogic.store as n_2
        val thread = (localThreadStore.a as LinkedHashMap<String, ChatThread>)[message.id]

        // A message that does not start a stored thread is treated as a reply. It is ignored when
        // it has no parent, or when the parent thread is not stored.
        if (thread == null) {
            // add reply to parent thread
            val replyStore = stateLogic.store as n_2
            val parentId = message.parentId
            if (parentId != null) {
                val parentThread = (replyStore.a as LinkedHashMap<String, ChatThread>)[parentId]
                if (parentThread != null) {
                    replyStore.g(listOf(com.bumptech.glide.d_2.F(parentThread, message)))
                }
            }
            return
        }
        // update the thread started by this message in the local store
        localThreadStore.g(listOf(com.bumptech.glide.d_2.E(thread, message)))
    }

    fun consume(presentationTimeUs: Long, data: ParsableBytes) {
        // Only user data with the expected header and type is handed to the caption reader.
        if (data.bytesLeft() >= 9) {
            val header = data.readInt()
            val identifier = data.readInt()
            val dataType = data.readUnsignedByte()
            // Payloads shorter than 9 bytes, or with any other header, identifier or type, are
            // dropped without reaching the caption reader. The three reads advance the buffer by
            // 4, 4 and 1 bytes.
            if (header == 434 && identifier == 1195456820 && dataType == 3) {
                CaptionReader.consume(presentationTimeUs, data, this.secondary as Array<TrackOutput?>)
            }
        }
    }

    fun createExtractor(vararg args: Any?): Extractor? {
        // The AtomicBoolean doubles as the lock and as a latch. After the first
        // ClassNotFoundException it stays true, so later calls return null without retrying the
        // lookup.
        val extensionConstructor = synchronized(secondary as AtomicBoolean) {
            if (!(secondary as AtomicBoolean).get()) {
                try {
                    (primary as ExtensionLoader).getConstructor()
                } catch (e: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    // Any lookup failure other than a missing class is raised to the caller and
                    // does not set the latch.
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }
        // Null means the extension is not available, and callers get null instead of an exception.
        if (extensionConstructor == null) {
            return null
        }
        return try {
            extensionConstructor.newInstance(*args) as Extractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    fun buildRenderers(
        eventHandler: Handler,
        videoListener: c0_2?,
        audioListener: c0_2?,
        textOutput: c0_2?,
        metadataOutput: c0_2?
    ): Array<androidx.media3.exoplayer.f_2> {
        val renderersList = ArrayList<androidx.media3.exoplayer.f_2>()

        val context = primary as Context
        val videoBuilder = VideoRendererBuilder(context)
        val codecFactory = secondary as CodecFactory?
        videoBuilder.codecFactory = codecFactory
        videoBuilder.joiningTimeMs = 5000L
        videoBuilder.eventHandler = eventHandler
        videoBuilder.eventListener = videoListener
        videoBuilder.maxDroppedFrames = 50
        // A builder can be built once. The event handler and listener must both be set or both be
        // unset.
        Checks.checkState(!videoBuilder.built)
        val builderHandler = videoBuilder.eventHandler
        Checks.checkState(
            builderHandler == null && videoBuilder.eventListener == null ||
                builderHandler != null && videoBuilder.eventListener != null
        )
        videoBuilder.built = true
        renderersList.add(VideoRenderer(videoBuilder))

        val sinkBuilder = AudioSinkBuilder(context)
        Checks.checkState(!sinkBuilder.built)
        sinkBuilder.built = true
        // Defaults are filled in only when the builder has no processors or context provider.
        if (sinkBuilder.processors == null) {
            sinkBuilder.processors = com.nostra13.universalimageloader.core.e_2(arrayOf<AudioProcessor>())
        }
        if (sinkBuilder.contextProvider == null) {
            sinkBuilder.contextProvider = ContextComponent(context, 7)
        }
        val audioSink = AudioSink(sinkBuilder)
        renderersList.add(AudioRenderer(primary as Context, codecFactory, eventHandler, audioListener, audioSink))
        val textLooper = eventHandler.looper
        renderersList.add(TextRenderer(textOutput, textLooper))
        val metadataLooper = eventHandler.looper
        renderersList.add(MetadataRenderer(metadataOutput, metadataLooper))
        renderersList.add(MetadataRenderer(metadataOutput, metadataLooper))
        renderersList.add(MotionRenderer())
        renderersList.add(ImageRenderer(ImageDecoders.DEFAULT))

        return renderersList.toTypedArray()
    }

    fun contains(id: WorkId): Boolean {
        synchronized(primary!!) {
            return (secondary as LinkedHashMap<WorkId, WorkToken>).containsKey(id)
        }
    }

    fun findMessage(messageId: String): Message? {
        val localThreadStore = (primary as ThreadsStateLogic).store as n_2
        val threads = localThreadStore.a as LinkedHashMap<String, ChatThread>

        // A thread's parent message is found by key directly. Replies are searched only through
        // each thread's latest replies, so older replies are not found.
        threads[messageId]?.parentMessage?.let { return it }

        val allReplies: MutableList<Message> = ArrayList()
        for ((_, thread) in threads) {
            allReplies.addAll(thread.latestReplies)
        }

        return allReplies.find { it.id == messageId }
    }

    fun createTracks(extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator) {
        val trackOutputs = secondary as Array<TrackOutput?>
        // One output is created per caption format, at the same index, and each call generates a
        // new id. A format that is not CEA-608 or CEA-708 fails the argument check.
        for (i in trackOutputs.indices) {
            idGenerator.generateNewId()
            idGenerator.checkInitialized()
            val output = extractorOutput.track(idGenerator.trackId, 3)
            val captionFormat = (primary as List<*>)[i] as q_2
            val sampleMimeType: String? = captionFormat.n
            val mimeTypeIsValid = "application/cea-608" == sampleMimeType || "application/cea-708" == sampleMimeType
            Checks.checkArgument("Invalid closed caption MIME type provided: $sampleMimeType", mimeTypeIsValid)

            val formatBuilder = androidx.media3.common.p_2()
            idGenerator.checkInitialized()
            formatBuilder.a = idGenerator.formatId as String?
            formatBuilder.l = j0_2.n("video/mp2t")
            formatBuilder.m = j0_2.n(sampleMimeType)
            formatBuilder.e = captionFormat.e
            formatBuilder.d = captionFormat.d
            formatBuilder.H = captionFormat.I
            formatBuilder.p = captionFormat.q
            FormatWriter.emit(formatBuilder, output)
            trackOutputs[i] = output
        }
    }

    @Synchronized
    fun snapshot(): Map<Any?, Any?> {
        // The snapshot is built lazily and then cached. Later changes to primary are not seen
        // unless secondary is reset to null.
        if (secondary as Map<Any?, Any?>? == null) {
            secondary = Collections.unmodifiableMap(HashMap(primary as HashMap<Any?, Any?>))
        }
        return secondary as Map<Any?, Any?>
    }

    fun notifyListener(event: e1_2?) {
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(DeferredCall(23, this, event))
        }
    }

    fun getOrCreate(
        context: Context,
        glide: Glide,
        lifecycle: Lifecycle,
        childFragmentManager: FragmentManager,
        isParentVisible: Boolean
    ): RequestManager {
        ThreadChecks.assertMainThread()
        ThreadChecks.assertMainThread()
        val requestManagers = primary as HashMap<Lifecycle, RequestManager>
        val existing = requestManagers[lifecycle]
        // One RequestManager is kept per Lifecycle. The listener removes the entry when that
        // lifecycle ends, so a later call creates a new one.
        if (existing == null) {
            val lifecycleWrapper = LifecycleWrapper(lifecycle)
            val treeNode = EmptyTreeNode()
            val requestManager = RequestManager(glide, lifecycleWrapper, treeNode, context)
            requestManagers[lifecycle] = requestManager
            lifecycleWrapper.addListener(LifecycleRemovalListener(this, lifecycle))
            // Requests are resumed immediately only when the parent is visible.
            if (isParentVisible) {
                requestManager.b()
            }
            return requestManager
        }
        return existing
    }

    fun remove(id: WorkId): WorkToken? {
        synchronized(primary!!) {
            return (secondary as LinkedHashMap<WorkId, WorkToken>).remove(id)
        }
    }

    fun tokenFor(id: WorkId): WorkToken {
        synchronized(primary!!) {
            val tokens = secondary as LinkedHashMap<WorkId, WorkToken>
            // The same WorkId always maps to the same token until remove drops it, and the lock on
            // primary keeps concurrent callers from creating two.
            return tokens.getOrPut(id) { WorkToken(id) }
        }
    }

    companion object {
        @JvmStatic
        fun acquire(context: Context): f_2? {
            // Create a file and a channel for locking and use a lock on the file. This allows for coordination
            // across multiple processes.
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val tmpFile = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(tmpFile, "rw").channel
                // lock() blocks until no other process holds the file, which serialises work
                // across processes.
                lock = channel.lock()
                return f_2(21, channel, lock)
            } catch (e: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: Error) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            }
            // On any failure the partially acquired lock and channel are released, and null tells
            // the caller that no lock is held.
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }
    }

    fun release() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (ex: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", ex)
        }
    }

    override fun onSuccess(t: Any?) {
        // A mapper that throws, or that returns null, is routed to onError, and the downstream
        // never sees onSuccess.
        val value = try {
            val mapped = (secondary as MapFunction<Any?, Any?>).apply(t)
            Objects.requireNonNull(mapped, "The mapper function returned a null value.")
            mapped
        } catch (ex: Throwable) {
            rx.exceptions.a_2.z(ex)
            this.onError(ex)
            return
        }
        (primary as ResultObserver<Any?>).onSuccess(value)
    }
}
