package ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.autofill.AutofillManager

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar

import io.getstream.chat.android.ui.feature.messages.list.e_2
import io.getstream.chat.android.ui.feature.messages.list.r1_2
import io.getstream.chat.android.ui.font.TextStyle

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Constructor

import cs.AvatarStyle
import fe.StyleModifier
import app.bridge2.MethodResult
import io.reactivex.rxjava3.functions.Consumer
import hl.MethodCallHandler
import ki.ConstructorProvider
import app.shared.MethodCall
import ph.RegistrarFactory
import rg.ClampedCornerSize
import rg.CornerSize
import rg.CornerSizeUnaryOperator
import rg.RelativeCornerSize
import org.greenrobot.eventbus.EventBus
import sh.FirebaseLogger
import v3.CuesWithTiming
import app.chat2.ChatClientHolder
import app.chat2.CountUpdateEvent
import vh.ReportWithSessionId
import app.cache.DiskCacheHolder
import chat.ui.util.ChatMarker
import x1.Cue
import x1.CustomSpanBundler
import x1.HorizontalTextInVerticalContextSpan
import x1.RubySpan
import x1.TextEmphasisSpan
import x1.VoiceSpan
import y1.Assertions
import y2.Extractor

// kind selects which of the bundled behaviours an instance performs.
public class MultiHandler(@JvmField val kind: Int) : ConstructorProvider, RegistrarFactory, StyleModifier, com.google.common.base.Function<Any?, Any?>, Consumer, MethodCallHandler, Continuation<Any?, Any?>, CornerSizeUnaryOperator {
    /**
     * source is ignored; only kind decides behaviour.
     */
    constructor(source: Any?, kind: Int) : this(kind)

    /**
     * Only relative corner sizes are clamped, keeping the same percent. Any other CornerSize is
     * returned unchanged.
     */
    override fun apply(cornerSize: CornerSize): CornerSize {
        val maskableValue = MaskableFrameLayout.r
        if (cornerSize is RelativeCornerSize) {
            val relativeCornerSize: RelativeCornerSize = cornerSize
            return ClampedCornerSize(relativeCornerSize.percent)
        }
        return cornerSize
    }

    /**
     * Kind 9 expects a Throwable. Every other kind expects an Int?.
     */
    override fun accept(o: Any?) {
        when (kind) {
            9 -> {
                val error = o as Throwable
                logging.ErrorLogger.logError()
            }
            else -> {
                val count = o as Int?
                ChatClientHolder.count = count
                val eventBus = EventBus.getDefault()
                // The count is stored on ChatClientHolder before this line. A null count is
                // therefore kept there, and then `!!` throws, so no event is posted.
                eventBus.post(CountUpdateEvent(count!!))
            }
        }
    }

    /**
     * Dispatches on kind. 2 encodes a DiskCacheHolder to bytes, 5 builds a Cue from a Bundle, 6
     * writes a Cue to a Bundle, and any other kind returns a CuesWithTiming start time.
     */
    override fun apply(p0: Any?): Any? {
        when (kind) {
            2 -> {
                val span = p0 as DiskCacheHolder
                val encoder = JanusSessionStore.encoder
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(span, stream)
                } catch (e: IOException) {
                    // On failure the bytes written so far are returned.
                }
                return stream.toByteArray()
            }
            5 -> {
                val bundle = p0 as Bundle
                var text: CharSequence? = bundle.getCharSequence(Cue.FIELD_TEXT)
                if (text != null) {
                    val customSpans = bundle.getParcelableArrayList<Bundle>(Cue.FIELD_CUSTOM_SPANS)
                    if (customSpans != null) {
                        // Spans can only be attached to a SpannableString copy, so text is
                        // replaced by it. Without custom spans, the text stays as read.
                        val spannable = SpannableString.valueOf(text)
                        text = spannable
                        for (spanBundle in customSpans) {
                            val start = spanBundle.getInt(CustomSpanBundler.FIELD_START_INDEX)
                            val end = spanBundle.getInt(CustomSpanBundler.FIELD_END_INDEX)
                            val flags = spanBundle.getInt(CustomSpanBundler.FIELD_FLAGS)
                            // A missing type reads as -1, so that entry is skipped, as is any code
                            // outside 1 to 4. These codes must match the ones kind 6 passes to
                            // spanToBundle: 1 ruby, 2 emphasis, 3 horizontal-in-vertical, 4 voice.
                            val type = spanBundle.getInt(CustomSpanBundler.FIELD_TYPE, -1)
                            val params = spanBundle.getBundle(CustomSpanBundler.FIELD_PARAMS)
                            if (type != 1) {
                                if (type != 2) {
                                    if (type != 3) {
                                        if (type != 4) {
                                            continue
                                        }
                                        // Types 1, 2 and 4 require params. A missing params bundle
                                        // or a missing string throws NullPointerException and
                                        // aborts the whole Cue.
                                        spannable.setSpan(VoiceSpan(params!!.getString(VoiceSpan.FIELD_NAME)!!), start, end, flags)
                                        continue
                                    }
                                    spannable.setSpan(HorizontalTextInVerticalContextSpan(), start, end, flags)
                                    continue
                                }
                                spannable.setSpan(TextEmphasisSpan(params!!.getInt(TextEmphasisSpan.FIELD_MARK_SHAPE), params.getInt(TextEmphasisSpan.FIELD_MARK_FILL), params.getInt(TextEmphasisSpan.FIELD_POSITION)), start, end, flags)
                                continue
                            }
                            spannable.setSpan(RubySpan(params!!.getString(RubySpan.FIELD_TEXT)!!, params.getInt(RubySpan.FIELD_POSITION)), start, end, flags)
                        }
                    }
                }
                val alignmentValue = bundle.getSerializable(Cue.FIELD_TEXT_ALIGNMENT) as Layout.Alignment?
                val textAlignment: Layout.Alignment? = alignmentValue
                val multiRowAlignmentValue = bundle.getSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
                val multiRowAlignment: Layout.Alignment? = multiRowAlignmentValue
                // A parcelable bitmap wins. Otherwise the PNG bytes written by kind 6 are decoded.
                // Undecodable bytes give a null bitmap.
                var bitmap: Bitmap? = bundle.getParcelable<Bitmap>(Cue.FIELD_BITMAP_PARCELABLE)
                if (bitmap == null) {
                    val byteArray = bundle.getByteArray(Cue.FIELD_BITMAP_BYTES)
                    bitmap = if (byteArray != null) BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size) else null
                }
                val lineKey = Cue.FIELD_LINE
                val line: Float
                val lineType: Int
                // Line and line type are taken only as a pair. If either key is absent, both fall
                // back to -3.4028235E38f (the negative of Float.MAX_VALUE) and Int.MIN_VALUE. Text
                // size and its type follow the same rule.
                if (bundle.containsKey(lineKey)) {
                    val lineTypeKey = Cue.FIELD_LINE_TYPE
                    if (bundle.containsKey(lineTypeKey)) {
                        line = bundle.getFloat(lineKey)
                        lineType = bundle.getInt(lineTypeKey)
                    } else {
                        line = -3.4028235E38f
                        lineType = Int.MIN_VALUE
                    }
                } else {
                    line = -3.4028235E38f
                    lineType = Int.MIN_VALUE
                }
                val lineAnchorKey = Cue.FIELD_LINE_ANCHOR
                val lineAnchor = if (bundle.containsKey(lineAnchorKey)) bundle.getInt(lineAnchorKey) else Int.MIN_VALUE
                val positionKey = Cue.FIELD_POSITION
                // Absent single fields fall back to the same sentinels: the float value for floats
                // and Int.MIN_VALUE for ints.
                val position = if (bundle.containsKey(positionKey)) bundle.getFloat(positionKey) else -3.4028235E38f
                val positionAnchorKey = Cue.FIELD_POSITION_ANCHOR
                val positionAnchor = if (bundle.containsKey(positionAnchorKey)) bundle.getInt(positionAnchorKey) else Int.MIN_VALUE
                val textSizeKey = Cue.FIELD_TEXT_SIZE
                val textSize: Float
                val textSizeType: Int
                if (bundle.containsKey(textSizeKey)) {
                    val textSizeTypeKey = Cue.FIELD_TEXT_SIZE_TYPE
                    if (bundle.containsKey(textSizeTypeKey)) {
                        textSize = bundle.getFloat(textSizeKey)
                        textSizeType = bundle.getInt(textSizeTypeKey)
                    } else {
                        textSize = -3.4028235E38f
                        textSizeType = Int.MIN_VALUE
                    }
                } else {
                    textSize = -3.4028235E38f
                    textSizeType = Int.MIN_VALUE
                }
                val sizeKey = Cue.FIELD_SIZE
                val size = if (bundle.containsKey(sizeKey)) bundle.getFloat(sizeKey) else -3.4028235E38f
                val bitmapHeightKey = Cue.FIELD_BITMAP_HEIGHT
                val bitmapHeight = if (bundle.containsKey(bitmapHeightKey)) bundle.getFloat(bitmapHeightKey) else -3.4028235E38f
                val windowColorKey = Cue.FIELD_WINDOW_COLOR
                val windowColor: Int
                val hasWindowColor: Boolean
                if (bundle.containsKey(windowColorKey)) {
                    windowColor = bundle.getInt(windowColorKey)
                    hasWindowColor = true
                } else {
                    windowColor = -16777216
                    hasWindowColor = false
                }
                // windowColorSet is true only when the stored flag is true and a colour key is
                // present. A set flag without a colour still yields false.
                val windowColorSet = if (!bundle.getBoolean(Cue.FIELD_WINDOW_COLOR_SET, false)) false else hasWindowColor
                val verticalTypeKey = Cue.FIELD_VERTICAL_TYPE
                val verticalType = if (bundle.containsKey(verticalTypeKey)) bundle.getInt(verticalTypeKey) else Int.MIN_VALUE
                val shearDegreesKey = Cue.FIELD_SHEAR_DEGREES
                // Shear is the one float field whose default is 0 rather than the float sentinel.
                val shearDegrees = if (bundle.containsKey(shearDegreesKey)) bundle.getFloat(shearDegreesKey) else 0.0f
                // Argument order: textSizeType comes before textSize here.
                return Cue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, shearDegrees)
            }
            6 -> {
                val span = p0 as Cue
                val image = span.bitmap
                // Mirror of kind 5. Keys and span type codes must stay in step with that reader.
                val bundle = Bundle()
                val text = span.text
                if (text != null) {
                    bundle.putCharSequence(Cue.FIELD_TEXT, text)
                    if (text is Spanned) {
                        val spanned = text
                        val startIndexKey = CustomSpanBundler.FIELD_START_INDEX
                        val list = ArrayList<Bundle>()
                        for (rubySpan in spanned.getSpans(0, spanned.length, RubySpan::class.java)) {
                            val params = Bundle()
                            params.putString(RubySpan.FIELD_TEXT, rubySpan.rubyText)
                            params.putInt(RubySpan.FIELD_POSITION, rubySpan.position)
                            list.add(CustomSpanBundler.spanToBundle(spanned, rubySpan, 1, params))
                        }
                        for (emphasisSpan in spanned.getSpans(0, spanned.length, TextEmphasisSpan::class.java)) {
                            val params = Bundle()
                            params.putInt(TextEmphasisSpan.FIELD_MARK_SHAPE, emphasisSpan.markShape)
                            params.putInt(TextEmphasisSpan.FIELD_MARK_FILL, emphasisSpan.markFill)
                            params.putInt(TextEmphasisSpan.FIELD_POSITION, emphasisSpan.position)
                            list.add(CustomSpanBundler.spanToBundle(spanned, emphasisSpan, 2, params))
                        }
                        val spans = spanned.getSpans(0, spanned.length, HorizontalTextInVerticalContextSpan::class.java)
                        for (horizontalSpan in spans) {
                            list.add(CustomSpanBundler.spanToBundle(spanned, horizontalSpan, 3, null))
                        }
                        for (voiceSpan in spanned.getSpans(0, spanned.length, VoiceSpan::class.java)) {
                            val params = Bundle()
                            params.putString(VoiceSpan.FIELD_NAME, voiceSpan.name)
                            list.add(CustomSpanBundler.spanToBundle(spanned, voiceSpan, 4, params))
                        }
                        // The list is omitted when empty. The reader treats a missing list as "no
                        // custom spans".
                        if (!list.isEmpty()) {
                            bundle.putParcelableArrayList(Cue.FIELD_CUSTOM_SPANS, list)
                        }
                    }
                }
                // Every field is written, sentinels included, so kind 5 reads back the same
                // values. Null alignments are stored as null.
                bundle.putSerializable(Cue.FIELD_TEXT_ALIGNMENT, span.textAlignment)
                bundle.putSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT, span.multiRowAlignment)
                bundle.putFloat(Cue.FIELD_LINE, span.line)
                bundle.putInt(Cue.FIELD_LINE_TYPE, span.lineType)
                bundle.putInt(Cue.FIELD_LINE_ANCHOR, span.lineAnchor)
                bundle.putFloat(Cue.FIELD_POSITION, span.position)
                bundle.putInt(Cue.FIELD_POSITION_ANCHOR, span.positionAnchor)
                bundle.putInt(Cue.FIELD_TEXT_SIZE_TYPE, span.textSizeType)
                bundle.putFloat(Cue.FIELD_TEXT_SIZE, span.textSize)
                bundle.putFloat(Cue.FIELD_SIZE, span.size)
                bundle.putFloat(Cue.FIELD_BITMAP_HEIGHT, span.bitmapHeight)
                bundle.putBoolean(Cue.FIELD_WINDOW_COLOR_SET, span.windowColorSet)
                bundle.putInt(Cue.FIELD_WINDOW_COLOR, span.windowColor)
                bundle.putInt(Cue.FIELD_VERTICAL_TYPE, span.verticalType)
                bundle.putFloat(Cue.FIELD_SHEAR_DEGREES, span.shearDegrees)
                if (image != null) {
                    val stream = ByteArrayOutputStream()
                    // The bitmap is stored as PNG bytes rather than as a parcelable. PNG is
                    // lossless, so the quality of 0 has no effect. checkState throws if
                    // compression fails.
                    Assertions.checkState(image.compress(Bitmap.CompressFormat.PNG, 0, stream))
                    bundle.putByteArray(Cue.FIELD_BITMAP_BYTES, stream.toByteArray())
                }
                return bundle
            }
            else -> {
                // A start time of Long.MIN_VALUE + 1 is reported as 0. Every other value is
                // returned unchanged.
                val startTimeUs = (p0 as CuesWithTiming).startTimeUs
                return if (startTimeUs == -9223372036854775807L) 0L else startTimeUs
            }
        }
    }

    public companion object {
        @JvmStatic
        fun asAutofillManager(o: Any?): AutofillManager {
            return o as AutofillManager
        }

        @JvmStatic
        fun autofillManagerClass(): Class<*> {
            return AutofillManager::class.java
        }
    }

    /**
     * Kind 23 returns the FLAC constructor taking one int, but only when FlacLibrary.isAvailable()
     * returns true. Otherwise it returns null. Other kinds return the no-arg MIDI constructor.
     * Missing classes or methods throw from Class.forName or getConstructor and are not caught
     * here.
     */
    public fun createExtractor(): Constructor<*>? {
        val constructor: Constructor<*>? = null
        var result: Constructor<*>? = null
        when (this.kind) {
            23 -> {
                // Comparing with `true ==` treats a null or non-Boolean result as unavailable.
                if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", *arrayOfNulls(0)).invoke(null, *arrayOfNulls(0))) {
                    result = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java).getConstructor(Int::class.javaPrimitiveType)
                    return result
                }
                return constructor
            }
            else -> {
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java).getConstructor(*arrayOfNulls(0))
            }
        }
    }

    /**
     * Kind 1 registers messaging components. Every other kind registers performance components.
     */
    override fun registerComponents(container: io.getstream.chat.android.offline.repository.domain.user.internal.c_2?): Any? {
        when (kind) {
            1 -> {
                return FirebaseMessagingRegistrar.a(container)
            }
            else -> {
                return FirebasePerfRegistrar.a(container)
            }
        }
    }

    /**
     * Kinds 10 to 12 rebuild the given style. Any other kind returns it unchanged. A style of the
     * wrong class throws ClassCastException.
     */
    public fun applyStyle(style: ChatMarker?): Any? {
        when (this.kind) {
            10 -> {
                val defaultStyle: AvatarStyle = style as AvatarStyle
                // Copies every field except the fifth constructor argument, which is forced to
                // false.
                return AvatarStyle(
                        defaultStyle.avatarBorderWidth,
                        defaultStyle.avatarBorderColor,
                        defaultStyle.avatarInitialsTextStyle,
                        defaultStyle.groupAvatarInitialsTextStyle,
                        false,
                        defaultStyle.onlineIndicatorPosition,
                        defaultStyle.onlineIndicatorColor,
                        defaultStyle.onlineIndicatorBorderColor,
                        defaultStyle.avatarShape,
                        defaultStyle.borderRadius)
            }
            11 -> {
                val defaultStyle: e_2 = style as e_2

                val transparent = BelraRoApplication.instance.getColor(R.color.transparent)
                // Replaces the j and k positions with a size-0 transparent style and a style
                // coloured with sub_text_color. The T position is forced to false.
                val defaultColor = TextStyle(size = 0, color = transparent)
                val textColor = BelraRoApplication.instance.getColor(R.color.sub_text_color)
                val defaultDateColor = TextStyle(color = textColor)
                val lazyDefaults = e_2.a0

                return e_2(defaultStyle.a, defaultStyle.b, defaultStyle.c, defaultStyle.d, defaultStyle.e, defaultStyle.f,
                        defaultStyle.g, defaultStyle.h, defaultStyle.i, defaultColor, defaultDateColor, defaultStyle.l, defaultStyle.m, defaultStyle.n,
                        defaultStyle.o, defaultStyle.p, defaultStyle.q, defaultStyle.r, defaultStyle.s, defaultStyle.t, defaultStyle.u, defaultStyle.v, defaultStyle.w,
                        defaultStyle.x, defaultStyle.y, defaultStyle.z, defaultStyle.A, defaultStyle.B, defaultStyle.C, defaultStyle.D,
                        defaultStyle.E, defaultStyle.F, defaultStyle.G, defaultStyle.H, defaultStyle.I, defaultStyle.J, defaultStyle.K, defaultStyle.L,
                        defaultStyle.M, defaultStyle.N, defaultStyle.O, defaultStyle.P, defaultStyle.Q, defaultStyle.R, defaultStyle.S, false,
                        defaultStyle.U, defaultStyle.V, defaultStyle.W, defaultStyle.X, defaultStyle.Y, defaultStyle.Z)
            }
            12 -> {
                val defaultStyle: r1_2 = style as r1_2
                return r1_2.a(defaultStyle, false, false, -1, 1342177279)
            }
            else -> {
                return style
            }
        }
    }

    /**
     * On success, logs the session id and deletes the report file, then returns true even if the
     * delete fails; that case only logs a warning. On failure, logs the task exception and returns
     * false.
     */
    public override fun then(p0: Task<Any?>): Any? {
        if (p0.isSuccessful) {
            val report = p0.getResult() as ReportWithSessionId
            val sb = StringBuilder()
            sb.append("Crashlytics report successfully enqueued to DataTransport: ")
            sb.append(report.sessionId)
            val string = sb.toString()
            val logger = FirebaseLogger.defaultLogger
            logger.logDebug(string)
            val reportFile = report.reportFile
            if (reportFile.delete()) {
                logger.logDebug("Deleted report file: " + reportFile.path)
            } else {
                logger.logWarning("Crashlytics could not delete report file: " + reportFile.path, null)
            }
            return true
        }
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", p0.exception)
        return false
    }

    /**
     * Only "flutter_ready" gets result.success(null). Any other method name returns without
     * answering result.
     */
    public override fun onMethodCall(call: MethodCall, result: MethodResult) {
        val method = call.method
        logging.ErrorLogger.logDebug()
        if ((call.method as String?) == "flutter_ready") {
            logging.ErrorLogger.logDebug()
            result.success(null)
        }
    }
}
