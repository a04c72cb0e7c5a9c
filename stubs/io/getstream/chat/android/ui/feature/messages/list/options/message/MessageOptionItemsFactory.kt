// Stand-in for the Stream Chat UI SDK's message options (io.getstream.chat.android.ui.feature
// .messages.list.options.message: MessageOptionItemsFactory, MessageOptionItem), which Maven Central
// does not serve: the entries of the menu a long press on a message opens.
package io.getstream.chat.android.ui.feature.messages.list.options.message

import android.graphics.drawable.Drawable
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.messages.MessageAction

/** One menu entry: its label, icon and the action picking it starts. */
data class MessageOptionItem(
    val optionText: String,
    val optionIcon: Drawable?,
    val messageAction: MessageAction,
    val isWarningItem: Boolean = false,
)

/** Builds the menu entries for [selectedMessage], as seen by [currentUser]. */
fun interface MessageOptionItemsFactory {
    fun createMessageOptionItems(selectedMessage: Message, currentUser: User?): List<MessageOptionItem>
}
