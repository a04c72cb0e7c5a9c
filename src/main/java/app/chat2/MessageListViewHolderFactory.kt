package app.chat2

import com.velnevio.mydefaultpname.chat.ChatActivity
import app.chat2.AppointmentDecoratorProvider as f3
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.feature.messages.list.DeletedMessageVisibility
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import io.getstream.chat.android.ui.common.helper.DateFormatter
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemViewHolderFactory
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.DecoratorProvider
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.DecoratorProviderFactory
import io.getstream.chat.android.ui.feature.messages.list.background.MessageBackgroundFactory
import kotlin.Function1

/**
 * Supplies a factory that also holds the activity, so holders built by f3 can reach it.
 */
class MessageListViewHolderFactory(val activity: ChatActivity) : MessageListItemViewHolderFactory(), DecoratorProviderFactory {
    override fun createDecoratorProvider(
        channel: Channel,
        dateFormatter: DateFormatter,
        messageListViewStyle: MessageListViewStyle,
        showAvatarPredicate: MessageListView.ShowAvatarPredicate,
        messageBackgroundFactory: MessageBackgroundFactory,
        deletedMessageVisibility: DeletedMessageVisibility,
        getLanguageDisplayName: Function1<String, String>
    ): DecoratorProvider {
        // All list settings are passed through unchanged, with the activity added last.
        return f3(
            channel,
            dateFormatter,
            messageListViewStyle,
            showAvatarPredicate,
            messageBackgroundFactory,
            deletedMessageVisibility,
            getLanguageDisplayName,
            activity
        )
    }
}
