package app.chat2

import android.content.Context
import android.content.Intent
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.models.Channel

class OpenChatCallback(
    val user: AppUser,
    val context: Context,
) : io.getstream.result.call.a_2<Channel> {
    /**
     * Every branch calls jv.a_2.a(), including success with a null channel and any failure result.
     */
    override fun c(result: zs.g_2<Channel>) {
        when (result) {
            is zs.f_2<*> -> {
                result.b()?.let {
                    jv.a_2.a()
                    // location throws if the user's chat user name is null; most display fields
                    // are left empty.
                    val em = ChatChannelItem(
                        contact_number = it.cid,
                        country = "",
                        location = user.chatUserName!!,
                        profile_image = "",
                        chatChannelTitle = "",
                        unreadMessageCount = 0,
                        appEventID = user.appEventID,
                        appClientID = user.appClientID,
                        appUserID = user.chatUserId
                    )

                    val intent = Intent(context, ChatActivity::class.java)
                    // The channel item travels to ChatActivity under the extra key "model".
                    intent.putExtra("model", em)
                    context.startActivity(intent)
                } ?: run {
                    jv.a_2.a()
                }
            }
            else -> {
                jv.a_2.a()
            }
        }
    }
}

class OpenChatCallback2(
    val context: Context,
    val user: AppUser
) : io.getstream.result.call.a_2<Any> {
    override fun c(result: zs.g_2<Any>) {
        when (result) {
            is zs.f_2<*> -> {
                // The direct chat starts only when the client's r() is non-null after success.
                if (ChatAppointmentSync.getChatClient().r() != null) {
                    ChatAppointmentSync.startDirectChat(context, user)
                }
            }
            else -> {
                jv.a_2.a()
            }
        }
    }
}
