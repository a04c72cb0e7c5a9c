// Stand-in for the Stream Chat Android SDK's client events (io.getstream.chat.android.client.events:
// ChatEvent and the events the local ChatClient sends: ConnectedEvent, DisconnectedEvent,
// NewMessageEvent, TypingStartEvent, TypingStopEvent, NotificationMarkReadEvent), which Maven
// Central does not serve.
package io.getstream.chat.android.client.events

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import java.util.Date

abstract class ChatEvent {
    abstract val type: String
    abstract val createdAt: Date
}

/** An event about one channel. */
interface CidEvent {
    val cid: String
    val channelType: String
    val channelId: String
}

/** An event that carries the connected user's unread totals. */
interface HasUnreadCounts {
    val totalUnreadCount: Int
    val unreadChannels: Int
}

data class ConnectedEvent(
    override val type: String,
    override val createdAt: Date,
    val me: User,
    val connectionId: String,
    override val totalUnreadCount: Int,
    override val unreadChannels: Int,
) : ChatEvent(), HasUnreadCounts

data class DisconnectedEvent(
    override val type: String,
    override val createdAt: Date,
) : ChatEvent()

data class NewMessageEvent(
    override val type: String,
    override val createdAt: Date,
    val user: User,
    override val cid: String,
    override val channelType: String,
    override val channelId: String,
    val message: Message,
    override val totalUnreadCount: Int,
    override val unreadChannels: Int,
) : ChatEvent(), CidEvent, HasUnreadCounts

data class TypingStartEvent(
    override val type: String,
    override val createdAt: Date,
    val user: User,
    override val cid: String,
    override val channelType: String,
    override val channelId: String,
    val parentId: String?,
) : ChatEvent(), CidEvent

data class TypingStopEvent(
    override val type: String,
    override val createdAt: Date,
    val user: User,
    override val cid: String,
    override val channelType: String,
    override val channelId: String,
    val parentId: String?,
) : ChatEvent(), CidEvent

data class NotificationMarkReadEvent(
    override val type: String,
    override val createdAt: Date,
    val user: User,
    override val cid: String,
    override val channelType: String,
    override val channelId: String,
    override val totalUnreadCount: Int,
    override val unreadChannels: Int,
) : ChatEvent(), CidEvent, HasUnreadCounts
