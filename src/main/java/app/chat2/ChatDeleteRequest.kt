package app.chat2

import com.velnevio.mydefaultpname.chat.ChatListActivity

/**
 * Deleting chats from the chat list. Built with the screen and its adapter, it is the click target
 * of a swiped row's delete button (MultiModeGestureListener asks the user, removes the rows and
 * hands on the command); built with channel ids (cids), it is that command, which
 * ChatListActivity.commandProcessor runs.
 */
class ChatDeleteRequest(val channelIds: List<String>) {

    lateinit var activity: ChatListActivity
    lateinit var adapter: ChatListAdapter

    constructor(activity: ChatListActivity, adapter: ChatListAdapter) : this(emptyList()) {
        this.activity = activity
        this.adapter = adapter
    }

    constructor(channelId: String) : this(listOf(channelId))
}
