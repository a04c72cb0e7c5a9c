package chat

import io.getstream.chat.android.models.Message

/** Message helpers of the chat lists. */
object MessageUtils {

    /** A message counts as deleted once the server gave it a deletion time. */
    @JvmStatic
    fun isDeleted(message: Message): Boolean = message.deletedAt != null
}
