package app.chat2

import androidx.lifecycle.i1_2
import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import hp.MessageSelectedState
import hp.MessageUpdatedState
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.q0_2
import io.getstream.chat.android.ui.feature.messages.list.v0_2
import io.getstream.chat.android.ui.viewmodel.messages.a_2

class MessageActionHandler : q0_2, v0_2 {
    private val button: CustomMessageSendButton
    private val viewModelState: i1_2<a_2>

    constructor(button: CustomMessageSendButton, viewModelState: i1_2<a_2>) {
        this.button = button
        this.viewModelState = viewModelState
    }

    override fun f(message: Message) {
        // The view model is told first, then the send button keeps the same message for its next
        // action.
        viewModelState.value.h(MessageSelectedState(message))
        button.message = message
    }

    override fun p(message: Message, ignored: String) {
        viewModelState.value.h(MessageUpdatedState(message))
        // The same message becomes the quote the send button attaches.
        button.quotedMessage = message
    }
}
