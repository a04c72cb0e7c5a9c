/*
 * Splits a channel id of the form type:id into its two parts, throwing IllegalStateException when
 * the id is empty or has no colon.
 */
package app.cid

object ChannelIds {

    const val ZERO = 0

    private val SPACE_SYMBOL = "_[a-zA-Z]".toRegex()

    private val SPACE_CHARACTER = "(?<=[a-zA-Z])[A-Z]".toRegex()

    private val URL_REGEX = "^(?:https?://)?(.*?)/*$".toRegex()

    fun parseCid(cid: String): Pair<String, String> {
        if (cid.count() > ZERO) {
            check(cid.contains(':')) { "cid needs to be in the format channelType:channelId. For example, messaging:123" }
        } else {
            error("cid can not be empty")
        }
        // Only the text before the first colon and after the last is kept, so "a:b:c" gives ("a",
        // "c").
        return cid.split(":").takeIf { it.size >= 2 }?.let {
            it.first() to it.last()
        } ?: error("Required value was null.")
    }
}
