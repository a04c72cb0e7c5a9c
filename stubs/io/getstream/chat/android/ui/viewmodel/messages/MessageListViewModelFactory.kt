// Stand-in for the Stream Chat UI SDK's view model factory (io.getstream.chat.android.ui.viewmodel
// .messages.MessageListViewModelFactory), which Maven Central does not serve: it makes the list and
// composer view models of one channel on the shared ChatClient.
package io.getstream.chat.android.ui.viewmodel.messages

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.ChatClient

class MessageListViewModelFactory @JvmOverloads constructor(
    private val context: Context,
    private val cid: String,
    private val chatClient: ChatClient = ChatClient.instance(),
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        MessageListViewModel::class.java -> MessageListViewModel(cid, chatClient)
        MessageComposerViewModel::class.java -> MessageComposerViewModel(cid, chatClient)
        else -> throw IllegalArgumentException("MessageListViewModelFactory can't create ${modelClass.simpleName}")
    } as T
}
