package app.util2

import android.graphics.Color
import android.graphics.Path
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.View
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.OneTimeWorkRequest
import app.filter.CityFilter
import app.filter.FacetFilter
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.janus.JanusDownloadWorker
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.twitter.sdk.android.tweetui.StringUtils
import androidx.core.graphics.PathParser
import androidx.core.graphics.PathParser.PathDataNode
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User
import app.filter.PosterPresenterFilter
import io.getstream.chat.android.ui.utils.recordException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.RoundingMode
import java.util.Collections
import math.MathChecks
import androidx.media3.datasource.DataSpec
import androidx.savedstate.SavedStateRegistryOwner

abstract class ChatUtils {
    abstract fun submitItems(newItems: ArrayList<Any?>)

    companion object {
        /**
         * Calculates blend between two [Color] ints based on the given ratio.
         *
         * @param ratio A value between 0.0 and 1.0
         * @param color1 the first color (at 1.0 ratio)
         * @param color2 the second color (at 0.0 ratio)
         * @return a blended color
         */
        public fun blendColors(ratio: Double, color1: Int, color2: Int): Int {
            // A ratio of 1.0 returns color1 and 0.0 returns color2; alpha is dropped because
            // Color.rgb always yields an opaque color.
            val inverseRatio = 1 - ratio
            val r = Color.red(color1) * ratio + Color.red(color2) * inverseRatio
            val g = Color.green(color1) * ratio + Color.green(color2) * inverseRatio
            val b = Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio
            // Channel values are truncated toward zero, not rounded, e.g. 127.9 becomes 127.
            return Color.rgb(r.toInt(), g.toInt(), b.toInt())
        }



        public inline fun checkedAdd(a: Long, b: Long): Long {
            val result = a + b
            // Overflow iff both arguments have the opposite sign of the result
            if (a xor b < 0 || a xor result >= 0) {
                return result
            }
            throw ArithmeticException("overflow: checkedAdd($a, $b)")
        }



        /**
         * Copies the specified array, truncating or zero filling to obtain
         * the specified length.
         *
         * @param original the array to be copied
         * @param newLength the length of the copy to be returned
         * @return a copy of the original array, truncated or zero filled to obtain the
         * specified length
         * @throws IllegalArgumentException if newLength is negative
         */
        fun copyFloatArray(original: FloatArray, newLength: Int): FloatArray {
            if (newLength < 0) throw IllegalArgumentException()
            val originalLength: Int = original.size
            if (originalLength < 0) throw ArrayIndexOutOfBoundsException()
            val copyLength: Int = Math.min(newLength, originalLength)
            val copy = FloatArray(newLength)
            System.arraycopy(original, 0, copy, 0, copyLength)
            return copy
        }

        /**
         * @param pathData The string representing a path, the same as "d" string in svg file.
         * @return the generated Path object.
         */
        fun createPath(pathData: String): Path {
            val path = Path()
            val nodes: Array<PathDataNode> = parsePathData(pathData)
            try {
                PathDataNode.nodesToPath(nodes, path)
            } catch (e: RuntimeException) {
                // The path string is added to the message so the failing input appears alongside
                // the original cause.
                throw RuntimeException("Error in parsing $pathData", e)
            }
            return path
        }

        /**
         * @param source The array of PathDataNode to be duplicated.
         * @return a deep copy of the `source`.
         */
        fun deepCopyPathData(source: Array<PathDataNode?>): Array<PathDataNode?> {
            return PathParser.deepCopyNodes(source) as Array<PathDataNode?>
        }

        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
        }

        /**
         * Calculates the maximum distance from a point to the corners of a rectangle.
         *
         * @param px     The reference point x
         * @param py     The reference point y
         * @param width  The axis-aligned rectangular width
         * @param height The axis-aligned rectangular height
         * @return the largest distance
         */
        fun maxCornerDistance(px: Float, py: Float, width: Float, height: Float): Float {
            val d00 = distance(px, py, 0f, 0f)
            val d01 = distance(px, py, width, 0f)
            val d11 = distance(px, py, width, height)
            val d10 = distance(px, py, 0f, height)
            // Strict comparisons mean ties go to the corner checked later, with d10 as the last
            // fallback; the distance value returned is the same either way.
            if (d00 > d01 && d00 > d11 && d00 > d10) {
                return d00
            } else if (d01 > d11 && d01 > d10) {
                return d01
            } else if (d11 > d10) {
                return d11
            }
            return d10
        }

        // q must not be zero; p / q throws ArithmeticException in that case before any rounding is
        // done.
        public fun divideWithRounding(p: Long, q: Long, mode: RoundingMode): Long {
            var div = p / q // Normal java division rounds towards 0, consistent with RoundingMode.DOWN
            val rem: Long = p - q * div // equal to p % q

            if (rem == 0L) {
                return div
            }

            /*
             * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN.We just have to deal with
             * the cases where rounding towards 0 is wrong, which typically depends on the sign of p / q.
             *
             * signum is 1 if p and q are both nonnegative or both negative, and - 1 otherwise.
             */
            val signum: Int = 1 or (p xor q shr 63).toInt()
            val increment: Boolean
            when (mode) {
                RoundingMode.UNNECESSARY -> {
                    MathChecks.checkRoundingUnnecessary(rem == 0L)
                    increment = false
                }

                RoundingMode.DOWN -> increment = false
                RoundingMode.UP -> increment = true
                RoundingMode.CEILING -> increment = signum > 0
                RoundingMode.FLOOR -> increment = signum < 0
                RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
                    val absRem: Long = Math.abs(rem)
                    // Compares twice the remainder with the divisor without computing 2 * absRem,
                    // which could overflow; e.g. p = 7, q = 2 gives 1 - (2 - 1) = 0, a tie.
                    val cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem) // subtracting two nonnegative longs can't overflow
                    // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
                    if (cmpRemToHalfDivisor == 0L) { // exactly on the half mark
                        // On a tie, HALF_EVEN moves only when div is odd: 7 / 2 gives div 3, which
                        // becomes 4, while 5 / 2 keeps 2.
                        increment = mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && (div and 1L) != 0L
                    } else {
                        increment = cmpRemToHalfDivisor > 0 // closer to the UP value
                    }
                }

                else -> throw AssertionError()
            }
            
            if (increment) {
                // Moves one step away from zero in the direction of the true quotient, e.g. -7 / 2
                // under FLOOR becomes -3 + -1 = -4.
                div += signum.toLong()
            }
            return div
        }

        /**
         * @param pathData Segmented string to be parsed.
         * @return the array of the parsed PathDataNode.
         */
        fun parsePathData(pathData: String): Array<PathDataNode> {
            return PathParser.createNodesFromPathData(pathData) as Array<PathDataNode>
        }

        /**
         * @param s the string containing a command and parameters
         * @return the array of floats with the parameters
         */
        private fun getFloats(s: String): FloatArray {
            if (s[0] == 'z' || s[0] == 'Z') return FloatArray(0)
            try {
                // One slot per character is enough, since every number takes at least one
                // character; the array is cut to count before returning.
                val results = FloatArray(s.length)
                var count = 0
                var startPosition = 1
                var endPosition: Int

                while (startPosition < s.length) {
                    var isPrevExp = false
                    var foundDot = false
                    var endOfNumber = false
                    // the next number begins at the character that ended this one
                    var nextStartsAtEnd = false

                    endPosition = startPosition
                    while (endPosition < s.length) {
                        when (s[endPosition]) {
                            ' ', ',' -> {
                                isPrevExp = false
                                endOfNumber = true
                            }

                            'E', 'e' -> isPrevExp = true

                            '-' -> {
                                // a minus sign starts a new number unless it follows an exponent
                                if (endPosition != startPosition && !isPrevExp) {
                                    endOfNumber = true
                                    nextStartsAtEnd = true
                                }
                                isPrevExp = false
                            }

                            '.' -> {
                                // a second dot starts a new number
                                if (!foundDot) {
                                    foundDot = true
                                } else {
                                    // A second dot splits numbers, so ".5.5" reads as 0.5 and 0.5.
                                    endOfNumber = true
                                    nextStartsAtEnd = true
                                }
                                isPrevExp = false
                            }

                            else -> isPrevExp = false
                        }
                        if (endOfNumber) {
                            break
                        }
                        endPosition++
                    }

                    // Consecutive separators, such as ", ", give an empty span that is skipped
                    // rather than parsed.
                    if (startPosition < endPosition) {
                        results[count++] = s.substring(startPosition, endPosition).toFloat()
                    }

                    // When a minus or dot ended the number, that character begins the next one and
                    // must not be skipped like a separator.
                    startPosition = if (nextStartsAtEnd) {
                        endPosition
                    } else {
                        endPosition + 1
                    }
                }

                return copyFloatArray(results, count)

            } catch (e: NumberFormatException) {
                throw RuntimeException("error in parsing \"$s\"", e)
            }
        }

        fun logError(tr: Throwable) {
            logPrintln(Log.ERROR, tr, null)
        }


        fun gcd(a: Long, b: Long): Long {
            MathChecks.checkNonNegative(a, "a")
            MathChecks.checkNonNegative(b, "b")
            // gcd(0, 0) returns 0, and gcd(0, b) returns b, since every value divides 0.
            if (a == 0L) return b
            if (b == 0L) return a // 0 is divisible by all values
            val aTwos = java.lang.Long.numberOfTrailingZeros(a)
            // Removing powers of two first keeps both values odd, so each loop pass can halve the
            // difference repeatedly; e.g. gcd(12, 18) becomes 3 and 9 with shifts 2 and 1.
            var a2 = a shr aTwos // divide out all 2s
            val bTwos = java.lang.Long.numberOfTrailingZeros(b)
            var b2 = b shr bTwos // divide out all 2s
            while (a2 != b2) { // both a, b are odd
                // Both a and b are odd.  Assume a > b; then gcd(a - b, b) == gcd(a, b).
                // But in gcd(a - b, b), a - b is even and b is odd, so we can divide out powers of two.

                val delta: Long = a2 - b2 // can't overflow, since a2 and b2 are positive

                val minDeltaOrZero = delta and (delta shr 63)
                // equivalent to Math.min(delta, 0)

                a2 = delta - minDeltaOrZero - minDeltaOrZero // sets a to Math.abs(a - b)
                // a is now nonnegative and even

                b2 += minDeltaOrZero // sets b to min(old a, b)
                a2 = a2 shr java.lang.Long.numberOfTrailingZeros(a2) // divide out all 2s, since 2 doesn't divide b
            }
            // Restores the powers of two shared by both inputs; for 12 and 18 the odd gcd 3 is
            // shifted left by min(2, 1) to give 6.
            return a2 shl Math.min(aTwos, bTwos)
        }

        @JvmStatic
        fun joinNonEmpty(first: String?, second: String?): String {
            val builder = StringBuilder()
            if (StringUtils.isNotEmpty(first)) {
                builder.append(first)
            }
            // The separator is written only when both parts pass the same check that lets them be
            // appended.
            if (StringUtils.isNotEmpty(first) && StringUtils.isNotEmpty(second)) {
                builder.append(", ")
            }
            if (StringUtils.isNotEmpty(second)) {
                builder.append(second)
            }
            return builder.toString()
        }

        fun createPosterPresenterFilter(id: String, displayName: String?): PosterPresenterFilter {
            val poster: PosterPresenterFilter
            // Ids are matched as strings, so only "0", "1", "2", "4" and "8" are recognised; any
            // other id is reported and null is returned.
            when (id) {
                "0" -> poster = PosterPresenterFilter()
                1.toString() -> {
                    val familyFilter = FacetFilter(0)
                    familyFilter.values = null
                    poster = familyFilter
                }

                2.toString() -> {
                    val familyFilter = FacetFilter(2)
                    familyFilter.values = null
                    poster = familyFilter
                }

                4.toString() -> {
                    val cityFilter = CityFilter()
                    cityFilter.cities = null
                    poster = cityFilter
                }

                8.toString() -> {
                    val familyFilter = FacetFilter(1)
                    familyFilter.values = null
                    poster = familyFilter
                }

                else -> {
                    // An unknown id is reported and the plain filter (all of the event's
                    // presenters) is used instead.
                    recordException(ReportingException("Poster Presenters Filter does not exist: $id"))
                    poster = PosterPresenterFilter()
                }
            }
            // The display name is set on every filter type created above.
            poster.c = displayName
            return poster
        }

        fun createRtpDataSpec(port: Int): DataSpec {
            // The URI binds port on all local interfaces.
            return DataSpec(Uri.parse("rtp://0.0.0.0:$port"))
        }

        @JvmStatic
        fun buildDownloadRequest(): OneTimeWorkRequest {
            val builder = androidx.work.OneTimeWorkRequest.Builder(JanusDownloadWorker::class.java)
            builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, androidx.work.WorkRequest.MIN_BACKOFF_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS)
            // The worker runs only while a network connection is available, and failed runs retry
            // with exponential backoff.
            val constraints = Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, emptySet())
            builder.setConstraints(constraints)
            // If the expedited quota is exhausted, the request runs as ordinary work instead of
            // failing.
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            builder.addTag("JanusDownloadWorker")
            return builder.build()
        }



        var traceTagApp: Long = 0

        var isTagEnabledMethod: Method? = null
        var enableTagMethod: Method? = null
        var disableTagMethod: Method? = null


        fun logReflectionError(methodName: String, ex: Exception) {
            // Only failures thrown inside the invoked method are rethrown; lookup and access
            // failures are just logged, and the caller falls back.
            if (ex is InvocationTargetException) {
                val cause = ex.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                throw RuntimeException(cause)
            } else {
                Log.v("Trace", "Unable to call $methodName via reflection", ex)
            }
        }



        public val Channel.isDirectChannel: Boolean
            get() {
                // members is read here before its null check below, so only channels with exactly
                // two members continue.
                if (members.size != 2) return false

                val currentUser: User? = ChatClient.instance().getCurrentUser()
                val currentUserId = currentUser?.id ?: return false

                val members = members ?: return false
                // The channel counts as direct only if the current user is one of its two members;
                // without a signed-in user the result is false.
                return members.any { it.user.id == currentUserId }
            }

        public fun isTraceEnabled(): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Trace.isEnabled()
            } else try {
                // The field and method lookups run once, on the first call; the cached method and
                // tag value are reused afterwards.
                if (isTagEnabledMethod == null) {
                    val traceTagApp = Trace::class.java.getField("TRACE_TAG_APP")
                    
                    this.traceTagApp = traceTagApp.getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }
                isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                logReflectionError("isTagEnabled", e)
                false
            }
        }



        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // Fractions outside 0..1 extrapolate, e.g. lerp(0, 10, 1.5) gives 15.
            return fraction * stop + (1 - fraction) * start
        }



        fun logPrintln(priority: Int, tr: Throwable?, format: String?, vararg args: Any?) {
            var message = format

            // Formatting is applied only when args are given, so a message holding a literal
            // percent sign is printed unchanged without args.
            if (args.isNotEmpty()) message = message!!.format(*args)

            if (tr != null) {
                if (message == null) message = tr.message
                message = "%1\$s\n%2\$s".format(message, Log.getStackTraceString(tr))
            }

            // Throws if both format and the throwable's message are null, since message stays
            // null.
            Log.println(priority, "e", message!!)
        }

        /**
         * Returns the product of [a] and [b], saturating at [Long.MAX_VALUE] or [Long.MIN_VALUE] on overflow.
         */
        public fun checkedMultiply(a: Long, b: Long): Long {
            val leadingZeros =
                java.lang.Long.numberOfLeadingZeros(a) + java.lang.Long.numberOfLeadingZeros(a.inv()) + java.lang.Long.numberOfLeadingZeros(
                    b
                ) + java.lang.Long.numberOfLeadingZeros(b.inv())
            /*
             * If leadingZeros > Long.SIZE_BITS + 1 it's definitely fine, if it's < Long.SIZE_BITS it's definitely bad.
             * The leading zero check comes first, so the division can be avoided when the result overflows.
             */
            if (leadingZeros > Long.SIZE_BITS + 1) {
                return a * b
            }
            // Adding the sign bit of a xor b turns Long.MAX_VALUE into Long.MIN_VALUE when exactly
            // one operand is negative, so the saturated value carries the right sign.
            val limit: Long = Long.MAX_VALUE + ((a xor b) ushr (Long.SIZE_BITS - 1)) // the max value +1 if the result should be negative
            // Fewer than 64 combined leading zeros means the product needs more than 64 bits; a
            // negative a times Long.MIN_VALUE also overflows but can pass the count test.
            if (leadingZeros < Long.SIZE_BITS || a < 0 && b == Long.MIN_VALUE) {
                return limit
            }
            // leadingZeros >= Long.SIZE_BITS && (a >= 0 || b != Long.MIN_VALUE)
            val result: Long = a * b
            // The division check settles the narrow band of 64 or 65 leading zeros, where the
            // count alone cannot decide; a == 0 is tested first to avoid dividing by zero.
            if (a == 0L || result / a == b) {
                return result
            }
            return limit
        }

        fun View.setSavedStateRegistryOwner(savedStateRegistryOwner: SavedStateRegistryOwner?) {
            setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner)
        }




        // Keeps at most the first 127 UTF-16 chars, so a surrogate pair at the cut can be split.
        public fun truncateTo127(text: String): String = if (text.length > 127) {
            text.substring(0, 127)
        } else {
            text
        }
    }
}
