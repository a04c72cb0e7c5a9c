package app.chat2

import androidx.recyclerview.widget.DiffUtil

/**
 * How the chat list tells rows apart: the same chat is the same channel id, and its row changes when
 * anything it shows changes (name, last message, time, photo or unread count).
 */
class ChatListItemDiff : DiffUtil.ItemCallback<ChatListModel>() {
    override fun areItemsTheSame(oldItem: ChatListModel, newItem: ChatListModel): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ChatListModel, newItem: ChatListModel): Boolean =
        oldItem.userName == newItem.userName &&
            oldItem.message == newItem.message &&
            oldItem.dateTime == newItem.dateTime &&
            oldItem.thumbnail == newItem.thumbnail &&
            oldItem.unreadMessageCount == newItem.unreadMessageCount
}
