// Stand-in for the Stream Chat Android SDK's client (io.getstream.chat.android.client.ChatClient and
// its Builder), which Maven Central does not serve. Users, channels, their messages and read marks
// live on the chat service (the backend stand-in's /chat/ calls at https://chat.example, which
// backend.url redirects), so every account's client reads the same channels; the client answers
// queries by evaluating the request's filter and sort over the service's users and channels, keeps
// push devices, and delivers its own events to its subscribers on the main looper.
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
import backend.BackendRedirect
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/**
 * Keeps one connected user, an in-memory device list and the event subscriptions under one lock,
 * and wraps each request's work in a LocalCall. Most query, send and read calls first read a fresh
 * snapshot of the service's users, channels and read marks through state(), then build their
 * results and unread counts from that snapshot on the client. Every call except channel(), the
 * subscribe methods and connectUser fails until connectUser has succeeded. Unlike the Stream SDK,
 * which keeps a WebSocket open and pushes other members' messages, reads and typing as events,
 * this stub delivers to subscribers only the events this client raises itself. A message another
 * account sends therefore shows up only in a later query or watch.
 */
class ChatClient private constructor(
    val apiKey: String,
    val appContext: Context,
    val logLevel: ChatLogLevel,
) {
    val clientState: ClientState = ClientState()

    private val lock = Any()
    private val devices = LinkedHashMap<String, Device>()
    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private var currentUser: User? = null
    private var token: String? = null

    class Builder(private val apiKey: String, private val appContext: Context) {
        /**
         * The log level is stored, but nothing in this stub logs. The Stream SDK writes its logs
         * at the chosen level.
         */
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
            val now = Date()
            // The service merges the stored user's extra data into this one.
            val me = try {
                gson.fromJson(
                    call("connect", user.id, token, "json" to gson.toJson(user.copy(online = true, lastActive = now, createdAt = user.createdAt ?: now, updatedAt = now))),
                    User::class.java,
                )
            } catch (e: ServiceError) {
                clientState.initializationStateFlow.value = InitializationState.NOT_INITIALIZED
                return@LocalCall Result.Failure(e.error)
            }
            currentUser = me
            this.token = token
            clientState.userFlow.value = me
            clientState.initializationStateFlow.value = InitializationState.COMPLETE
            val (total, unreadChannels) = unreadCounts(state(), me.id)
            ConnectedEvent("health.check", Date(), me, UUID.randomUUID().toString(), total, unreadChannels)
        }
        deliver(event)
        Result.Success(ConnectionData(event.me, event.connectionId))
    }

    fun disconnect(flushPersistence: Boolean): Call<Unit> = LocalCall {
        val wasConnected = synchronized(lock) {
            val user = currentUser ?: return@synchronized false
            try {
                call("connect", user.id, token, "json" to gson.toJson(user.copy(online = false, lastActive = Date())))
            } catch (e: ServiceError) {
                // Offline: the service keeps the user as last seen.
            }
            currentUser = null
            token = null
            clientState.userFlow.value = null
            clientState.initializationStateFlow.value = InitializationState.NOT_INITIALIZED
            // Here flushPersistence only empties this client's in-memory device list. In the
            // Stream SDK it clears the locally persisted offline data.
            if (flushPersistence) devices.clear()
            true
        }
        if (wasConnected) deliver(DisconnectedEvent("connection.disconnected", Date()))
        Result.Success(Unit)
    }

    // ---- users and devices ----

    fun queryUsers(query: QueryUsersRequest): Call<List<User>> = LocalCall {
        val found = synchronized(lock) {
            if (currentUser == null) return@LocalCall notConnected()
            state().users.values.filter { query.filter.matches(userFields(it)) }
                .sortedWith(query.querySort.comparator(::userFields))
                .drop(query.offset).take(query.limit)
        }
        Result.Success(found)
    }

    /**
     * Devices live only in this client's memory, so another client or a later process sees none of
     * them. The Stream SDK registers them with the server for push.
     */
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
            // The service keeps the channel that stands under this cid.
            val created = Channel(
                id = id,
                type = channelType,
                members = ids.map { Member(user = User(id = it), createdAt = Date()) },
                createdAt = Date(),
                extraData = extraData,
            )
            gson.fromJson(call("channel", me.id, token, "json" to gson.toJson(created)), Channel::class.java)
        }
        Result.Success(channel)
    }

    /** Deletes the channel with its messages and read marks; a member of it must be connected. */
    fun deleteChannel(channelType: String, channelId: String): Call<Channel> = LocalCall {
        val cid = "$channelType:$channelId"
        synchronized(lock) {
            val me = currentUser ?: return@LocalCall notConnected()
            // The service refuses a channel that is not there or of which the user is no member.
            Result.Success(gson.fromJson(call("delete", me.id, token, "cid" to cid), Channel::class.java))
        }
    }

    fun queryChannels(request: QueryChannelsRequest): Call<List<Channel>> = LocalCall {
        val found = synchronized(lock) {
            val me = currentUser ?: return@LocalCall notConnected()
            val state = state()
            state.channels.values.filter { request.filter.matches(channelFields(it)) }
                .sortedWith(request.querySort.comparator(::channelFields))
                .drop(request.offset).take(request.limit)
                .map { channelForUser(state, it, me.id, request.messageLimit, request.memberLimit) }
        }
        Result.Success(found)
    }

    internal fun watchChannel(channelType: String, channelId: String, messageLimit: Int): Call<Channel> = LocalCall {
        synchronized(lock) {
            val me = currentUser ?: return@LocalCall notConnected()
            val state = state()
            val channel = state.channels["$channelType:$channelId"]
                ?: return@LocalCall Result.Failure(Error.GenericError("Channel $channelType:$channelId not found"))
            Result.Success(channelForUser(state, channel, me.id, messageLimit, Int.MAX_VALUE))
        }
    }

    // ---- messages ----

    fun sendMessage(channelType: String, channelId: String, message: Message, isRetrying: Boolean = false): Call<Message> =
        LocalCall {
            val cid = "$channelType:$channelId"
            val event = synchronized(lock) {
                val me = currentUser ?: return@LocalCall notConnected()
                val channel = state().channels[cid]
                    ?: return@LocalCall Result.Failure(Error.GenericError("Channel $cid not found"))
                val now = Date()
                val id = message.id.ifEmpty { UUID.randomUUID().toString() }
                val existing = channel.messages.indexOfFirst { it.id == id }
                val composed = message.copy(
                    id = id,
                    cid = cid,
                    user = me,
                    replyTo = message.replyMessageId?.let { r -> channel.messages.find { it.id == r } } ?: message.replyTo,
                    createdAt = message.createdAt ?: now,
                    createdLocallyAt = message.createdLocallyAt ?: now,
                    updatedAt = if (existing >= 0) now else message.updatedAt,
                    syncStatus = SyncStatus.COMPLETED,
                    // Upload progress stays with the sending client.
                    attachments = message.attachments.map { it.copy(uploadState = null) },
                )
                // The service appends it (or replaces the message with its id; a retry keeps the stored one).
                val sent = gson.fromJson(
                    call("message", me.id, token, "cid" to cid, "retry" to isRetrying.toString(), "json" to gson.toJson(composed)),
                    Message::class.java,
                )
                val (total, unreadChannels) = unreadCounts(state(), me.id)
                NewMessageEvent("message.new", now, me, cid, channelType, channelId, sent, total, unreadChannels)
            }
            deliver(event)
            Result.Success(event.message)
        }

    fun markRead(channelType: String, channelId: String): Call<Unit> = LocalCall {
        val cid = "$channelType:$channelId"
        val event = synchronized(lock) {
            val me = currentUser ?: return@LocalCall notConnected()
            val now = Date()
            call("read", me.id, token, "cid" to cid)
            val (total, unreadChannels) = unreadCounts(state(), me.id)
            NotificationMarkReadEvent("notification.mark_read", now, me, cid, channelType, channelId, total, unreadChannels)
        }
        deliver(event)
        Result.Success(Unit)
    }

    /**
     * Typing events reach only this client's own subscribers. The Stream SDK sends them to the
     * server so that the other members see them.
     */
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

    // ---- the chat service ----

    /** The service's users, channels and read marks (cid -> user id -> time), as one call read them. */
    private class State(val users: Map<String, User>, val channels: Map<String, Channel>, val reads: Map<String, Map<String, Date>>)

    /** Posts OP for the connected user with its token; the service's JSON answer, or ServiceError. */
    private fun call(op: String, userId: String, token: String?, vararg params: Pair<String, String>): JsonElement {
        val form = FormBody.Builder().add("user", userId)
        params.forEach { form.add(it.first, it.second) }
        val request = Request.Builder().url("https://chat.example/chat/$op").header("Authorization", token ?: "").post(form.build()).build()
        try {
            http.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    val message = runCatching { JsonParser.parseString(body).asJsonObject.get("message").asString }.getOrNull()
                    throw ServiceError(Error.GenericError(message ?: "Chat service answered ${response.code}"))
                }
                return JsonParser.parseString(body)
            }
        } catch (e: java.io.IOException) {
            throw ServiceError(Error.GenericError("The chat service can't be reached: ${e.message}"))
        }
    }

    private fun state(): State {
        val all = call("state", currentUser!!.id, token).asJsonObject
        val users = all.getAsJsonArray("users").map { gson.fromJson(it, User::class.java) }.associateBy { it.id }
        val channels = LinkedHashMap<String, Channel>()
        val reads = HashMap<String, Map<String, Date>>()
        for (c in all.getAsJsonArray("channels")) {
            val channel = gson.fromJson(c, Channel::class.java)
            channels[channel.cid] = channel
            reads[channel.cid] = (c as JsonObject).getAsJsonObject("reads").entrySet().associate { it.key to Date(it.value.asLong) }
        }
        return State(users, channels, reads)
    }

    // ---- helpers ----

    private fun <T : Any> notConnected(): Result<T> = Result.Failure(Error.GenericError("No user is connected"))

    private fun unreadCount(state: State, channel: Channel, userId: String): Int {
        val readAt = state.reads[channel.cid]?.get(userId)
        return channel.messages.count { m ->
            m.user.id != userId && m.deletedAt == null && (readAt == null || (m.createdAt ?: Date(0)).after(readAt))
        }
    }

    private fun unreadCounts(state: State, userId: String): Pair<Int, Int> {
        val counts = state.channels.values.filter { c -> c.members.any { it.user.id == userId } }
            .map { unreadCount(state, it, userId) }
        return counts.sum() to counts.count { it > 0 }
    }

    private fun channelForUser(state: State, channel: Channel, userId: String, messageLimit: Int, memberLimit: Int): Channel =
        channel.copy(
            members = channel.members.map { m -> m.copy(user = state.users[m.user.id] ?: m.user) }.take(memberLimit),
            messages = channel.messages.filter { it.deletedAt == null }.takeLast(messageLimit),
            memberCount = channel.members.size,
            unreadCount = unreadCount(state, channel, userId),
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
        private val http = OkHttpClient.Builder().addInterceptor(BackendRedirect()).build()

        /** Dates travel as epoch milliseconds (read marks are compared to the millisecond). */
        private val gson: Gson = GsonBuilder().registerTypeAdapter(Date::class.java, object : TypeAdapter<Date>() {
            override fun write(out: JsonWriter, value: Date?) {
                if (value == null) out.nullValue() else out.value(value.time)
            }

            override fun read(reader: JsonReader): Date? =
                if (reader.peek() == JsonToken.NULL) null.also { reader.nextNull() } else Date(reader.nextLong())
        }).create()

        @Volatile
        private var instance: ChatClient? = null

        @JvmStatic
        val isInitialized: Boolean get() = instance != null

        @JvmStatic
        fun instance(): ChatClient = instance
            ?: throw IllegalStateException("ChatClient.Builder.build() must be called before ChatClient.instance()")
    }
}
