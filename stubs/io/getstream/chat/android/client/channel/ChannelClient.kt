// Stand-in for the Stream Chat Android SDK's per-channel client (io.getstream.chat.android.client
// .channel.ChannelClient), which Maven Central does not serve. It forwards to the local ChatClient
// for one channel and hands on only that channel's events.
package io.getstream.chat.android.client.channel

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.CidEvent
import io.getstream.chat.android.client.utils.observable.Disposable
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.result.call.Call

/**
 * watch() here only reads the channel once, with its last 30 undeleted messages. In the Stream SDK
 * it also starts the server's live events for the channel.
 */
class ChannelClient internal constructor(
    val channelType: String,
    val channelId: String,
    private val client: ChatClient,
) {
    val cid: String get() = "$channelType:$channelId"

    fun watch(): Call<Channel> = client.watchChannel(channelType, channelId, 30)

    fun sendMessage(message: Message, isRetrying: Boolean = false): Call<Message> =
        client.sendMessage(channelType, channelId, message, isRetrying)

    fun delete(): Call<Channel> = client.deleteChannel(channelType, channelId)

    fun markRead(): Call<Unit> = client.markRead(channelType, channelId)

    fun keystroke(parentId: String? = null): Call<ChatEvent> = client.typing(channelType, channelId, parentId, true)

    fun stopTyping(parentId: String? = null): Call<ChatEvent> = client.typing(channelType, channelId, parentId, false)

    fun subscribe(listener: ChatEventListener<ChatEvent>): Disposable =
        client.addSubscription({ isForThisChannel(it) }, listener)

    fun <T : ChatEvent> subscribeFor(eventType: Class<T>, listener: ChatEventListener<T>): Disposable =
        client.addSubscription({ eventType.isInstance(it) && isForThisChannel(it) }) { listener.onEvent(eventType.cast(it)) }

    private fun isForThisChannel(event: ChatEvent) = event is CidEvent && event.cid == cid
}
