package app.chat2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import chat.BoothFavToggleEvent
import com.velnevio.mydefaultpname.chat.ChatListActivity
import io.getstream.result.call.enqueue
import logging.ErrorLogger
import swipedelete.SwipeDeleteCallback

/**
 * The chat list's swipe-to-delete: draws the delete button under a swiped row and runs the delete
 * commands the button issues (it is ChatListActivity.commandProcessor).
 */
class ChatListController(
    override val activity: ChatListActivity,
    override val adapter: ChatListAdapter,
    context: Context,
    recyclerView: RecyclerView
) : SwipeDeleteCallback(context, recyclerView), BoothFavToggleEvent {

    /**
     * Deletes the request's channels on the chat server. The rows are already gone from the list;
     * the "Message Deleted" banner is drawn over the swiped row once.
     */
    fun doCommand(request: ChatDeleteRequest) {
        queuePendingRecovery()
        state = "Delete Confirmation"
        val client = ChatAppointmentSync.getChatClient()
        for (cid in request.channelIds) {
            client.channel(cid).delete().enqueue(
                onSuccess = { ErrorLogger.logDebug() },
                onError = { ErrorLogger.logError() }
            )
        }
    }
}
