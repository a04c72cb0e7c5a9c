// Stand-in for the Stream Chat UI SDK's composer view model (io.getstream.chat.android.ui.viewmodel
// .messages.MessageComposerViewModel), which Maven Central does not serve. It sends the composed
// message to one channel through the local ChatClient and reports typing.
package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import io.getstream.result.Result

class MessageComposerViewModel(
    val cid: String,
    chatClient: ChatClient,
) : ViewModel() {

    private val channelClient = chatClient.channel(cid)
    private val inputData = MutableLiveData("")
    private val lastSentData = MutableLiveData<Message?>(null)

    /** The text being composed. */
    val messageInput: LiveData<String> get() = inputData

    /** The message the channel last accepted from this composer. */
    val lastSentMessage: LiveData<Message?> get() = lastSentData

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
    }
}
