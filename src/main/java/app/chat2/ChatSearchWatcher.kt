package app.chat2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.velnevio.mydefaultpname.chat.ChatListActivity

/**
 * The chat list's search box watcher: the clear icon shows while there is text, and the loaded
 * chats ([ChatViewModel.items]) are filtered to those whose name or last message holds the text,
 * with the matching text in the highlight markup the list adapter reads ([ChatMultiFunction] kind 0).
 * An empty box shows every chat again.
 */
class ChatSearchWatcher(private val activity: ChatListActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val query = s?.toString()?.trim() ?: ""
        activity.searchClearImageView.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
        val viewModel = activity.viewModel
        val chats = viewModel.items.filterIsInstance<ChatListModel>()
        if (query.isEmpty()) {
            viewModel.liveData.postValue(chats)
            return
        }
        val match = Regex(Regex.escape(query), RegexOption.IGNORE_CASE)
        @Suppress("UNCHECKED_CAST")
        val highlight = ChatMultiFunction(0) as (MatchResult) -> CharSequence
        val found = chats.filter {
            it.userName.contains(query, ignoreCase = true) || it.message.contains(query, ignoreCase = true)
        }.map {
            ChatListModel(
                it.id, it.thumbnail, match.replace(it.userName, highlight), it.message,
                it.dateTime, it.unreadMessageCount, it.eventId, it.clientId, it.recipientUserId
            )
        }
        viewModel.liveData.postValue(found)
    }
}
