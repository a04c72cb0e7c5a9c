// Stand-in for the Stream Chat UI SDK's message-list rows (io.getstream.chat.android.ui.feature.messages
// .list.adapter: MessageListItem, MessageListItemPayloadDiff, BaseMessageItemViewHolder), which Maven
// Central does not serve; only the rows and members the app uses.
package io.getstream.chat.android.ui.feature.messages.list.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Date

/** One row of the message list. */
sealed class MessageListItem {
    /** The row that heads the messages of one day. */
    data class DateSeparatorItem(val date: Date) : MessageListItem()
}

/** What changed in a row since it was last bound; null binds the row whole. */
data class MessageListItemPayloadDiff(
    val text: Boolean = true,
    val reactions: Boolean = true,
    val attachments: Boolean = true,
)

/** A row's view holder: writes [MessageListItem]s of type [T] into its views. */
abstract class BaseMessageItemViewHolder<T : MessageListItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(data: T, diff: MessageListItemPayloadDiff?)
}
