// Stand-in for the Stream Chat UI SDK's composer view model (io.getstream.chat.android.ui.viewmodel
// .messages.MessageComposerViewModel), which Maven Central does not serve. It sends the composed
// message to one channel through the local ChatClient, reports typing, and keeps the message being
// edited or answered.
package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.MessageAction
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.result.Result

class MessageComposerViewModel(
    val cid: String,
    chatClient: ChatClient,
) : ViewModel() {

    private val channelClient = chatClient.channel(cid)
    private val inputData = MutableLiveData("")
    private val lastSentData = MutableLiveData<Message?>(null)
    private val actionData = MutableLiveData<MessageAction?>(null)

    /** The text being composed. */
    val messageInput: LiveData<String> get() = inputData

    /** The message the channel last accepted from this composer. */
    val lastSentMessage: LiveData<Message?> get() = lastSentData

    /** The message being edited or answered, if any; sending ends it. */
    val messageAction: LiveData<MessageAction?> get() = actionData

    /** Starts editing (the input takes the message's text) or replying to a message. */
    fun performMessageAction(action: MessageAction) {
        actionData.value = action
        if (action is Edit) inputData.value = action.message.text
    }

    /** Drops the edit or reply in progress. */
    fun dismissMessageActions() {
        if (actionData.value is Edit) inputData.value = ""
        actionData.value = null
    }

    fun setMessageInput(text: String) {
        val wasEmpty = inputData.value.isNullOrEmpty()
        inputData.value = text
        when {
            text.isNotEmpty() -> channelClient.keystroke().enqueue()
            !wasEmpty -> channelClient.stopTyping().enqueue()
        }
    }

    /** Sends [message] (text, reply or edit) to the channel, then clears the input. */
    fun sendMessage(message: Message) {
        channelClient.sendMessage(message.copy(cid = cid)).enqueue { result ->
            if (result is Result.Success) lastSentData.value = result.value
        }
        if (!inputData.value.isNullOrEmpty()) channelClient.stopTyping().enqueue()
        inputData.value = ""
        actionData.value = null
    }
}
