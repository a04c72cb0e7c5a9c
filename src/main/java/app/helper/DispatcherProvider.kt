/*
 * Handles image-loading callbacks and splits durations. When a load fails, it deletes the cached
 * file for that URI and logs a report. On an out-of-memory failure it also clears the whole file
 * cache. The start, cancel and complete callbacks do nothing. getTimeComponent and the companion's
 * Date conversions are standalone helpers with no shared state.
 */
package app.helper

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import imagecache.FileCache
import com.nostra13.universalimageloader.core.assist.FailReason.FailType
import app.util4.ColorUtils
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import units.UnitProvider
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max

class DispatcherProvider : ImageLoadingListener, UnitProvider {



    override fun onLoadingStarted(imageUri: String?, view: View?) {
    }

    /**
     * Treats duration as seconds and returns what is left after whole days, hours and minutes are
     * removed. For example, 3725 gives 0 days, 1 hour and 2 minutes, so the result is 5. A
     * negative input leaves a negative remainder, which the clamp turns into 0.
     */
    override fun getTimeComponent(duration: Long): Int {
        val days: Int = TimeUnit.SECONDS.toDays(duration).toInt()
        val hours: Long = TimeUnit.SECONDS.toHours(duration) - TimeUnit.DAYS.toHours(
            days.toLong()
        )
        val minutes: Long = TimeUnit.SECONDS.toMinutes(duration) - (TimeUnit.DAYS.toMinutes(
            days.toLong()
        )
                + TimeUnit.HOURS.toMinutes(hours))
        val seconds: Long = TimeUnit.SECONDS.toSeconds(duration) - (TimeUnit.DAYS.toSeconds(
            days.toLong()
        )
                + TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes))
        return max(0L, seconds).toInt()
    }


    override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {
        FileCache.deleteCachedFile(imageUri)
        ColorUtils.logReportWithDefaultEvent("Image failed to load: $imageUri")

        val t: FailType? = failReason.type
        // Only an out-of-memory failure empties the whole cache; any other failure removes just
        // this URI's file.
        if (t != null && t == FailType.OUT_OF_MEMORY) {
            FileCache.clear()
        }
    }





    override fun onLoadingCancelled(imageUri: String?, view: View?) {
    }


    override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {
    }


    companion object {

        /**
         * Null maps to null in both directions; otherwise the value is epoch milliseconds.
         */
        @JvmStatic
        fun millisToDate(millis: Long?): Date? {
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




    }
}
