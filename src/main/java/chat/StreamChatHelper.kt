package chat

import app.chat2.ChatAppointmentSync
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.User

/**
 * The chat helpers the chat list builder (BadgeActionFunction kind 4) calls: the event's chat client,
 * and the name a chat member shows under.
 */
object StreamChatHelper {

    @JvmStatic
    fun chatClient(): ChatClient = ChatAppointmentSync.getChatClient()

    /**
     * The member's chat name; a member the chat knows only by id ("eventId_clientId_accountID") shows
     * the name of that app user of the event, else the id.
     */
    @JvmStatic
    fun displayName(user: User): String {
        if (user.name.isNotBlank()) {
            return user.name
        }
        val criteria = PresentationSearchCriteria()
        criteria.putParam("accountID", user.id.substringAfterLast('_'))
        criteria.putParam("appEventID", user.id.substringBefore('_'))
        val appUser = AppUserDao(BelraRoApplication.instance).q(criteria) as AppUser?
        return appUser?.chatUserName ?: user.id
    }
}
