// Stand-in for the Stream Chat Android SDK's model transformers (io.getstream.chat.android.models
// ChannelTransformer, MessageTransformer, UserTransformer), which Maven Central does not serve:
// hooks that rewrite each model as it is read; the identity unless the app sets one.
package io.getstream.chat.android.models

fun interface ChannelTransformer {
    fun transform(channel: Channel): Channel
}

fun interface MessageTransformer {
    fun transform(message: Message): Message
}

fun interface UserTransformer {
    fun transform(user: User): User
}

object NoOpChannelTransformer : ChannelTransformer {
    override fun transform(channel: Channel) = channel
}

object NoOpMessageTransformer : MessageTransformer {
    override fun transform(message: Message) = message
}

object NoOpUserTransformer : UserTransformer {
    override fun transform(user: User) = user
}
