package app.helper

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.core.view.WindowInsetsCompat
import animation.IndicatorInterpolator
import app.selection.ApiServiceFactory
import app.selection.InsetsApplier
import app.selection.MapWebViewClient
import app.surface.FailReason
import bmi.ImperialBmiCalculator
import cache.ViewCallback
import com.google.android.material.tabs.TabLayout
import io.buffer.BufferTimeout
import io.buffer.TaskRunnerThread
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import media.ByteBufferSource
import media.TimeSource
import metrics.MetricsProvider
import model.ImageLoadingListener
import model.ImageModel
import model.ModelLoader
import model.PlayerCompletionListener
import model.StreamModelLoader
import tabs.TabItemView
import units.UnitProvider

open class SourceModule : ImageLoadingListener, TimeSource, UnitProvider, MetricsProvider, InsetsApplier, ViewCallback, com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator {
    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, source: Any) {
        extractor.setDataSource(ByteBufferSource(source as ByteBuffer))
    }

    override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {}

    override fun onLoadingComplete(
        imageUri: String,
        view: View,
        loadedImage: Bitmap
    ) {
        (view as ImageView).setImageBitmap(null)
        view.context
        // Downscale before blurring
        val scaleFactor = 0.4f
        // At 0.4, a 1000x500 bitmap becomes 400x200, leaving 16% of the pixels to blur.
        val resized =
            Bitmap.createScaledBitmap(
                loadedImage,
                (loadedImage.width * scaleFactor).roundToInt(),
                (loadedImage.height * scaleFactor).roundToInt(),
                false
            )
        // setPixels needs a mutable bitmap, hence the mutable copy.
        val bitmap = Bitmap.createBitmap(resized).let { it.copy(it.config, true) }
        val w = bitmap.width
        val h = bitmap.height
        val pix = IntArray(w * h)
        bitmap.getPixels(pix, 0, w, 0, 0, w, h)
        val wm = w - 1
        val hm = h - 1
        val wh = w * h
        // Per-pixel red, green and blue results of the horizontal pass, indexed y * w + x like
        // pix.
        val vmin = IntArray(wh)
        val vmin2 = IntArray(wh)
        val vmin3 = IntArray(wh)
        // Box blur of radius r: a horizontal pass, then a vertical pass
        val r = 8
        val div = 2 * r + 1
        // For r = 8: div = 17 and divsum = 9 * 9 = 81, so the table has 256 * 81 = 20736 entries
        // and divtable[s] = s / 81. The lookup replaces a division per channel per pixel.
        val divsum = ((div + 1) shr 1).let { it * it }
        val temp = 256 * divsum
        val divtable: IntArray = IntArray(temp)
        for (i in 0..<temp) {
            divtable[i] = i / divsum
        }

        var yi = 0
        var yw = 0
        val vmax = IntArray(max(w, h))

        for (y in 0..<h) {
            var rsum = 0
            var gsum = 0
            var bsum = 0
            // Seeds the window with 2r + 1 pixels; positions left of column 0 repeat the first
            // pixel of the row.
            for (i in -r..r) {
                val p = pix[yi + min(wm, max(i, 0))]
                rsum = rsum + ((p and 0x00ff0000) shr 16)
                gsum = gsum + ((p and 0x0000ff00) shr 8)
                bsum = bsum + (p and 0x000000ff)
            }
            for (x in 0..<w) {
                vmin[yi] = divtable[rsum]
                vmin2[yi] = divtable[gsum]
                vmin3[yi] = divtable[bsum]
                // vmax depends only on x, so it is filled on the first row and reused for every
                // row.
                if (y == 0) {
                    vmax[x] = min(x + r + 1, wm)
                }
                // Slides the window one step. It adds the pixel at x + r + 1, clamped to the last
                // column, and removes the one at x - r, clamped to column 0.
                val p1 = pix[yw + vmax[x]]
                val p2 = pix[yw + max(x - r, 0)]
                rsum += ((p1 and 0x00ff0000) shr 16) - ((p2 and 0x00ff0000) shr 16)
                gsum += ((p1 and 0x0000ff00) shr 8) - ((p2 and 0x0000ff00) shr 8)
                bsum += (p1 and 0x000000ff) - (p2 and 0x000000ff)
                yi++
            }
            yw += w
        }
        // The vertical pass sums the horizontal results, not the original pixels.
        for (x in 0..<w) {
            var rsum = 0
            var gsum = 0
            var bsum = 0
            // yp starts r rows above the top; max(0, yp) makes those rows repeat row 0.
            var yp = -r * w
            for (i in -r..r) {
                val yi = max(0, yp) + x
                rsum += vmin[yi]
                gsum += vmin2[yi]
                bsum += vmin3[yi]
                yp += w
            }
            var yi = x
            for (y in 0..<h) {
                // -0x1000000 is 0xFF000000: the original alpha is kept and only RGB is replaced.
                pix[yi] = (-0x1000000 and pix[yi]) or
                        (divtable[rsum] shl 16) or
                        (divtable[gsum] shl 8) or
                        divtable[bsum]

                if (x == 0) {
                    // vmax is reused here for row offsets (row times w), capped at the last row.
                    // The horizontal values it held are no longer needed.
                    vmax[y] = min(y + r + 1, hm) * w
                }
                val p1 = vmax[y] + x
                val p2 = x + max(y - r, 0) * w
                rsum += vmin[p1] - vmin[p2]
                gsum += vmin2[p1] - vmin2[p2]
                bsum += vmin3[p1] - vmin3[p2]
                yi += w
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h)
        (view as ImageView).setImageBitmap(bitmap)
    }

    override fun generate(fullName: String): String {
        // With no '/', the index is 0 and the whole name is returned. "a/b.txt" gives "b.txt", and
        // a trailing '/' gives an empty string.
        val beginIndex: Int = fullName.lastIndexOf('/') + 1
        return fullName.substring(beginIndex)
    }

    fun updateIndicatorBounds(
        tabIndicator: TabLayout,
        startTitle: View?,
        endTitle: View?,
        positionOffset: Float,
        indicator: Drawable
    ) {
        val left: Int
        val right: Int

        val startBounds = getTabBounds(tabIndicator, startTitle)
        val endBounds = getTabBounds(tabIndicator, endTitle)
        left =
            (IndicatorInterpolator.lerp(
                startBounds.left.toInt(),
                positionOffset,
                endBounds.left.toInt()
            ))
        right =
            (IndicatorInterpolator.lerp(
                startBounds.right.toInt(),
                positionOffset,
                endBounds.right.toInt()
            ))
        // Only left and right move; top and bottom keep the indicator's current values. A null
        // title yields an empty rect, so that side is interpolated towards 0.
        indicator.setBounds(left, indicator.bounds.top, right, indicator.bounds.bottom)
    }

    override fun createModelLoader(factory: PlayerCompletionListener): ModelLoader {
        return StreamModelLoader(
            factory.build(
                ImageModel::class.java,
                InputStream::class.java
            ),
            1
        )
    }

    override fun getCurrentTime(): Long {
        // elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes do not affect
        // it.
        return SystemClock.elapsedRealtime()
    }

    override fun onLoadingStarted(view: View, imageUri: String) {}

    override fun applyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        config: ApiServiceFactory
    ): WindowInsetsCompat {
        // Insets are added to config's current values, not assigned.
        config.bottom += insets.a()

        // Start and end swap sides in right-to-left layouts
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val left = insets.b()
        val right = insets.c()
        config.start += if (isRtl) right else left
        config.end += if (isRtl) left else right

        config.applyToView(view)
        return insets
    }

    override fun onLoadingCancelled(view: View, imageUri: String) {}

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any) {
        retriever.setDataSource(ByteBufferSource(source as ByteBuffer))
    }

    override fun getTimeComponent(duration: Long): Int {
        // duration is in seconds; returns the minutes within the hour. For example, 3725 s (1 h 2
        // min 5 s) gives 2. Negative results clamp to 0.
        val days: Int = TimeUnit.SECONDS.toDays(duration).toInt()
        val hours: Long = TimeUnit.SECONDS.toHours(duration) - TimeUnit.DAYS.toHours(
            days.toLong()
        )
        val minutes: Long = TimeUnit.SECONDS.toMinutes(duration) - (TimeUnit.DAYS.toMinutes(
            days.toLong()
        )
                + TimeUnit.HOURS.toMinutes(hours))
        return max(0L, minutes).toInt()
    }

    companion object {
        @JvmStatic
        fun getTabBounds(tabView: TabLayout, view: View?): RectF {
            // A missing view gives an empty rect at the origin.
            if (view == null) {
                return RectF()
            }

            // With h0 set, or for a view other than TabItemView, the whole view's bounds are used.
            if (tabView.h0 || view !is TabItemView) {
                return RectF(
                    view.left.toFloat(),
                    view.top.toFloat(),
                    view.right.toFloat(),
                    view.bottom.toFloat()
                )
            }

            // A tab can include any of these three views. The bounds should include just the
            // views that are present and visible.
            val locationViews: ArrayList<View?> = ArrayList()
            locationViews.add(view.textView)
            locationViews.add(view.iconView)
            locationViews.add(view.customView)

            var contentLeft: Int = 0
            var contentRight: Int = 0
            var foundContentLeftOrRight: Boolean = false
            for (locationView in locationViews) {
                if (locationView == null || locationView.visibility != View.VISIBLE) {
                    continue
                }
                val left: Int = locationView.left
                if (!foundContentLeftOrRight) {
                    contentLeft = left
                } else {
                    contentLeft = min(contentLeft, left)
                }
                val right: Int = locationView.right
                if (!foundContentLeftOrRight) {
                    contentRight = right
                } else {
                    contentRight = max(contentRight, right)
                }
                foundContentLeftOrRight = true
            }
            // Child left and right are relative to the tab view, so only the width and height of
            // their union are used; the result is re-centred on the tab's own position.
            val contentWidth: Int = contentRight - contentLeft

            var contentTop: Int = 0
            var contentBottom: Int = 0
            var foundContentTopOrBottom: Boolean = false
            for (i in locationViews.indices) {
                val locationView: View? = locationViews.get(i)
                if (locationView == null || locationView.visibility != View.VISIBLE) {
                    continue
                }
                val top: Int = locationView.top
                if (!foundContentTopOrBottom) {
                    contentTop = top
                } else {
                    contentTop = min(contentTop, top)
                }
                val bottom: Int = locationView.bottom
                if (!foundContentTopOrBottom) {
                    contentBottom = bottom
                } else {
                    contentBottom = max(contentBottom, bottom)
                }
                foundContentTopOrBottom = true
            }
            val contentHeight: Int = contentBottom - contentTop


            // Compute some dimensions
            val tabWidth: Int = MapWebViewClient.dpToPx(view.getContext(), 24).toInt() // minimum indicator width
            // Content narrower than 24 dp is widened to 24 dp. This includes the case with no
            // visible child, where the width is 0.
            val tabContentWidth: Int =
                if (contentWidth < tabWidth) tabWidth else contentWidth
            // Example: a tab from 100 to 300 gives centerX 200; content 80 wide gives left 160 and
            // right 240.
            val left: Int = view.getLeft()
            val centerX: Int = (view.getRight() + left) / 2
            val top: Int = view.getTop()
            val centerY: Int = (view.getBottom() + top) / 2
            val halfWidth: Int = tabContentWidth / 2

            // Get the new bounds, centred on the tab
            val newLeft: Float = (centerX - halfWidth).toFloat()
            val newTop: Float = (centerY - contentHeight / 2).toFloat()
            val newRight: Float = (halfWidth + centerX).toFloat()
            val newBottom: Float = (centerX / 2 + centerY).toFloat()

            return RectF(newLeft, newTop, newRight, newBottom)
        }

        @JvmStatic
        fun createBmiCalculator(unit: Int): BmiCalculator? {
            when (unit) {
                // Returns a calculator or throws; null is never returned.
                0 -> return DispatcherProvider()
                1 -> return ImperialBmiCalculator()
                else -> throw RuntimeException("Invalid BMI calculator requested")
            }
        }

        // Queues the node by its deadline, starting the watchdog thread on first use.
        @JvmStatic
        fun scheduleTimeout(node: BufferTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
            // head is a sentinel; queued nodes start at head.next. The watchdog is a daemon
            // thread, so it does not keep the process alive.
            if (BufferTimeout.head == null) {
                BufferTimeout.head = BufferTimeout()
                val watchdogThread: TaskRunnerThread = TaskRunnerThread("Okio Watchdog")

                watchdogThread.isDaemon = true
                watchdogThread.start()
            }

            val now: Long = System.nanoTime()
            if (timeoutNanos != 0L && hasDeadline) {
                // With both set, the earlier wins: now 1000, timeout 500, deadline 1200 gives
                // min(500, 200), so timeoutAt is 1200.
                node.timeoutAt = now + min(timeoutNanos, node.deadlineNanoTime() - now)
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = now + timeoutNanos
            } else if (hasDeadline) {
                node.timeoutAt = node.deadlineNanoTime()
            } else {
                // A node with neither a timeout nor a deadline must not be scheduled.
                throw AssertionError()
            }

            val remainingNanos: Long = node.timeoutAt - now

            // Insert the node in sorted order.
            var prev: BufferTimeout = BufferTimeout.head!!
            while (true) {
                val next: BufferTimeout = prev.next ?: break
                // Remaining times are compared against now, not raw timeoutAt values, because
                // System.nanoTime values may wrap and only their differences are meaningful.
                // Strict less-than places a node after any queued node with the same timeout.
                if (remainingNanos < next.timeoutAt - now) {
                    break
                }
                prev = next
            }
            node.next = prev.next
            prev.next = node

            // Notify the watchdog thread about the newly scheduled timeout.
            if (prev === BufferTimeout.head) {
                // The watchdog waits until the first node's timeoutAt, so it only needs waking
                // when the new node became the first one.
                BufferTimeout.condition.signal()
            }
        }

        // Waits for the first queued node to time out and removes it; returns null when it had to wait.
        @JvmStatic
        @Throws(InterruptedException::class)
        fun takeNextTimeout(): BufferTimeout? {
            val head: BufferTimeout = BufferTimeout.head!!

            // Get the next eligible node.
            val next: BufferTimeout? = head.next
            if (next == null) {
                val startNanos: Long = System.nanoTime()
                BufferTimeout.condition.await(BufferTimeout.idleTimeoutMillis, TimeUnit.MILLISECONDS)
                // await can return early on a signal or spuriously, so the queue is re-read and
                // the elapsed time checked. Returning the head sentinel, not null, tells the
                // caller the queue stayed empty for the whole idle timeout.
                return if ((BufferTimeout.head!!.next == null) &&
                    (System.nanoTime() - startNanos) >= BufferTimeout.idleTimeoutNanos
                ) {
                    BufferTimeout.head
                } else {
                    null
                }
            }

            val waitNanos: Long = next.timeoutAt - System.nanoTime()

            // The next node is not ready for a timeout. Wait for the next timeout or new node.
            if (waitNanos > 0) {
                BufferTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                // Returns null after waiting because a node may have been queued ahead meanwhile;
                // the caller calls again to re-read the front.
                return null
            }

            // The next node is ready for a timeout! Remove it and report it.
            BufferTimeout.head!!.next = next.next
            // The removed node drops its link so it holds no reference into the queue.
            next.next = null
            next.state = 2
            return next
        }
    }
}
