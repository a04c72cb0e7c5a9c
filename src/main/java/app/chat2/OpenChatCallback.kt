package app.chat2

import android.content.Context
import android.content.Intent
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionData
import io.getstream.result.Result
import io.getstream.result.call.Call
import logging.ErrorLogger

class OpenChatCallback(
    val user: AppUser,
    val context: Context,
) : Call.Callback<Channel> {
    /**
     * Every branch calls ErrorLogger.logDebug(), including success with a null channel and any failure result.
     */
    override fun onResult(result: Result<Channel>) {
        when (result) {
            is Result.Success<*> -> {
                result.getOrNull()?.let {
                    ErrorLogger.logDebug()
                    // location throws if the user's chat user name is null; most display fields
                    // are left empty.
                    val em = ChatListModel(
                        id = it.cid,
                        thumbnail = "",
                        userName = user.chatUserName!!,
                        message = "",
                        dateTime = "",
                        unreadMessageCount = 0,
                        eventId = user.appEventID,
                        clientId = user.appClientID,
                        recipientUserId = user.chatUserId
                    )

                    val intent = Intent(context, ChatActivity::class.java)
                    // The channel item travels to ChatActivity under the extra key "model".
                    intent.putExtra("model", em)
                    context.startActivity(intent)
                } ?: run {
                    ErrorLogger.logDebug()
                }
            }
            else -> {
                ErrorLogger.logDebug()
            }
        }
    }
}

class OpenChatCallback2(
    val context: Context,
    val user: AppUser
) : Call.Callback<ConnectionData> {
    override fun onResult(result: Result<ConnectionData>) {
        when (result) {
            is Result.Success<*> -> {
                // The direct chat starts only when the client's r() is non-null after success.
                if (ChatAppointmentSync.getChatClient().getCurrentUser() != null) {
                    ChatAppointmentSync.startDirectChat(context, user)
                }
            }
            else -> {
                ErrorLogger.logDebug()
            }
        }
    }
}
