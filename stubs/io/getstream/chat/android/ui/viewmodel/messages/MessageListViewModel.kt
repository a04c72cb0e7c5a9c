// Stand-in for the Stream Chat UI SDK's message list view model (io.getstream.chat.android.ui
// .viewmodel.messages.MessageListViewModel), which Maven Central does not serve. It loads one
// channel's messages from the local ChatClient, keeps them current from the channel's events,
// marks the channel read, and switches between the channel and a thread.
package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.utils.observable.Disposable
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.common.state.messages.list.MessageFooterVisibility
import io.getstream.result.Result

class MessageListViewModel(
    val cid: String,
    private val chatClient: ChatClient,
) : ViewModel() {

    sealed class Event {
        object BackButtonPressed : Event()
        data class ThreadModeEntered(val parentMessage: Message) : Event()
        object MarkRead : Event()
    }

    private val channelClient = chatClient.channel(cid)
    private val allMessages = MutableLiveData<List<Message>>(emptyList())
    private val modeData = MutableLiveData<MessageMode>(MessageMode.Normal)
    private val messagesData = MutableLiveData<List<Message>>(emptyList())
    private val channelData = MutableLiveData<Channel?>(null)
    private val footerData = MutableLiveData<MessageFooterVisibility>(MessageFooterVisibility.LastInGroup)
    private val subscription: Disposable

    /** The channel, or the open thread. */
    val mode: LiveData<MessageMode> get() = modeData

    /** The messages of the current mode, oldest first. */
    val messages: LiveData<List<Message>> get() = messagesData

    val channel: LiveData<Channel?> get() = channelData

    val messageFooterVisibility: LiveData<MessageFooterVisibility> get() = footerData

    init {
        // Only new-message events update the list in this stub, unlike the SDK, whose list also
        // follows edits, deletions and reactions.
        subscription = channelClient.subscribeFor(NewMessageEvent::class.java) { event ->
            val list = allMessages.value.orEmpty()
            if (list.none { it.id == event.message.id }) setAll(list + event.message)
            channelClient.markRead().enqueue()
        }
        channelClient.watch().enqueue { result ->
            if (result is Result.Success) {
                channelData.value = result.value
                setAll(result.value.messages)
                channelClient.markRead().enqueue()
            }
        }
    }

    fun setMessageFooterVisibility(visibility: MessageFooterVisibility) {
        footerData.value = visibility
    }

    fun onEvent(event: Event) {
        when (event) {
            // In this stub, a back press outside a thread does nothing, unlike the SDK, which
            // reports that the screen should navigate up.
            Event.BackButtonPressed -> if (modeData.value is MessageMode.MessageThread) {
                modeData.value = MessageMode.Normal
                refresh()
            }
            is Event.ThreadModeEntered -> {
                modeData.value = MessageMode.MessageThread(event.parentMessage)
                refresh()
            }
            Event.MarkRead -> channelClient.markRead().enqueue()
        }
    }

    private fun setAll(list: List<Message>) {
        allMessages.value = list
        refresh()
    }

    private fun refresh() {
        val list = allMessages.value.orEmpty().filter { it.deletedAt == null }
        messagesData.value = when (val m = modeData.value) {
            is MessageMode.MessageThread -> list.filter { it.id == m.parentMessage.id || it.parentId == m.parentMessage.id }
            else -> list.filter { it.parentId == null }
        }
    }

    override fun onCleared() {
        subscription.dispose()
    }
}
