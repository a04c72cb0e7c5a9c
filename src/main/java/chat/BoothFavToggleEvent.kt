package chat

import app.chat2.ChatListAdapter
import com.velnevio.mydefaultpname.chat.ChatListActivity

/**
 * What a swipe-delete callback must also be: it names the screen and the list adapter that the
 * delete button of a swiped row works on (SwipeDeleteCallback casts itself to this).
 */
interface BoothFavToggleEvent {
    val activity: ChatListActivity
    val adapter: ChatListAdapter
}
