/*
 * Handles image-loading callbacks, names cache files and splits durations. When a load completes,
 * it clears the view, shrinks the bitmap to 40%, runs a two-pass box blur of radius 8 over a
 * mutable copy's pixel array, and sets the result on the same view, which must be an ImageView.
 * The other listener callbacks do nothing.
 */
package app.helper

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.assist.FailReason
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import units.UnitProvider

open class SourceModule : ImageLoadingListener, UnitProvider, com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator {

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
        // Shrinking first cuts the number of pixels the blur touches, so 1000x600 becomes 400x240;
        // filtering is off.
        val resized =
            Bitmap.createScaledBitmap(
                loadedImage,
                (loadedImage.width * scaleFactor).roundToInt(),
                (loadedImage.height * scaleFactor).roundToInt(),
                false
            )
        // setPixels needs a mutable bitmap; a null config falls back to ARGB_8888.
        val bitmap = Bitmap.createBitmap(resized).let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, true) }
        val w = bitmap.width
        val h = bitmap.height
        val pix = IntArray(w * h)
        bitmap.getPixels(pix, 0, w, 0, 0, w, h)
        val wm = w - 1
        val hm = h - 1
        val wh = w * h
        // These arrays hold the horizontally averaged red, green and blue of each pixel, which are
        // the input to the vertical pass.
        val vmin = IntArray(wh)
        val vmin2 = IntArray(wh)
        val vmin3 = IntArray(wh)
        // Box blur of radius r: a horizontal pass, then a vertical pass
        val r = 8
        val div = 2 * r + 1
        // For r = 8: div = 17 and divsum = 17, so the table has 256 * 17 = 4352 entries
        // and divtable[s] = s / 17. The lookup replaces a division per channel per pixel.
        val divsum = div
        // A window sum covers 17 values of at most 255 each, so it peaks at 4335 and stays inside
        // the table.
        val temp = 256 * divsum
        val divtable: IntArray = IntArray(temp)
        for (i in 0..<temp) {
            divtable[i] = i / divsum
        }

        var yi = 0
        var yw = 0
        // Sized for the longer side because the horizontal pass fills it with column indexes and
        // the vertical pass overwrites it with row offsets.
        val vmax = IntArray(max(w, h))

        for (y in 0..<h) {
            var rsum = 0
            var gsum = 0
            var bsum = 0
            for (i in -r..r) {
                // Indexes outside the row are clamped, so the edge pixel counts several times in
                // the first window.
                val p = pix[yi + min(wm, max(i, 0))]
                rsum = rsum + ((p and 0x00ff0000) shr 16)
                gsum = gsum + ((p and 0x0000ff00) shr 8)
                bsum = bsum + (p and 0x000000ff)
            }
            for (x in 0..<w) {
                vmin[yi] = divtable[rsum]
                vmin2[yi] = divtable[gsum]
                vmin3[yi] = divtable[bsum]
                if (y == 0) {
                    // The column limits are the same for every row, so they are filled only while
                    // processing the first row.
                    vmax[x] = min(x + r + 1, wm)
                }
                val p1 = pix[yw + vmax[x]]
                val p2 = pix[yw + max(x - r, 0)]
                rsum += ((p1 and 0x00ff0000) shr 16) - ((p2 and 0x00ff0000) shr 16)
                gsum += ((p1 and 0x0000ff00) shr 8) - ((p2 and 0x0000ff00) shr 8)
                bsum += (p1 and 0x000000ff) - (p2 and 0x000000ff)
                yi++
            }
            yw += w
        }
        for (x in 0..<w) {
            var rsum = 0
            var gsum = 0
            var bsum = 0
            var yp = -r * w
            for (i in -r..r) {
                // Row offsets are clamped to the first and last row, repeating edge values as the
                // horizontal pass does.
                val yi = max(0, min(yp, hm * w)) + x
                rsum += vmin[yi]
                gsum += vmin2[yi]
                bsum += vmin3[yi]
                yp += w
            }
            var yi = x
            for (y in 0..<h) {
                // The top-byte mask keeps the original alpha; only the RGB channels are replaced.
                pix[yi] = (-0x1000000 and pix[yi]) or
                        (divtable[rsum] shl 16) or
                        (divtable[gsum] shl 8) or
                        divtable[bsum]

                if (x == 0) {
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
        // With no '/', lastIndexOf returns -1, so the whole name is kept; "a/b/c.jpg" gives
        // "c.jpg".
        val beginIndex: Int = fullName.lastIndexOf('/') + 1
        return fullName.substring(beginIndex)
    }




    override fun onLoadingStarted(imageUri: String?, view: View?) {}


    override fun onLoadingCancelled(imageUri: String?, view: View?) {}


    /**
     * Returns the minutes left after whole days and hours, so 3725 seconds gives 2; a negative
     * remainder clamps to 0.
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
        return max(0L, minutes).toInt()
    }

    companion object {



    }
}
