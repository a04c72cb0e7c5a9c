package app.chat2

import android.content.Intent
import com.velnevio.mydefaultpname.chat.ChatActivity
import com.velnevio.mydefaultpname.chat.ChatListActivity
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/**
 * Opens a chat of the chat list in [ChatActivity] (the chat travels under the extra "model"):
 * kind 0 runs as an [Action] for the [model] the list was opened with (ActivityLauncher.openChat),
 * any other kind as the [Consumer] of the list's row clicks (the clicked ChatListModel).
 */
class ChatActionHandler(
    @JvmField val kind: Int,
    @JvmField val activity: ChatListActivity,
    @JvmField val model: ChatListModel?,
) : Action, Consumer<Any> {

    override fun run() {
        open(model!!)
    }

    override fun accept(clicked: Any) {
        open(clicked as ChatListModel)
    }

    private fun open(chat: ChatListModel) {
        val intent = Intent(activity, ChatActivity::class.java)
        intent.putExtra("model", chat)
        activity.startActivity(intent)
    }
}
