/*
 * Implements several callback interfaces in one class and picks its behaviour from the integer
 * kind fixed at construction. The string callback formats poster fields for kinds 8 to 15 and
 * reads a presentation label for any other kind. The one-argument apply returns true for kind 16
 * and builds a bearer-token string otherwise. The remaining callbacks ignore kind: the
 * two-argument apply returns true, onFailure logs, and run preloads BannerActivity caches. The
 * companion exposes platform constants and a setter as static methods.
 */
package app.conference

import android.graphics.Bitmap
import android.media.metrics.LogSessionId
import android.view.WindowManager

import com.velnevio.mydefaultpname.BannerActivity
import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.google.android.gms.tasks.OnFailureListener
import com.google.common.collect.ImmutableList
import com.twitter.sdk.android.tweetui.StringUtils


import io.reactivex.rxjava3.functions.Action as DbAction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.BiFunction as Transform
import logging.ErrorLogger
import recycler.binding.TextFormatter
import strings.StringJoinHelper

import java.util.Locale

class SwitchableCallback(val kind: Int) :
    OnFailureListener,
    TextFormatter,
    Function<Any, Any>,
    Transform<Any, Any, Any>,
    DbAction {

    /**
     * Both branches return true, so the result never depends on kind or on the arguments.
     */
    override fun apply(t: Any, u: Any): Any {
        return when (kind) {
            17 -> true
            else -> true
        }
    }

    /**
     * Each branch casts param to the type it expects, so a param of the wrong type for the kind
     * throws ClassCastException.
     */
    override fun call(param: Any?): String? {
        return when (kind) {
            8 -> {
                val posterData = param as PosterData
                // With start "10:00" and end "11:00" this gives "10:00 - 11:00".
                StringJoinHelper.concat(posterData.startTime, " - ", posterData.endTime)
            }
            9 -> {
                val posterData = param as PosterData
                val date = posterData.posterDate
                "$date, ${posterData.startTime} - ${posterData.endTime}"
            }
            // Kind 10 gives the poster number rounded down to its hundred, or "@" when StringUtils.isNotEmpty
            // rejects the number or parsing fails.
            10 -> {
                val posterData = param as PosterData
                var result = "@"
                try {
                    val poster = posterData.posterNumberNumeric
                    if (StringUtils.isNotEmpty(poster)) {
                        val numericPart: Int
                        // Only the text before the first space is parsed, so "245 A" gives 245,
                        // which becomes 200 below.
                        if (poster.contains(" ")) {
                            val spaceIndex = poster.indexOf(' ')
                            val substring = poster.substring(0, spaceIndex)
                            numericPart = Integer.parseInt(substring)
                        } else {
                            numericPart = Integer.parseInt(poster)
                        }
                        // Rounds the poster number down to its hundred
                        val grouped = (numericPart / 100) * 100
                        result = "" + grouped
                    }
                } catch (e: NumberFormatException) {
                    // After the error is logged, result keeps its initial "@".
                    ErrorLogger.logError()
                }
                result
            }
            11 -> {
                val posterData = param as PosterData
                posterData.room
            }
            12 -> {
                val posterData = param as PosterData
                // Removes every character outside A-Z, a-z and 0-9 and keeps the first one left,
                // so "3D print" gives "3"; a title with no such character gives "".
                posterData.title.replace(Regex("[^A-Za-z0-9]"), "").take(1).uppercase(Locale.getDefault())
            }
            13 -> {
                val posterData = param as PosterData
                posterData.posterDate
            }
            14 -> {
                val posterData = param as PosterData
                "${posterData.posterDate}, ${posterData.startTime} - ${posterData.endTime}"
            }
            15 -> {
                val posterData = param as PosterData
                // The last name comes first, as in "Smith, Anna".
                StringJoinHelper.concat(posterData.posterPresenterLastname, ", ", posterData.posterPresenterFirstName)
            }
            else -> {
                // Every kind not listed above, including 29 from the secondary constructor, lands
                // here and requires a PresentationData.
                val presentationData = param as PresentationData
                presentationData.superSessionLabel
            }
        }
    }

    override fun apply(input: Any): Any {
        return when (kind) {
            16 -> {
                // Any input that is not an array throws ClassCastException before true is
                // returned.
                val array = input as Array<*>
                true
            }
            else -> {
                // For a token "abc" this returns "Bearer abc".
                val response = input as EventTokenResponse
                "Bearer ${response.accessToken}"
            }
        }
    }

    override fun onFailure(e: Exception) {
        e.toString()
        ErrorLogger.logException()
    }

    override fun run() {
        BannerActivity.preloadCaches()
    }

    /**
     * The activity argument is not stored; the instance only gets kind 29.
     */
    constructor(activity: BannerActivity) : this(29)

    companion object {
        @JvmStatic
        fun getF16Config(): Bitmap.Config {
            return Bitmap.Config.RGBA_F16
        }

        @JvmStatic
        fun setCutoutMode(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
            params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
        }

        @JvmStatic
        fun getNoneSessionId(): LogSessionId {
            return LogSessionId.LOG_SESSION_ID_NONE
        }

        @JvmStatic
        fun getHardwareConfig(): Bitmap.Config {
            return Bitmap.Config.HARDWARE
        }
    }
}
