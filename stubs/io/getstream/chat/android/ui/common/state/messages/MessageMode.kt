// Stand-in for the Stream Chat UI SDK's message list mode (io.getstream.chat.android.ui.common.state
// .messages.MessageMode), which Maven Central does not serve: the channel's messages, or one
// thread's replies.
package io.getstream.chat.android.ui.common.state.messages

import io.getstream.chat.android.models.Message

sealed class MessageMode {
    object Normal : MessageMode()
    data class MessageThread(val parentMessage: Message) : MessageMode()
}
