package chat

import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel

/** The view models of one chat screen: its message list and its composer. */
class ChatViewModelHolder(
    val messageListViewModel: MessageListViewModel,
    val messageComposerViewModel: MessageComposerViewModel,
)
