package app.shared

import android.widget.TextView
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.ChatMessageTextTransformer

/**
 * The chat screen's message text transformers (set as ChatUI.messageTextTransformer); kind selects
 * the transform. Kind 23 shows the message's text as sent.
 */
class ChatTextTransformer(private val kind: Int) : ChatMessageTextTransformer {
    override fun transformAndApply(textView: TextView, message: Message) {
        when (kind) {
            23 -> textView.text = message.text
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
