// Stand-in for the Stream Chat Android SDK's client (io.getstream.chat.android.client.ChatClient and
// its Builder), which Maven Central does not serve. It keeps users, channels, messages, read marks
// and push devices in memory, answers queries by evaluating the request's filter and sort over them,
// and delivers events to its subscribers on the main looper. No network.
package io.getstream.chat.android.client

import android.content.Context
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.api.models.QueryUsersRequest
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.ConnectedEvent
import io.getstream.chat.android.client.events.DisconnectedEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.events.NotificationMarkReadEvent
import io.getstream.chat.android.client.events.TypingStartEvent
import io.getstream.chat.android.client.events.TypingStopEvent
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.client.setup.state.ClientState
import io.getstream.chat.android.client.utils.observable.Disposable
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionData
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.InitializationState
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.User
import io.getstream.result.Error
import io.getstream.result.Result
import io.getstream.result.call.Call
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

class ChatClient private constructor(
    val apiKey: String,
    val appContext: Context,
    val logLevel: ChatLogLevel,
) {
    val clientState: ClientState = ClientState()

    private val lock = Any()
    private val users = LinkedHashMap<String, User>()
    private val channels = LinkedHashMap<String, Channel>()
    /** cid -> user id -> time that user last read the channel. */
    private val reads = HashMap<String, HashMap<String, Date>>()
    private val devices = LinkedHashMap<String, Device>()
    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private var currentUser: User? = null
    private var token: String? = null

    class Builder(private val apiKey: String, private val appContext: Context) {
        private var logLevel = ChatLogLevel.NOTHING

        fun logLevel(level: ChatLogLevel): Builder = apply { logLevel = level }

        fun build(): ChatClient = ChatClient(apiKey, appContext.applicationContext ?: appContext, logLevel).also {
            instance = it
        }
    }

    // ---- connection ----

    fun getCurrentUser(): User? = synchronized(lock) { currentUser }

    fun getCurrentToken(): String? = synchronized(lock) { token }

    fun connectUser(user: User, token: String): Call<ConnectionData> = LocalCall {
        if (user.id.isBlank()) return@LocalCall Result.Failure(Error.GenericError("The user id is empty"))
        if (token.isBlank()) return@LocalCall Result.Failure(Error.GenericError("The token is empty"))
        val event = synchronized(lock) {
            val current = currentUser
            if (current != null && current.id != user.id) {
                return@LocalCall Result.Failure(Error.GenericError("User ${current.id} is already connected"))
            }
            clientState.initializationStateFlow.value = InitializationState.INITIALIZING
            val stored = users[user.id]
            val merged = if (stored == null) user else user.copy(extraData = stored.extraData + user.extraData)
            val now = Date()
            val me = merged.copy(online = true, lastActive = now, createdAt = merged.createdAt ?: now, updatedAt = now)
            users[me.id] = me
            currentUser = me
            this.token = token
            clientState.userFlow.value = me
            clientState.initializationStateFlow.value = InitializationState.COMPLETE
            val (total, unreadChannels) = unreadCountsLocked(me.id)
            ConnectedEvent("health.check", Date(), me, UUID.randomUUID().toString(), total, unreadChannels)
        }
        deliver(event)
        Result.Success(ConnectionData(event.me, event.connectionId))
    }

    fun disconnect(flushPersistence: Boolean): Call<Unit> = LocalCall {
        val wasConnected = synchronized(lock) {
            val user = currentUser ?: return@synchronized false
            users[user.id] = user.copy(online = false, lastActive = Date())
            currentUser = null
            token = null
            clientState.userFlow.value = null
            clientState.initializationStateFlow.value = InitializationState.NOT_INITIALIZED
            if (flushPersistence) {
                channels.clear()
                reads.clear()
                devices.clear()
            }
            true
        }
        if (wasConnected) deliver(DisconnectedEvent("connection.disconnected", Date()))
        Result.Success(Unit)
    }

    // ---- users and devices ----

    fun queryUsers(query: QueryUsersRequest): Call<List<User>> = LocalCall {
        val found = synchronized(lock) {
            users.values.filter { query.filter.matches(userFields(it)) }
                .sortedWith(query.querySort.comparator(::userFields))
                .drop(query.offset).take(query.limit)
        }
        Result.Success(found)
    }

    fun addDevice(device: Device): Call<Unit> = LocalCall {
        synchronized(lock) {
            if (currentUser == null) return@LocalCall notConnected()
            devices[device.token] = device
        }
        Result.Success(Unit)
    }

    fun deleteDevice(device: Device): Call<Unit> = LocalCall {
        synchronized(lock) {
            if (currentUser == null) return@LocalCall notConnected()
            devices.remove(device.token)
        }
        Result.Success(Unit)
    }

    fun getDevices(): Call<List<Device>> = LocalCall {
        synchronized(lock) {
            if (currentUser == null) return@LocalCall notConnected()
            Result.Success(devices.values.toList())
        }
    }

    // ---- channels ----

    fun channel(cid: String): ChannelClient {
        val parts = cid.split(":", limit = 2)
        require(parts.size == 2 && parts[0].isNotEmpty() && parts[1].isNotEmpty()) { "cid must be type:id, was \"$cid\"" }
        return ChannelClient(parts[0], parts[1], this)
    }

    fun channel(channelType: String, channelId: String): ChannelClient = ChannelClient(channelType, channelId, this)

    /**
     * Creates the channel, or returns it when it stands already. An empty [channelId] makes a
     * channel for exactly these members: the same members always get the same channel.
     */
    fun createChannel(
        channelType: String,
        channelId: String,
        memberIds: List<String>,
        extraData: Map<String, Any>,
    ): Call<Channel> = LocalCall {
        val channel = synchronized(lock) {
            val me = currentUser ?: return@LocalCall notConnected()
            val ids = (memberIds + me.id).distinct().sorted()
            val id = channelId.ifEmpty { "!members-" + UUID.nameUUIDFromBytes(ids.joinToString(",").toByteArray()) }
            val cid = "$channelType:$id"
            channels[cid] ?: Channel(
                id = id,
                type = channelType,
                members = ids.map { Member(user = users.getOrPut(it) { User(id = it) }, createdAt = Date()) },
                createdAt = Date(),
                extraData = extraData,
            ).also { channels[cid] = it }
        }
        Result.Success(channel)
    }

    /** Deletes the channel with its messages and read marks; a member of it must be connected. */
    fun deleteChannel(channelType: String, channelId: String): Call<Channel> = LocalCall {
        val cid = "$channelType:$channelId"
        synchronized(lock) {
            val me = currentUser ?: return@LocalCall notConnected()
            val channel = channels[cid]
                ?: return@LocalCall Result.Failure(Error.GenericError("Channel $cid not found"))
            if (channel.members.none { it.user.id == me.id }) {
                return@LocalCall Result.Failure(Error.GenericError("User ${me.id} is not a member of $cid"))
            }
            channels.remove(cid)
            reads.remove(cid)
            Result.Success(channel)
        }
    }

    fun queryChannels(request: QueryChannelsRequest): Call<List<Channel>> = LocalCall {
        val found = synchronized(lock) {
            val me = currentUser ?: return@LocalCall notConnected()
            channels.values.filter { request.filter.matches(channelFields(it)) }
                .sortedWith(request.querySort.comparator(::channelFields))
                .drop(request.offset).take(request.limit)
                .map { channelForUserLocked(it, me.id, request.messageLimit, request.memberLimit) }
        }
        Result.Success(found)
    }

    internal fun watchChannel(channelType: String, channelId: String, messageLimit: Int): Call<Channel> = LocalCall {
        synchronized(lock) {
            val me = currentUser ?: return@LocalCall notConnected()
            val channel = channels["$channelType:$channelId"]
                ?: return@LocalCall Result.Failure(Error.GenericError("Channel $channelType:$channelId not found"))
            Result.Success(channelForUserLocked(channel, me.id, messageLimit, Int.MAX_VALUE))
        }
    }

    // ---- messages ----

    fun sendMessage(channelType: String, channelId: String, message: Message, isRetrying: Boolean = false): Call<Message> =
        LocalCall {
            val cid = "$channelType:$channelId"
            val event = synchronized(lock) {
                val me = currentUser ?: return@LocalCall notConnected()
                val channel = channels[cid]
                    ?: return@LocalCall Result.Failure(Error.GenericError("Channel $cid not found"))
                if (channel.members.none { it.user.id == me.id }) {
                    return@LocalCall Result.Failure(Error.GenericError("User ${me.id} is not a member of $cid"))
                }
                val now = Date()
                val id = message.id.ifEmpty { UUID.randomUUID().toString() }
                val existing = channel.messages.indexOfFirst { it.id == id }
                if (existing >= 0 && isRetrying) return@LocalCall Result.Success(channel.messages[existing])
                val sent = message.copy(
                    id = id,
                    cid = cid,
                    user = me,
                    replyTo = message.replyMessageId?.let { r -> channel.messages.find { it.id == r } } ?: message.replyTo,
                    createdAt = message.createdAt ?: now,
                    createdLocallyAt = message.createdLocallyAt ?: now,
                    updatedAt = if (existing >= 0) now else message.updatedAt,
                    syncStatus = SyncStatus.COMPLETED,
                )
                val messages = if (existing >= 0) {
                    channel.messages.toMutableList().also { it[existing] = sent }
                } else {
                    channel.messages + sent
                }
                channels[cid] = channel.copy(messages = messages, lastMessageAt = sent.createdAt)
                reads.getOrPut(cid) { HashMap() }[me.id] = now
                val (total, unreadChannels) = unreadCountsLocked(me.id)
                NewMessageEvent("message.new", now, me, cid, channelType, channelId, sent, total, unreadChannels)
            }
            deliver(event)
            Result.Success(event.message)
        }

    fun markRead(channelType: String, channelId: String): Call<Unit> = LocalCall {
        val cid = "$channelType:$channelId"
        val event = synchronized(lock) {
            val me = currentUser ?: return@LocalCall notConnected()
            if (cid !in channels) return@LocalCall Result.Failure(Error.GenericError("Channel $cid not found"))
            val now = Date()
            reads.getOrPut(cid) { HashMap() }[me.id] = now
            val (total, unreadChannels) = unreadCountsLocked(me.id)
            NotificationMarkReadEvent("notification.mark_read", now, me, cid, channelType, channelId, total, unreadChannels)
        }
        deliver(event)
        Result.Success(Unit)
    }

    internal fun typing(channelType: String, channelId: String, parentId: String?, started: Boolean): Call<ChatEvent> =
        LocalCall {
            val me = getCurrentUser() ?: return@LocalCall notConnected()
            val cid = "$channelType:$channelId"
            val event: ChatEvent = if (started) {
                TypingStartEvent("typing.start", Date(), me, cid, channelType, channelId, parentId)
            } else {
                TypingStopEvent("typing.stop", Date(), me, cid, channelType, channelId, parentId)
            }
            // A user who hides typing indicators sends none.
            if (me.privacySettings?.typingIndicatorsEnabled != false) deliver(event)
            Result.Success(event)
        }

    // ---- events ----

    fun subscribe(listener: ChatEventListener<ChatEvent>): Disposable = addSubscription({ true }, listener)

    fun subscribeFor(vararg eventTypes: KClass<out ChatEvent>, listener: ChatEventListener<ChatEvent>): Disposable =
        addSubscription({ e -> eventTypes.any { it.isInstance(e) } }, listener)

    fun subscribeFor(vararg eventTypes: Class<out ChatEvent>, listener: ChatEventListener<ChatEvent>): Disposable =
        addSubscription({ e -> eventTypes.any { it.isInstance(e) } }, listener)

    fun subscribeForSingle(eventType: Class<out ChatEvent>, listener: ChatEventListener<ChatEvent>): Disposable {
        var subscription: Disposable? = null
        subscription = addSubscription({ eventType.isInstance(it) }) { event ->
            subscription?.dispose()
            listener.onEvent(event)
        }
        return subscription
    }

    internal fun addSubscription(accepts: (ChatEvent) -> Boolean, listener: ChatEventListener<ChatEvent>): Disposable =
        Subscription(accepts, listener).also { subscriptions.add(it) }

    private fun deliver(event: ChatEvent) {
        LocalCall.onMain {
            for (s in subscriptions) {
                if (!s.isDisposed && s.accepts(event)) s.listener.onEvent(event)
            }
        }
    }

    private inner class Subscription(
        val accepts: (ChatEvent) -> Boolean,
        val listener: ChatEventListener<ChatEvent>,
    ) : Disposable {
        @Volatile
        override var isDisposed = false
            private set

        override fun dispose() {
            isDisposed = true
            subscriptions.remove(this)
        }
    }

    // ---- helpers (callers hold lock) ----

    private fun <T : Any> notConnected(): Result<T> = Result.Failure(Error.GenericError("No user is connected"))

    private fun unreadCountLocked(channel: Channel, userId: String): Int {
        val readAt = reads[channel.cid]?.get(userId)
        return channel.messages.count { m ->
            m.user.id != userId && m.deletedAt == null && (readAt == null || (m.createdAt ?: Date(0)).after(readAt))
        }
    }

    private fun unreadCountsLocked(userId: String): Pair<Int, Int> {
        val counts = channels.values.filter { c -> c.members.any { it.user.id == userId } }
            .map { unreadCountLocked(it, userId) }
        return counts.sum() to counts.count { it > 0 }
    }

    private fun channelForUserLocked(channel: Channel, userId: String, messageLimit: Int, memberLimit: Int): Channel =
        channel.copy(
            members = channel.members.map { m -> m.copy(user = users[m.user.id] ?: m.user) }.take(memberLimit),
            messages = channel.messages.filter { it.deletedAt == null }.takeLast(messageLimit),
            memberCount = channel.members.size,
            unreadCount = unreadCountLocked(channel, userId),
        )

    private fun channelFields(c: Channel): Map<String, Any?> = c.extraData + mapOf(
        "id" to c.id,
        "type" to c.type,
        "cid" to c.cid,
        "name" to c.name,
        "members" to c.members.map { it.user.id },
        "member_count" to c.members.size,
        "created_at" to c.createdAt,
        "last_message_at" to (c.lastMessageAt ?: c.createdAt),
    )

    private fun userFields(u: User): Map<String, Any?> = u.extraData + mapOf(
        "id" to u.id,
        "name" to u.name,
        "role" to u.role,
        "online" to u.online,
    )

    companion object {
        @Volatile
        private var instance: ChatClient? = null

        @JvmStatic
        val isInitialized: Boolean get() = instance != null

        @JvmStatic
        fun instance(): ChatClient = instance
            ?: throw IllegalStateException("ChatClient.Builder.build() must be called before ChatClient.instance()")
    }
}
