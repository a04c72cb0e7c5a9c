package app.helper

import analytics.AnalyticsSink
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import api2.DataSource2
import app.surface.FailReason
import imagecache.FileCache
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.nostra13.universalimageloader.core.assist.FailReason.FailType
import diagnostics.ReportLog
import flags.FlagListener
import images.ImageLoadingCallbacks
import io.buffer.FilePath
import io.buffer.OkioBuffer
import lifecycle.AppLifecycleObserver
import metrics.MetricsProvider
import okio.ByteString
import okio.internal.c_2
import io.reactivex.rxjava3.core.Completable
import reporting.ReportSender
import ui.MultiHandler
import units.UnitProvider
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max

class DispatcherProvider : BmiCalculator, DataSource2, UnitProvider, MetricsProvider, AnalyticsSink, ImageLoadingCallbacks, AppLifecycleObserver, Continuation<Any?, Any?>, ReportSender, FlagListener {
    override fun then(task: Task<Any?>): Any? {
        return null
    }

    override fun normalizeTime(duration: Long): Long {
        return duration
    }

    override fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }

    override fun onLoadingStarted(view: View, imageUri: String) {
    }

    override fun getTimeComponent(duration: Long): Int {
        val days: Int = TimeUnit.SECONDS.toDays(duration).toInt()
        val hours: Long = TimeUnit.SECONDS.toHours(duration) - TimeUnit.DAYS.toHours(
            days.toLong()
        )
        val minutes: Long = TimeUnit.SECONDS.toMinutes(duration) - (TimeUnit.DAYS.toMinutes(
            days.toLong()
        )
                + TimeUnit.HOURS.toMinutes(hours))
        // Returns the seconds within the minute: 3725 s gives 5. Negative results clamp to 0.
        val seconds: Long = TimeUnit.SECONDS.toSeconds(duration) - (TimeUnit.DAYS.toSeconds(
            days.toLong()
        )
                + TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes))
        return max(0L, seconds).toInt()
    }

    override fun getUnitName(): String? {
        return null
    }

    override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
        FileCache.deleteCachedFile(imageUri)
        ReportLog.logReportWithDefaultEvent("Image failed to load: $imageUri")

        // An out-of-memory failure clears the whole cache; other failures only drop this uri's
        // entry.
        val t: FailType? = failReason.type as FailType?
        if (t != null && t == FailType.OUT_OF_MEMORY) {
            FileCache.clear()
        }
    }

    override fun logSkippedAnalyticsEvent(parameters: Bundle) {
        // The isLoggable check skips the call unless debug logging is enabled for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun computeBmi(weight: Double, heightCm: Double): Double {
        val height: Double = heightCm / 100 // height in meters

        // Weight over height in metres squared: 70 and 175 cm give 70 / 3.0625 ≈ 22.86. A height
        // of 0 yields Infinity or NaN, never an exception.
        return weight / (height * height)
    }

    override fun getSource(): Completable {
        return io.reactivex.rxjava3.internal.operators.completable.a_2.a
    }

    override fun onReset() {
    }

    override fun onLoadingCancelled(view: View, imageUri: String) {
    }

    override fun onEvent(timestamp: Long, name: String) {
    }

    override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
    }

    override fun onAttach(father: FragmentActivity) {
    }

    companion object {
        @JvmStatic
        fun isNotClassFile(file: FilePath): Boolean {
            var bytes: ByteString = file.bytes
            var i: Int = bytes.lastIndexOf(c_2.a)
            if (i == -1) {
                i = bytes.lastIndexOf(c_2.b)
            }
            // Keeps the last path segment after the last separator. With no separator, a two-byte
            // drive-letter path such as "C:" has no name. An empty name counts as not a class
            // file.
            if (i != -1) {
                bytes = bytes.substring(i + 1)
            } else if (file.driveLetter() != null && bytes.size == 2) {
                bytes = ByteString.EMPTY
            }
            return !bytes.utf8().endsWith(".class")
        }

        @JvmStatic
        fun millisToDate(millis: Long?): Date? {
            // null passes through both converters unchanged.
            if (millis != null) {
                return Date(millis.toLong())
            } else {
                return null
            }
        }

        @JvmStatic
        fun dateToMillis(date: Date?): Long? {
            if (date != null) {
                return date.getTime()
            } else {
                return null
            }
        }

        @JvmStatic
        fun marshallBundles(
            timestampMillis: Long,
            bundles: ImmutableList<*>
        ): ByteArray? {
            val converter: MultiHandler = MultiHandler(6)
            val payload: ArrayList<Bundle> =
                ArrayList<Bundle>(bundles.size)
            for (b in bundles) {
                // Each element must convert to a Bundle, or the cast throws.
                payload.add(converter.apply(b) as Bundle)
            }

            // Prepare headers
            val headers: Bundle = Bundle()
            headers.putParcelableArrayList("c", payload)
            headers.putLong("d", timestampMillis)

            // Write bundle to byte array
            val parcel: Parcel = Parcel.obtain()
            parcel.writeBundle(headers)
            val result1: ByteArray? = parcel.marshall()
            // The array is taken before recycle, since a recycled Parcel may be handed out again
            // by obtain.
            parcel.recycle()

            return result1
        }


        @JvmStatic
        fun stringToPath(string: String): FilePath {
            val buffer: OkioBuffer = OkioBuffer()
            buffer.writeUtf8(string)
            return c_2.d(buffer, false)
        }

        @JvmStatic
        fun fileToPath(file: File): FilePath {
            return stringToPath(file.toString())
        }
    }
}
