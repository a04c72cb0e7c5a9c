/*
 * Builds a fresh option list for each selected message, pairing a localized label with a Reply or
 * Edit action on that message, and no icon.
 */
package app.chat2

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.feature.messages.list.options.message.MessageOptionItem
import io.getstream.chat.android.ui.feature.messages.list.options.message.MessageOptionItemsFactory

/**
 * The chat screen's message menu: reply to any message, and edit one's own messages (the two
 * actions ChatActivity's MessageActionHandler takes on).
 */
class ReplyOptionsProvider(val activity: ChatActivity) : MessageOptionItemsFactory {
    override fun createMessageOptionItems(selectedMessage: Message, currentUser: User?): List<MessageOptionItem> {
        val items = ArrayList<MessageOptionItem>()
        // Reply is added first, so it always heads the menu.
        items.add(MessageOptionItem(activity.getString(R.string.chat_option_reply), null, Reply(selectedMessage)))
        // Authorship is matched by user id. With no current user, the menu holds only the reply
        // item, so its size is always one or two.
        if (currentUser != null && selectedMessage.user.id == currentUser.id) {
            items.add(MessageOptionItem(activity.getString(R.string.chat_option_edit), null, Edit(selectedMessage)))
        }
        return items
    }
}
