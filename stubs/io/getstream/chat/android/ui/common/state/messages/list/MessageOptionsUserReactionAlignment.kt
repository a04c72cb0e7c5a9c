// Stand-in for the Stream Chat UI SDK's alignment of the user reactions in the message options
// (io.getstream.chat.android.ui.common.state.messages.list.MessageOptionsUserReactionAlignment),
// which Maven Central does not serve.
package io.getstream.chat.android.ui.common.state.messages.list

enum class MessageOptionsUserReactionAlignment(val value: Int) {
    START(0),
    END(1),
    BY_USER(2),
    BY_USER_INVERTED(3),
}
