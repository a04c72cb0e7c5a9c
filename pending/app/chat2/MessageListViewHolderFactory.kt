package app.chat2

import com.velnevio.mydefaultpname.chat.ChatActivity
import com.google.android.gms.internal.measurement.f3
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.feature.messages.list.b0_2
import io.getstream.chat.android.ui.feature.messages.list.r1_2
import kotlin.jvm.functions.Function1

/**
 * Supplies a factory that also holds the activity, so holders built by f3 can reach it.
 */
class MessageListViewHolderFactory(val activity: ChatActivity) : xq.d_2 {
    override fun a(
        channel: Channel,
        dateFormatter: zo.a_2,
        messageListViewStyle: r1_2,
        showAvatarPredicate: li.d_2,
        messageBackgroundFactory: br.a_2,
        deletedMessageVisibility: b0_2,
        getLanguageDisplayName: Function1<String, String>
    ): xq.b_2 {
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
