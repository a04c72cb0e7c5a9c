// Stand-in for the Stream Chat UI SDK's footer setting (io.getstream.chat.android.ui.common.state
// .messages.list.MessageFooterVisibility), which Maven Central does not serve: which messages show
// their footer (sender and time).
package io.getstream.chat.android.ui.common.state.messages.list

import io.getstream.chat.android.models.Message

sealed class MessageFooterVisibility {
    /** Whether [message], followed by [next] (null for the last one), shows its footer. */
    abstract fun shows(message: Message, next: Message?): Boolean

    object Always : MessageFooterVisibility() {
        override fun shows(message: Message, next: Message?) = true
    }

    object Never : MessageFooterVisibility() {
        override fun shows(message: Message, next: Message?) = false
    }

    /** Only the last message of a run by one sender. */
    object LastInGroup : MessageFooterVisibility() {
        override fun shows(message: Message, next: Message?) = next == null || next.user.id != message.user.id
    }
}
