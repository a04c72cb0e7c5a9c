// Stand-in for the Stream Chat UI SDK's composer actions (io.getstream.chat.android.ui.common.state
// .messages: MessageAction, Edit, Reply), which Maven Central does not serve: the message the
// composer is about to edit or to answer.
package io.getstream.chat.android.ui.common.state.messages

import io.getstream.chat.android.models.Message

sealed class MessageAction {
    abstract val message: Message
}

/** Edit [message]: the next send replaces its text. */
data class Edit(override val message: Message) : MessageAction()

/** Reply to [message]: the next send quotes it. */
data class Reply(override val message: Message) : MessageAction()
