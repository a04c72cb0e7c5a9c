package app.chat2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velnevio.hmpevents.R
import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemViewHolderFactory

class MessageListAdapter(
    kind: Int
) : MessageListItemViewHolderFactory() {
    // 1001 is the view type of the date rows
    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseMessageItemViewHolder<out MessageListItem> {
        // Only 1001 is handled here; every other view type falls through to the base adapter.
        return if (viewType == 1001) {
            DateViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.chat_date_view, parent, false)
            )
        } else {
            super.createViewHolder(parent, viewType)
        }
    }

    override fun getItemViewType(messageListItem: MessageListItem): Int {
        return if (messageListItem is MessageListItem.DateSeparatorItem) {
            1001
        } else {
            super.getItemViewType(messageListItem)
        }
    }

    /**
     * Must return the same 1001 used for creation so the holder type stays consistent.
     */
    override fun getItemViewType(viewHolder: BaseMessageItemViewHolder<out MessageListItem>): Int {
        return if (viewHolder is DateViewHolder) {
            1001
        } else {
            super.getItemViewType(viewHolder)
        }
    }
}
