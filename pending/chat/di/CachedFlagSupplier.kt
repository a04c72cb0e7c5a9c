/*
 * Packs a Boolean flag with either a message id or a d_2 config into a no-argument function. The
 * constructor used sets mode, and invoke casts source back to that type: mode 0 gives a Boolean,
 * any other mode an Int hash.
 */
package chat.di

import io.getstream.chat.android.client.api.d_2

class CachedFlagSupplier : () -> Any {

    @JvmField
    val mode: Int

    @JvmField
    val source: Any?

    @JvmField
    val flag: Boolean

    constructor(messageId: String, flag: Boolean) : super() {
        mode = 1
        source = messageId
        this.flag = flag
    }

    constructor(flag: Boolean, config: d_2) : super() {
        mode = 0
        this.flag = flag
        source = config
    }

    override operator fun invoke(): Any {
        return when (mode) {
            0 -> {
                val config = source as d_2
                flag || config.i
            }
            else -> {
                val messageId = source as String
                // Int arithmetic wraps on overflow, so the hash can come out negative.
                var result = messageId.hashCode() + 777903044
                result *= 31
                flag.hashCode() + result
            }
        }
    }
}
