package app.chat2

import app.slideshow.BaseViewModel
import com.velnevio.mydefaultpname.badges.BadgeActionFunction
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import io.getstream.result.call.enqueue

class ChatViewModel : BaseViewModel() {

    val liveData = androidx.lifecycle.MutableLiveData<Any>()
    val items = arrayListOf<Any>()
    val history = arrayListOf<Any>()
    var eventKey = ""
    val disposables = arrayListOf<io.getstream.chat.android.client.utils.observable.Disposable>()
    /** The user's channels of this event, from the last query. */
    val channels = arrayListOf<io.getstream.chat.android.models.Channel>()
    // The names the channel-list builder (BadgeActionFunction kind 4) uses for the fields above.
    val chatItems get() = items
    val subscriptions get() = disposables
    /** The chat user id, "eventId_clientId_accountId" (set by loadEventKey). */
    val currentUserId get() = eventKey

    fun loadEventKey() {
        val conf: Conference = BelraRoApplication.getConference()
        // The key joins event id, client id and account id with underscores, for example event 12,
        // client 3, account 45 gives "12_3_45".
        eventKey = "${conf.eventId}_${conf.clientId}_${conf.account.accountID}"
        // The channel query runs asynchronously; on success the lobby chats for this key are
        // removed, and errors are ignored.
        ChatAppointmentSync.getChatClient()
            .queryChannels(ChatAppointmentSync.buildChannelQuery())
            .enqueue(
                onSuccess = { data ->
                    // The chat list builder (BadgeActionFunction kind 4) makes the list's rows of them.
                    BadgeActionFunction(eventKey, 4, this, kotlin.jvm.internal.Ref.ObjectRef<Conference>().also { it.element = conf })
                        .invoke(ChatAppointmentSync.removeLobbyChats(eventKey, data, conf.clientId))
                },
                onError = {}
            )
    }

    companion object{
        @JvmStatic
        fun highlightWord(sentence: String, toHighlight: String): String {
            // Escaping makes characters in the search word match literally, so "c++" cannot break
            // the pattern.
            val regex = "\\b${Regex.escape(toHighlight)}\\b".toRegex(RegexOption.IGNORE_CASE) // Case-insensitive and
            // whole word
            return sentence.replace(
                regex
            ) { "<b>${it.value}</b>" }
        }
    }

    /**
     * Disposes every subscription collected in disposables; the list itself is not cleared.
     */
    override fun onCleared() {
        disposables.forEach {
            it.dispose()
        }
    }
}
