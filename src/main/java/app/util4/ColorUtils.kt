/*
 * Groups unrelated static helpers in one companion object: read-only collection copies, chat
 * Message rewrites and attachment type checks, comma-separated "?" placeholder lists, image header
 * probing through Glide parsers, bundle and display lookups, and colour parsing handed to
 * RgbaColors. It also holds a once-per-client rate-app prompt, log report submission, Long-to-Int
 * clamping, segment intersection and small view helpers. Shared state is limited to
 * perfLogcatCache and the PreferenceStore keys the prompt and reports read or write.
 */
package app.util4

import android.app.AlertDialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.work.PreferenceStore
import androidx.core.os.BundleCompat as BundleCompatHelper
import app.database2.EventDatabaseHelper
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.google.firebase.perf.logging.AndroidLogger as PerfLogger
import app.measurement.SwitchingDelegate
import app.navigation.ActivityLauncher
import app.share.ShareIntentHelper
import app.slideshow.DialogClickListener
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.twitter.sdk.android.tweetui.StringUtils
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.text.DateFormat
import java.util.Collections
import java.util.Date

abstract class ColorUtils {
    companion object {
        /**
         * Holds the manifest flag once isPerfLogcatEnabled has read it successfully; null means no
         * read has succeeded yet.
         */
        @JvmField
        var perfLogcatCache: Boolean? = null

        /**
         * Returns a read-only copy sized to the input: an empty list for 0, a singleton for 1,
         * otherwise an unmodifiable wrapper over a fresh ArrayList, so later changes to the source
         * are not seen.
         */
        @JvmStatic
        fun <T> unmodifiableListCopy(list: List<T>): List<T> {
            return when (list.size) {
                0 -> emptyList()
                1 -> Collections.singletonList(list.first())
                else -> Collections.unmodifiableList(ArrayList(list))
            }
        }

        /**
         * Same size-based choice as unmodifiableListCopy; the LinkedHashMap copy keeps the
         * source's iteration order.
         */
        @JvmStatic
        fun <K, V> unmodifiableMapCopy(map: Map<K, V>): Map<K, V> {
            return when (map.size) {
                0 -> emptyMap()
                1 -> {
                    val entry: Map.Entry<K, V> = map.entries.first()
                    Collections.singletonMap(entry.key, entry.value)
                }
                else -> Collections.unmodifiableMap(LinkedHashMap(map))
            }
        }


        /**
         * Returns a copy marked IN_PROGRESS when inProgress is true and SYNC_NEEDED otherwise,
         * with updatedLocallyAt stamped to the current time in both cases.
         */
        @JvmStatic
        fun withSyncStatus(message: Message, inProgress: Boolean): Message = message.copy(
            syncStatus = if (inProgress) {
                SyncStatus.IN_PROGRESS
            } else {
                SyncStatus.SYNC_NEEDED
            }, updatedLocallyAt = Date(),
        )

        /**
         * Appends placeholderCount question marks joined by commas with no trailing comma: 3 gives
         * "?,?,?", 1 gives "?", and 0 or a negative count appends nothing.
         */
        @JvmStatic
        fun appendPlaceholders(placeholderCount: Int, builder: StringBuilder) =
            repeat(placeholderCount) { index: Int ->
                builder.append("?")
                if (index < placeholderCount - 1) {
                    builder.append(",")
                }
            }

        /**
         * Rewrites the cid on the message and, recursively, on every message in its replyTo chain,
         * so a quoted reply carries the same cid as its parent; recursion stops where replyTo is
         * null.
         */
        @JvmStatic
        fun withCid(message: Message, newCid: String): Message {
            return message.copy(
                cid = newCid, replyTo = message.replyTo?.let {
                    withCid(it, newCid)
                },
            )
        }

        @JvmStatic
        fun createdAtOrDefault(message: Message, default: Date): Date =
            createdAtOrLocal(message) ?: default

        @JvmStatic
        fun createdAtOrLocal(message: Message): Date? = message.createdAt ?: message.createdLocallyAt

        /**
         * Asks each parser in list order and returns the first orientation other than -1; a null
         * stream, an empty list or no parser succeeding all give -1.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readOrientation(
            parsers: List<ImageHeaderParser>,
            `is`: InputStream?,
            byteArrayPool: ArrayPool
        ): Int {
            if (`is` == null) {
                return -1
            } else {
                var stream: InputStream = `is`
                // Every parser must start from the first byte, so streams without mark support are
                // wrapped in Glide's recyclable buffer backed by the array pool, and the mark
                // limit bounds how far a parser may read and still be rewound.
                if (!stream.markSupported()) {
                    stream = com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream(stream, byteArrayPool)
                }
                stream.mark(5242880)
                for (index in parsers.indices) {
                    val parser: ImageHeaderParser = parsers[index]
                    val orientation: Int = try {
                        parser.getOrientation(stream, byteArrayPool)
                    } finally {
                        stream.reset()
                    }
                    if (orientation != -1) {
                        return orientation
                    }
                }
                return -1
            }
        }

        /**
         * From API 34 the typed BundleCompat lookup is used; below it the value is read untyped
         * and kept only if it is an instance of cls, so a missing key or another class gives null.
         */
        @JvmStatic
        fun getParcelableCompat(bundle: Bundle, key: String, cls: Class<*>): Any? {
            if (Build.VERSION.SDK_INT >= 34) {
                return BundleCompatHelper.getParcelable(bundle, key, cls)
            } else {
                val any: Parcelable? = bundle.getParcelable(key)
                return if (cls.isInstance(any)) any else null
            }
        }

        @JvmStatic
        fun parseRgbaComponents(string: String): DoubleArray = RgbaColors.parseRgbaComponents(string)

        @JvmStatic
        fun getScreenOrientation(context: Context): Int {
            // Compares the default display's sides: equal gives ORIENTATION_SQUARE, narrower than
            // tall gives portrait, otherwise landscape; 1080 by 1920 is portrait.
            val display: Display =
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            return if (display.width == display.height) {
                Configuration.ORIENTATION_SQUARE
            } else {
                if (display.width < display.height) {
                    Configuration.ORIENTATION_PORTRAIT
                } else {
                    Configuration.ORIENTATION_LANDSCAPE
                }
            }
        }

        @JvmStatic
        fun parseColor(hex: String): Int = RgbaColors.parseColor(hex)

        @JvmStatic
        fun parseColorOrDefault(defaultColor: Int, colorHex: String?): Int =
            RgbaColors.parseColorOrDefault(defaultColor, colorHex)

        /** The colour of [colorHex], or [defaultColor] when it is blank or unreadable. */
        @JvmStatic
        fun parseColor(defaultColor: Int, colorHex: String?): Int = parseColorOrDefault(defaultColor, colorHex)

        /**
         * Same probing as readOrientation but for the image type, returning the first result that
         * is not UNKNOWN, and UNKNOWN for a null stream or when no parser recognises the data.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getImageType(
            parsers: List<ImageHeaderParser>,
            `is`: InputStream?,
            byteArrayPool: ArrayPool
        ): ImageType {
            if (`is` == null) {
                return ImageType.UNKNOWN
            } else {
                var stream: InputStream = `is`
                if (!stream.markSupported()) {
                    stream = com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream(stream, byteArrayPool)
                }
                stream.mark(5242880)
                for (i in parsers.indices) {
                    val parser: ImageHeaderParser = parsers[i]
                    val type: ImageType = try {
                        parser.getType(stream)
                    } finally {
                        stream.reset()
                    }
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                }
                return ImageType.UNKNOWN
            }
        }

        /**
         * No marking is needed here, because the buffer's position is set back to 0 after each
         * parser, whether it returned or threw.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromBuffer(
            parsers: List<ImageHeaderParser>,
            byteBuffer: ByteBuffer?
        ): ImageType {
            return if (byteBuffer == null) {
                ImageType.UNKNOWN
            } else {
                for (i in parsers.indices) {
                    val parser: ImageHeaderParser = parsers[i]
                    val type: ImageType = try {
                        parser.getType(byteBuffer)
                    } finally {
                        (byteBuffer as Buffer).position(0)
                    }
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                }
                ImageType.UNKNOWN
            }
        }

        /**
         * Objects.equals makes a null attachment type compare as false instead of throwing;
         * isGiphy, isImage and isVideo rely on the same behaviour.
         */
        @JvmStatic
        fun isVoiceRecording(attachment: Attachment): Boolean {
            return java.util.Objects.equals(attachment.type, "voiceRecording")
        }

        /**
         * Checks whether Firebase Performance Monitoring should also write its logs to the device logcat.
         * The manifest flag is read once and cached; a failed lookup is not cached.
         */
        @JvmStatic
        fun isPerfLogcatEnabled(context: Context): Boolean {
            val cached = perfLogcatCache
            if (cached != null) return cached

            // The meta-data Bundle is null when the manifest declares none, so getBoolean then
            // throws the NullPointerException caught below; a missing key reads as false.
            return try {
                val appInfo: ApplicationInfo = context.getPackageManager()
                    .getApplicationInfo((context.packageName), PackageManager.GET_META_DATA)
                val perfLogcatEnabled: Boolean =
                    appInfo.metaData.getBoolean("firebase_performance_logcat_enabled", false)
                perfLogcatCache = perfLogcatEnabled
                perfLogcatEnabled
            } catch (e: PackageManager.NameNotFoundException) {
                PerfLogger.getInstance().debug("No perf logcat meta data found " + e.message)
                false
            } catch (e: NullPointerException) {
                PerfLogger.getInstance().debug("No perf logcat meta data found " + e.message)
                false
            }
        }

        @JvmStatic
        fun isGiphy(attachment: Attachment): Boolean {
            return java.util.Objects.equals(attachment.type, "giphy")
        }

        @JvmStatic
        fun isImage(attachment: Attachment): Boolean {
            return java.util.Objects.equals(attachment.type, "image")
        }

        @JvmStatic
        fun isVideo(attachment: Attachment): Boolean {
            return java.util.Objects.equals(attachment.type, "video")
        }


        /**
         * Shows a non-cancellable rate prompt at most once per client ID, skipping it when the
         * stored "rateAppShowed" value already equals appClientID, when rateAppProps is empty or
         * does not split into exactly three parts, or when any threshold is unmet.
         */
        @JvmStatic
        fun showRateAppDialog(
            accountDetails: AccountDetails,
            configInfo: ConfigInfo,
            databaseHelper: EventDatabaseHelper,
            context: Context
        ) {
            if (accountDetails.appClientID != PreferenceStore.getValue("rateAppShowed")) {
                val rateAppProps: String? = configInfo.rateAppProps
                if (StringUtils.isNotEmpty(rateAppProps)) {
                    // Thresholds: elapsed time, presentation views, slide views
                    val rateProps: List<String> = rateAppProps!!.split("@@@")
                    if (rateProps.size == 3) {
                        val values = HashMap<String, String?>()
                        values.put("appClientID", accountDetails.appClientID)
                        values.put("appEventID", accountDetails.appEventID)
                        val ral = SwitchingDelegate(accountDetails, 7)
                        // All three checks use >=, so reaching a threshold exactly is enough, and
                        // && stops querying counts once one check fails.
                        if (ral.totalElapsedSeconds() >= rateProps[0].toLong() && ral.countReportingData(
                                "PresentationViewsData",
                            ) >= rateProps[1].toInt() && ral.countReportingData(
                                "SlideViewsData",
                            ) >= rateProps[2].toInt()
                        ) {
                            val ad: AlertDialog =
                                AlertDialog.Builder(context).create()
                            ad.setTitle("Rate Our App")
                            ad.setMessage("Please take a moment and rate our app on Google's Play Store.")
                            ad.setCancelable(false)
                            // Yes opens the store listing for this app's own package name; No only
                            // dismisses the dialog.
                            ad.setButton(
                                -1,
                                "Yes",
                                { _, _ -> ActivityLauncher.openAppStore(context, context.packageName) },
                            )
                            ad.setButton(
                                -2,
                                "No",
                                { dialog, _ -> dialog.dismiss() },
                            )
                            val rateAppLogo: Int = R.drawable.ic_rate_dialog
                            ad.setIcon(rateAppLogo)
                            ad.show()
                            // The client ID is saved right after show, before the user answers, so
                            // the prompt counts as shown whichever button is pressed.
                            PreferenceStore.putValue("rateAppShowed", accountDetails.appClientID)
                        }
                    }
                }
            }
        }

        /**
         * Submits a LogData report for the event id stored under "loadedEventID", with the message
         * prefixed by the current date and time in the default locale's format and " - ".
         */
        @JvmStatic
        fun logReportWithDefaultEvent(message: String) {
            val reportingData = ReportingData()
            reportingData.appEventID = PreferenceStore.getValue("loadedEventID")
            reportingData.dataId = "LogData"
            reportingData.dataType = "LogData"
            reportingData.extraData = DateFormat.getDateTimeInstance().format(Date()) + " - " + message

            ActivityLauncher.submitReport(reportingData)
        }

        /**
         * Same report shape as logReportWithDefaultEvent, but the caller supplies the event id and
         * the message goes out unchanged with no timestamp; both may be null.
         */
        @JvmStatic
        fun logReport(message: String?, eventId: String?) {
            val reportingData = ReportingData()
            reportingData.appEventID = eventId
            reportingData.dataId = "LogData"
            reportingData.dataType = "LogData"
            reportingData.extraData = message

            ActivityLauncher.submitReport(reportingData)
        }

        /**
         * Saturates instead of wrapping: 3000000000L gives Int.MAX_VALUE, -3000000000L gives
         * Int.MIN_VALUE, and in-range values convert unchanged.
         */
        @JvmStatic
        fun toIntClamped(value: Long): Int {
            return if (value > 2147483647L) Int.MAX_VALUE else if (value < -2147483648L) Int.MIN_VALUE else value
                .toInt()
        }

        /**
         * Tests whether segment (px1,py1)-(px2,py2) meets segment (px3,py3)-(px4,py4), touching
         * endpoints included, handling vertical segments apart and otherwise comparing
         * slope-intercept line forms.
         */
        @JvmStatic
        fun segmentsIntersect(
            px1: Double,
            py1: Double,
            px2: Double,
            py2: Double,
            px3: Double,
            py3: Double,
            px4: Double,
            py4: Double
        ): Boolean {
            // Both vertical: they can meet only at the same x, and then their y ranges must
            // overlap, as y 0..2 and 1..3 do.
            if (px1 == px2) {
                if (px3 == px4) {
                    if (px1 == px3) {
                        if (Math.min(py1, py2) < Math.min(py3, py4)) {
                            return Math.max(py1, py2) >= Math.min(py3, py4)
                        }
                        return Math.max(py3, py4) >= Math.min(py1, py2)
                    }
                    return false
                }
                // Only the first segment is vertical, so the second line is evaluated at x = px1
                // and that point must lie inside both segments' ranges; the next branch mirrors
                // this for the second segment.
                val a2 = (py4 - py3) / (px4 - px3)
                val b2 = py3 - a2 * px3
                val newx = px1
                val newy = a2 * px1 + b2
                return if (newy >= Math.min(py1, py2) && newy <= Math.max(py1, py2) && newx >= Math.min(
                        px3,
                        px4
                    ) && newx <= Math.max(px3, px4)
                ) true else false
            }
            if (px3 == px4) {
                val a1 = (py2 - py1) / (px2 - px1)
                val b1 = py1 - a1 * px1
                val newx = px3
                val newy = a1 * px3 + b1
                return if (newy >= Math.min(py3, py4) && newy <= Math.max(py3, py4) && newx >= Math.min(
                        px1,
                        px2
                    ) && newx <= Math.max(px1, px2)
                ) true else false
            }
            val a1 = (py2 - py1) / (px2 - px1)
            val b1 = py1 - a1 * px1
            val a2 = (py4 - py3) / (px4 - px3)
            val b2 = py3 - a2 * px3
            // Equal slope and intercept put both segments on one line, so overlapping x ranges
            // decide it.
            if (a1 == a2 && b1 == b2) {
                return Math.max(px1, px2) >= Math.min(px3, px4) && Math.max(px3, px4) >= Math.min(px1, px2)
            }
            // Solves a1*x + b1 = a2*x + b2 and requires x inside both x ranges; (0,0)-(2,2) and
            // (0,2)-(2,0) give x = 1, so true. Parallel lines with different intercepts give an
            // infinite x that fails the range checks.
            val newx = -(b1 - b2) / (a1 - a2)
            return if (newx >= Math.min(
                    px1,
                    px2
                ) && newx <= Math.max(px1, px2) && newx >= Math.min(px3, px4) && newx <= Math.max(px3, px4)
            ) true else false
        }

        /**
         * Puts the drawable left of the text, or right of it when isRtl reports true, clearing the
         * other compound drawable slots.
         */
        @JvmStatic
        fun setDrawableByLayoutDirection(viewToApply: TextView, drawable: Drawable?) {
            val context: Context = viewToApply.getContext()
            if (rx.exceptions.BitmapCompressor.isRtl(context)) {
                viewToApply.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                return
            }
            viewToApply.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }

        @JvmStatic
        fun showToast(activity: Context, message: String?) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

}
