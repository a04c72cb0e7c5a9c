package web

import android.content.Context
import android.content.Intent

object UrlUtils {
    /** The parts joined without a separator, e.g. a file name from prefix, stamp and suffix. */
    @JvmStatic
    fun join(vararg parts: String?): String = parts.joinToString("") { it ?: "" }

    /** Starts an activity of the given class. */
    @JvmStatic
    fun launchActivity(context: Context, cls: Class<*>) {
        context.startActivity(Intent(context, cls))
    }
}
