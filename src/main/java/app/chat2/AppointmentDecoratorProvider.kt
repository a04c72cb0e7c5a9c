package app.chat2

import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.common.helper.DateFormatter
import io.getstream.chat.android.ui.feature.messages.list.DeletedMessageVisibility
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.Decorator
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.DecoratorProvider
import io.getstream.chat.android.ui.feature.messages.list.background.MessageBackgroundFactory

/**
 * The chat screen's decorator provider: the list's settings as MessageListViewHolderFactory received
 * them, plus the activity, so the app's message decorators can reach the screen.
 */
class AppointmentDecoratorProvider(
    val channel: Channel,
    val dateFormatter: DateFormatter,
    val messageListViewStyle: MessageListViewStyle,
    val showAvatarPredicate: MessageListView.ShowAvatarPredicate,
    val messageBackgroundFactory: MessageBackgroundFactory,
    val deletedMessageVisibility: DeletedMessageVisibility,
    val getLanguageDisplayName: (String) -> String,
    @JvmField val e: ChatActivity,
) : DecoratorProvider {
    // The app's appointment decorator (DeferredValueSupplier kind 0, AppointmentMessageDecorator) is
    // not in the tree yet; until it is, this provider adds no decorator of its own.
    override val decorators: List<Decorator> = emptyList()
}
