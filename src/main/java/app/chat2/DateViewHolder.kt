package app.chat2

import android.view.View
import android.widget.TextView
import com.velnevio.hmpevents.R
import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemPayloadDiff

class DateViewHolder(
    val view: View
) : BaseMessageItemViewHolder<MessageListItem.DateSeparatorItem>(view) {

    override fun bindData(
        data: MessageListItem.DateSeparatorItem,
        diff: MessageListItemPayloadDiff?
    ) {
        // Date rows show the message date formatted from the item's value.
        view.findViewById<TextView>(R.id.tvMessageDate).text = ChatDateFormatter().formatDate(data.date)
    }
}
