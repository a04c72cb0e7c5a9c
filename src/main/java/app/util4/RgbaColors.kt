package app.util4

import android.graphics.Color
import android.text.TextUtils
import android.util.Log

/**
 * The "r,g,b,a" colour strings of the event config (alpha a fraction in 0..1). Kept apart from
 * ColorUtils (which delegates here) so that the config models in the plain build can use it.
 */
object RgbaColors {
    @JvmStatic
    fun parseRgbaComponents(string: String): DoubleArray {
        // Trailing empty fields are dropped, so "1,2,3,4," still yields four parts; any count
        // other than 3 or 4 throws IllegalArgumentException.
        var components: Array<out String?> =
            string.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (components.size != 4) {
            if (components.size != 3) {
                throw IllegalArgumentException("RGBA format needs to be Red, Green, Blue, Alpha... $string")
            }
            // A missing alpha component is treated as fully opaque
            val padded = arrayOfNulls<String>(4)
            for (i in 0 until 3) {
                padded[i] = components[i]
            }
            padded[3] = "1.0"
            Log.e("RBGA Issue", padded.toString() + " Attempting to resolve...")
            components = padded
        }
        val result = DoubleArray(4)
        for (i in components.indices) {
            // Empty or literal "null" parts become 0.0; other non-numeric text throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(components[i]) && components[i] != "null") {
                result[i] = java.lang.Double.parseDouble(components[i]!!)
            } else {
                result[i] = 0.0
            }
        }
        return result
    }

    @JvmStatic
    fun parseColor(hex: String): Int {
        return try {
            val components: DoubleArray = parseRgbaComponents(hex)
            // Alpha is a fraction in 0..1 scaled to 0..255: "10,20,30,0.5" gives argb(127, 10,
            // 20, 30), since 127.5 truncates to 127.
            Color.argb(
                (255 * components[3]).toInt(),
                components[0].toInt(),
                components[1].toInt(),
                components[2].toInt()
            )
        } catch (e: Exception) {
            // Any parse failure yields opaque red instead of an exception.
            Color.argb(255, 255, 0, 0)
        }
    }

    @JvmStatic
    fun parseColorOrDefault(defaultColor: Int, colorHex: String?): Int {
        // Only a null input falls back to defaultColor at this point.
        if (colorHex == null) return defaultColor

        return try {
            // A "#RRGGBB" colour (the config's nav colours) is read as such, not as "r,g,b,a".
            if (colorHex.startsWith("#")) Color.parseColor(colorHex) else parseColor(colorHex)
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
    }
}
