// Stand-in for the Stream Chat UI SDK's message-list settings (io.getstream.chat.android.ui.feature
// .messages.list: MessageListViewStyle, DeletedMessageVisibility), which Maven Central does not serve.
package io.getstream.chat.android.ui.feature.messages.list

/** The look of the message list. */
data class MessageListViewStyle(
    val backgroundColor: Int = android.graphics.Color.WHITE,
)

/** Which deleted messages the list still shows. */
enum class DeletedMessageVisibility {
    ALWAYS_VISIBLE,
    VISIBLE_FOR_CURRENT_USER,
    ALWAYS_HIDDEN,
}
