package chatcomposer

import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel

/**
 * Kind 23: the chat composer's dismiss of an edit or reply in progress. The view model drops the
 * action, and the send button forgets the edited, quoted and pending message, so the next tap
 * sends a plain new message.
 */
class SendMessageListener(
    val kind: Int,
    val button: CustomMessageSendButton,
    val viewModel: Lazy<MessageComposerViewModel>
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            23 -> {
                viewModel.value.dismissMessageActions()
                button.message = null
                button.quotedMessage = null
                button.pendingMessage = null
            }
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
