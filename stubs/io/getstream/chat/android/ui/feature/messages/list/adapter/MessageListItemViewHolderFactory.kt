// Stand-in for the Stream Chat UI SDK's MessageListItemViewHolderFactory (io.getstream.chat.android.ui
// .feature.messages.list.adapter), which Maven Central does not serve: what builds the list's item
// views; subclassed by apps to swap item views. The stand-in list draws plain items.
package io.getstream.chat.android.ui.feature.messages.list.adapter

import android.view.ViewGroup
import android.widget.TextView
import java.text.DateFormat

open class MessageListItemViewHolderFactory {
    /** Builds the holder for rows of [viewType]: a plain text row. */
    open fun createViewHolder(parentView: ViewGroup, viewType: Int): BaseMessageItemViewHolder<out MessageListItem> =
        PlainItemViewHolder(TextView(parentView.context))

    /** The view type of [item]'s row. */
    open fun getItemViewType(item: MessageListItem): Int = when (item) {
        is MessageListItem.DateSeparatorItem -> DATE_DIVIDER
    }

    /** The view type [viewHolder] was built for. */
    open fun getItemViewType(viewHolder: BaseMessageItemViewHolder<out MessageListItem>): Int =
        viewHolder.itemViewType

    private class PlainItemViewHolder(val textView: TextView) : BaseMessageItemViewHolder<MessageListItem>(textView) {
        override fun bindData(data: MessageListItem, diff: MessageListItemPayloadDiff?) {
            textView.text = when (data) {
                is MessageListItem.DateSeparatorItem -> DateFormat.getDateInstance(DateFormat.MEDIUM).format(data.date)
            }
        }
    }

    companion object {
        const val DATE_DIVIDER: Int = 1
    }
}
