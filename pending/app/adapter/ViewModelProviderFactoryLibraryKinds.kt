package app.adapter

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.ImageHeaderParser
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.common.collect.ImmutableList
import api2.DataSource2
import app.chat2.ChatMultiFunction
import app.dispatch3.LeadAnswerReset
import app.factory.LmsHomeLoadListener
import app.imagecache.LimitedInputStream
import app.imagecache.Preconditions
import app.velrivik.ArrayPool
import app.velmelor.CallbackAdapter
import app.util4.ColorUtils
import strings.StringJoinHelper
import bitmap.BitmapResource
import bitmap.ImageReader
import bitmappool.BitmapPool
import bytes.ByteStringEncoding
import callbacks.ValueCallback
import common.Logger2
import engine.SizedBitmap
import extractor.DefaultExtractorInput
import extractor.Extractor
import extractor.ExtractorsFactory
import gif.GifDrawable
import imageloading.ViewCallback
import io.getstream.log.Priority
import logging.LoggerDelegates
import options.Options
import output.ExtractorOutput
import io.reactivex.rxjava3.core.Completable
import streamlog.TaggedLogger
import strings.StringConcat
import tasks.RequestTimeouts
import text.transform.LowerCaseTransformer
import text.transform.MultiModeTransformer
import text.transform.TextTransformer
import text.transliteration.DefaultTransliterator
import transcode.GifDrawableBytesTranscoder
import transcode.ResourceTranscoder
import upstream.DataReader
import viewmodel.MutableCreationExtras
import viewmodelkeys.ViewModelKeys
import java.io.BufferedReader
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLEncoder
import java.util.Objects
import java.util.UUID
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import javax.net.ssl.HttpsURLConnection

/**
 * Kinds of the minified ViewModelProviderFactory that are library internals (Stream suggestion list binding and input filter, Glide image reader and transcoder, media3 extractor selection, Crashlytics settings GET, OkHttp multipart, ViewModelProvider internals, Firebase timeouts): no app caller picks them; kept here out of the build.
 */
class ViewModelProviderFactoryLibraryKinds {
    constructor(group: ViewGroup, view: View, view1: View, group1: ViewGroup, i: Int) {
        variant = i
        first = view
        second = view1
        third = group1
    }


    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        variant = 12
        first = store
        second = factory
        third = extras
    }

    constructor(url: String, queryParams: HashMap<String, String>) {
        variant = 18
        first = url
        second = queryParams
        // Starts as an empty header map, filled through putParam before executeGet runs.
        third = HashMap<String, String>()
    }

    constructor(target: io.getstream.chat.android.state.event.handler.internal.batch.d_2) {
        variant = 16
        val transliterator = DefaultTransliterator()
        first = target
        second = LoggerDelegates.taggedLogger(this, "Chat:InputQueryFilter")
        // Transformers are listed in order: lower-casing first, then the default
        // MultiModeTransformer, then one with transliteration.
        val transformers = arrayOf<TextTransformer>(
            LowerCaseTransformer(),
            MultiModeTransformer(),
            MultiModeTransformer(transliterator)
        )
        third = MultiModeTransformer(transformers)
    }

    constructor(h1: ConstraintLayout, view: ImageView, o: ShapeableImageView, e1: FrameLayout, bar: ProgressBar) {
        variant = 2
        second = h1
        third = o
        first = e1
    }

    constructor(factory: ExtractorsFactory) {
        variant = 11
        first = factory
    }

    constructor(stream: LimitedInputStream, parsers: ArrayList<*>, arrayPool: ArrayPool) {
        variant = 10
        Preconditions.checkNotNull(arrayPool, "Argument must not be null")
        second = arrayPool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        third = parsers
        // Both arguments are checked for null before the stream is wrapped with the array pool.
        first = com.bumptech.glide.load.data.i_2(stream, arrayPool)
    }

    constructor() {
        variant = 9
        val uuid: String = UUID.randomUUID().toString()
        // first holds the UTF-8 bytes of a fresh random UUID string, so each instance gets a
        // different value.
        first = ByteStringEncoding.encodeUtf8(uuid)
        second = okhttp3.d0_2.e
        third = ArrayList<Any?>()
    }

    companion object {
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildQueryUrl(s: String, map: HashMap<*, *>): String {
            val builder = StringBuilder()
            val iterator = map.entries.iterator()
            val entry = iterator.next()
            builder.append(entry.key as String)
            builder.append("=")
            builder.append(if (entry.value != null) URLEncoder.encode(entry.value as String, "UTF-8") else "")
            while (iterator.hasNext()) {
                val entry1 = iterator.next()
                builder.append("&")
                builder.append(entry1.key as String)
                builder.append("=")
                builder.append(if (entry1.value != null) URLEncoder.encode(entry1.value as String, "UTF-8") else "")
            }
            val s2 = builder.toString()
            if (s2.isEmpty()) {
                return s
            }
            if (s.contains("?")) {
                return StringConcat.concatPair(s, if (!s.endsWith("&")) "&" + s2 else s2)
            }
            return StringConcat.concatTriple(s, "?", s2)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, layout: FrameLayout): ViewModelProviderFactory {
            inflater.inflate(R.layout.stream_ui_suggestion_list_view, layout)
            // i tracks the id being looked up, so the exception names the first missing view.
            var i: Int = R.id.commandsTitleTextView
            val textView = com.bumptech.glide.d_2.k(R.id.commandsTitleTextView, layout) as TextView?
            if (textView != null) {
                i = R.id.suggestionsCardView
                val materialCardView = com.bumptech.glide.d_2.k(R.id.suggestionsCardView, layout) as MaterialCardView?
                if (materialCardView != null) {
                    i = R.id.suggestionsRecyclerView
                    val recyclerView = com.bumptech.glide.d_2.k(R.id.suggestionsRecyclerView, layout) as RecyclerView?
                    if (recyclerView != null) {
                        return ViewModelProviderFactory(layout, textView, materialCardView, recyclerView, 5)
                    }
                }
            }
            val resourceName: String = layout.getResources().getResourceName(i)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        val list = third as List<*>
        val stream = (first as com.bumptech.glide.load.data.i_2).e as com.bumptech.glide.load.resource.bitmap.a_2
        // Orientation, type and decode each read the same buffered stream, so it is reset to the
        // start before each use.
        stream.reset()
        return ColorUtils.readOrientation(list, stream, second as ArrayPool)
    }

    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        val stream = (first as com.bumptech.glide.load.data.i_2).e as com.bumptech.glide.load.resource.bitmap.a_2
        stream.reset()
        return BitmapFactory.decodeStream(stream, null, options)
    }

    override fun stopGrowingBuffers() {
        val stream = (first as com.bumptech.glide.load.data.i_2).e as com.bumptech.glide.load.resource.bitmap.a_2
        synchronized(stream) { stream.h = stream.c.size }
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType {
        val list = third as List<*>
        val stream = (first as com.bumptech.glide.load.data.i_2).e as com.bumptech.glide.load.resource.bitmap.a_2
        stream.reset()
        return ColorUtils.getImageType(list, stream, second as ArrayPool)
    }

    override fun transcode(resource: SizedBitmap<Drawable>, options: Options): SizedBitmap<ByteArray>? {
        val drawable: Drawable = resource.get()
        if (drawable is BitmapDrawable) {
            return (second as com.canhub.cropper.f_2).g(
                BitmapResource.obtain(drawable.bitmap, first as BitmapPool),
                options
            )
        }
        if (drawable is GifDrawable) {
            @Suppress("UNCHECKED_CAST")
            return (third as GifDrawableBytesTranscoder).transcode(resource as SizedBitmap<GifDrawable>, options)
        }
        // Drawables that are neither bitmaps nor GIFs cannot be transcoded, so null is returned.
        return null
    }

    @Throws(IOException::class)
    fun executeGet(): LeadAnswerReset {
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        try {
            val url: String = buildQueryUrl(first as String, second as HashMap<*, *>)
            val message = "GET Request URL: " + url
            // Level 2 is Log.VERBOSE, so the URL is only logged when verbose logging is enabled
            // for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            connection = URL(url).openConnection() as HttpsURLConnection
            // Both timeouts are 10000 ms, i.e. 10 seconds.
            connection.setReadTimeout(10000)
            connection.setConnectTimeout(10000)
            connection.setRequestMethod("GET")
            // Header pairs come from the map created by the URL constructor and filled through
            // putParam.
            for (entry in (third as HashMap<*, *>).entries) {
                connection.addRequestProperty(entry.key as String, entry.value as String)
            }
            connection.connect()
            val responseCode: Int = connection.getResponseCode()
            // For HTTP error codes, getInputStream throws IOException, so the response code is
            // only returned together with a readable body.
            stream = connection.getInputStream()
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                val buffer = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                body = builder.toString()
            }
            return LeadAnswerReset(responseCode, body)
        } finally {
            stream?.close()
            connection?.disconnect()
        }
    }

    fun filterItems(items: ArrayList<*>, query: String): List<*> {
        val logger = (second as Lazy<*>).value as TaggedLogger
        val validator = logger.validator
        val priority = Priority.DEBUG
        val tag = logger.tag
        // The debug line is built only when the logger's validator allows DEBUG for its tag.
        if (validator.isLoggable(priority, tag)) {
            logger.delegate.log(priority, tag, "[filter] query: \"" + query + "\", items.size: " + items.size, null)
        }
        // The query is transformed once, before the per-item mapping, rather than once for each
        // item.
        val transformed = (third as MultiModeTransformer).transform(query)
        @Suppress("UNCHECKED_CAST")
        val candidates = items.asSequence()
            .map(ValueCallback(20, this, transformed) as (Any?) -> Any?)
            .filter(ChatMultiFunction(1) as (Any?) -> Boolean) as Sequence<Comparable<Any>>
        @Suppress("UNCHECKED_CAST")
        return candidates.sorted()
            .onEach(LmsHomeLoadListener(this, 28) as (Comparable<Any>) -> Unit)
            .map(ChatMultiFunction(2) as (Comparable<Any>) -> Any?)
            .toList()
    }

    fun getLength(): Long {
        val input = third as DefaultExtractorInput?
        if (input != null) {
            return input.position
        }
        // -1 means no input has been created yet by selectExtractor.
        return -1L
    }

    fun <T : ViewModel> getViewModel(key: String, modelClass: KClass<T>): T {
        val factory = second as ViewModelProvider.Factory
        val store = first as ViewModelStore
        @Suppress("UNCHECKED_CAST")
        val viewModels = store.a as LinkedHashMap<String, ViewModel>
        val viewModel = viewModels[key]
        // A stored instance of the requested class is returned as is. With a
        // SavedStateViewModelFactory that has a lifecycle, it is first passed to
        // androidx.lifecycle.k.b with the factory's registry.
        if (modelClass.isInstance(viewModel)) {
            if (factory is SavedStateViewModelFactory) {
                val lifecycle = factory.d
                if (lifecycle != null) {
                    val registry = factory.e
                    androidx.lifecycle.k.b(viewModel!!, registry!!, lifecycle)
                }
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        val extras = MutableCreationExtras(third as CreationExtras)
        extras.set(ViewModelKeys.VIEW_MODEL_KEY, key)
        // Factories that only implement older create overloads throw AbstractMethodError. Each
        // fallback drops more arguments, ending with the class alone.
        val created: T = try {
            factory.create(modelClass, extras)
        } catch (error: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras)
            } catch (fallbackError: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
        // A ViewModel already stored under the key, such as one of another class, is replaced and
        // has b() called on it.
        val previous = viewModels.put(key, created)
        if (previous != null) {
            previous.b()
        }
        return created
    }

    fun putParam(str: String, str2: String) {
        @Suppress("UNCHECKED_CAST")
        (third as HashMap<String, String>).put(str, str2)
    }

    @Throws(UnrecognizedInputFormatException::class)
    fun selectExtractor(
        reader: DataReader,
        uri: Uri,
        map: Map<String, List<String>>,
        l: Long,
        l1: Long,
        output: ExtractorOutput
    ) {
        // The new input is stored on every call so that getLength reports the position of the
        // latest input, even when an extractor was already chosen.
        val input = DefaultExtractorInput(reader, l, l1)
        third = input
        // Once an extractor has been picked, later calls reuse it and skip sniffing.
        if (second != null) {
            return
        }
        val extractors = (first as ExtractorsFactory).createExtractors(uri, map)
        val sniffFailures = ImmutableList.builderWithExpectedSize<Any>(extractors.size)
        // With exactly one candidate, no sniffing is done and that extractor is used directly.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    if (extractor.sniff(input)) {
                        second = extractor
                        break
                    }
                    sniffFailures.f(extractor.getSniffFailureDetails())
                } catch (e: EOFException) {
                    // Running out of input while sniffing means this extractor did not match.
                } finally {
                    // A failed sniff may only peek, so the read position must still be at the
                    // start offset l. Resetting the peek position lets the next extractor sniff
                    // the same bytes.
                    Logger2.checkState(second != null || input.position == l)
                    input.peekBufferPosition = 0
                }
            }
            // The collected sniff failures travel with the exception so a caller can see why each
            // extractor rejected the stream.
            if (second == null) {
                throw UnrecognizedInputFormatException(
                    "None of the available extractors ("
                            + StringJoinHelper(", ", 4).join(
                        com.google.common.collect.q2_2.O(ImmutableList.copyOf(extractors), kotlin.io.path.e_2(26))
                    )
                            + ") could read the stream.",
                    Objects.requireNonNull(uri),
                    sniffFailures.b()
                )
            }
        } else {
            second = extractors[0]
        }
        (second as Extractor).init(output)
    }

    override fun onComplete(task: Task<Any>) {
        val timeouts = first as RequestTimeouts
        val key = second as String
        val future: Future<*> = third as ScheduledFuture<*>
        // The pending map is changed only while holding its own lock.
        synchronized(timeouts.pending) {
            timeouts.pending.remove(key)
        }
        // Passing false lets a timeout task that is already running finish instead of being
        // interrupted.
        future.cancel(false)
    }


    override fun getSource(): Completable {
        val action = CallbackAdapter(this, 17)
        val completable = io.reactivex.rxjava3.core.Completable.fromAction(action)
        return completable
    }

}
