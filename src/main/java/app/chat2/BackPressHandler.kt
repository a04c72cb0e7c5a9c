package app.chat2

import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel

class BackPressHandler(
    val owner: Any,
    val kind: Int,
) : androidx.activity.OnBackPressedCallback(true) {
    /**
     * kind 0 expects a ChatActivity owner, and a wrong owner throws on the cast; any other kind
     * throws.
     */
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                val activity = owner as ChatActivity
                val currentState = activity.messageListViewModel.mode.value
                // In thread mode (MessageMode.MessageThread) back press sends an event to the list view model instead of
                // closing the activity.
                if (currentState is MessageMode.MessageThread) {
                    activity.messageListViewModel.onEvent(MessageListViewModel.Event.BackButtonPressed)
                } else {
                    activity.finish()
                }
            }
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
