/*
 * Connects the message list's edit and reply actions to the composer. On each action, the composer
 * view model switches to the Edit or Reply state for that message. Then the custom send button
 * stores the same message, as editedMessage or repliedMessage. The view model is held as a Lazy
 * and resolved only when the first action arrives. The first argument of onMessageReply is not
 * used.
 */
package app.chat2

import kotlin.Lazy
import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import io.getstream.chat.android.ui.common.state.messages.Edit as MessageSelectedState
import io.getstream.chat.android.ui.common.state.messages.Reply as MessageUpdatedState
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.MessageListView.MessageEditHandler
import io.getstream.chat.android.ui.feature.messages.list.MessageListView.MessageReplyHandler
import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel

class MessageActionHandler : MessageEditHandler, MessageReplyHandler {
    private val button: CustomMessageSendButton
    private val viewModelState: Lazy<MessageComposerViewModel>

    constructor(button: CustomMessageSendButton, viewModelState: Lazy<MessageComposerViewModel>) {
        this.button = button
        this.viewModelState = viewModelState
    }

    override fun onMessageEdit(message: Message) {
        viewModelState.value.performMessageAction(MessageSelectedState(message))
        button.editedMessage = message
    }

    override fun onMessageReply(ignored: String, message: Message) {
        viewModelState.value.performMessageAction(MessageUpdatedState(message))
        button.repliedMessage = message
    }
}
