/*
 * Marks which chat messages count as appointment messages when they are long-pressed.
 */
package app.chat2

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.MessageListView.MessageLongClickListener

class AppointmentMessageFilter : MessageLongClickListener {
    /**
     * Answers true when the message carries an "appointment" extra, or when its text opens with
     * one of the three cancel, accept or decline phrases. Any other message gets false.
     */
    override fun onMessageLongClick(message: Message): Boolean {
        return (message.extraData["appointment"] != null
                || message.text.startsWith("I have canceled the appointment request for") || message.text.startsWith(
            "I have accepted the appointment request for"
        ) || message.text.startsWith("I have declined the appointment request for"))
    }
}
