// Stand-in for the Stream Chat UI SDK's message-item decorators (io.getstream.chat.android.ui.feature
// .messages.list.adapter.viewholder.decorator: Decorator, DecoratorProvider, DecoratorProviderFactory),
// which Maven Central does not serve: what dresses each message item of the list.
package io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator

import android.view.View
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.helper.DateFormatter
import io.getstream.chat.android.ui.feature.messages.list.DeletedMessageVisibility
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import io.getstream.chat.android.ui.feature.messages.list.background.MessageBackgroundFactory

/** Dresses the item view of one message. */
interface Decorator {
    fun decorate(itemView: View, message: Message)
}

/** The decorators the list applies to its items, in order. */
interface DecoratorProvider {
    val decorators: List<Decorator>
}

/** Builds the list's decorator provider from the list's settings. */
interface DecoratorProviderFactory {
    fun createDecoratorProvider(
        channel: Channel,
        dateFormatter: DateFormatter,
        messageListViewStyle: MessageListViewStyle,
        showAvatarPredicate: MessageListView.ShowAvatarPredicate,
        messageBackgroundFactory: MessageBackgroundFactory,
        deletedMessageVisibility: DeletedMessageVisibility,
        getLanguageDisplayName: (code: String) -> String,
    ): DecoratorProvider

    /** A factory whose provider applies this factory's decorators, then [other]'s. */
    operator fun plus(other: DecoratorProviderFactory): DecoratorProviderFactory {
        val first = this
        return object : DecoratorProviderFactory {
            override fun createDecoratorProvider(
                channel: Channel,
                dateFormatter: DateFormatter,
                messageListViewStyle: MessageListViewStyle,
                showAvatarPredicate: MessageListView.ShowAvatarPredicate,
                messageBackgroundFactory: MessageBackgroundFactory,
                deletedMessageVisibility: DeletedMessageVisibility,
                getLanguageDisplayName: (code: String) -> String,
            ): DecoratorProvider {
                val a = first.createDecoratorProvider(channel, dateFormatter, messageListViewStyle, showAvatarPredicate,
                    messageBackgroundFactory, deletedMessageVisibility, getLanguageDisplayName)
                val b = other.createDecoratorProvider(channel, dateFormatter, messageListViewStyle, showAvatarPredicate,
                    messageBackgroundFactory, deletedMessageVisibility, getLanguageDisplayName)
                return object : DecoratorProvider {
                    override val decorators: List<Decorator> get() = a.decorators + b.decorators
                }
            }
        }
    }

    companion object {
        /**
         * The SDK's built-in decorators that pass [predicate]. The stand-in list draws plain items,
         * so it has no built-in decorators of its own.
         */
        @JvmStatic
        @JvmOverloads
        fun defaultFactory(predicate: (Decorator) -> Boolean = { true }): DecoratorProviderFactory =
            object : DecoratorProviderFactory {
                override fun createDecoratorProvider(
                    channel: Channel,
                    dateFormatter: DateFormatter,
                    messageListViewStyle: MessageListViewStyle,
                    showAvatarPredicate: MessageListView.ShowAvatarPredicate,
                    messageBackgroundFactory: MessageBackgroundFactory,
                    deletedMessageVisibility: DeletedMessageVisibility,
                    getLanguageDisplayName: (code: String) -> String,
                ): DecoratorProvider = object : DecoratorProvider {
                    override val decorators: List<Decorator> = emptyList<Decorator>().filter(predicate)
                }
            }
    }
}
