// Stand-in for the Stream Chat Android SDK's model classes (io.getstream.chat.android.models:
// User, Member, Message, Channel, Attachment, Device, Reaction, Command, Option, Poll, PollConfig,
// ConnectionData), which Maven Central does not serve. Written from the app's calls: data classes
// with the fields, named arguments and copy() the app uses; the local ChatClient stand-in keeps them
// in memory.
package io.getstream.chat.android.models

import io.getstream.result.Error
import java.util.Date

data class User(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val role: String = "user",
    val online: Boolean = false,
    val banned: Boolean = false,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val lastActive: Date? = null,
    val privacySettings: PrivacySettings? = null,
    val extraData: Map<String, Any?> = emptyMap(),
    val totalUnreadCount: Int = 0,
)

/** What others may see of the user's activity. */
data class PrivacySettings(
    val typingIndicatorsEnabled: Boolean = true,
    val readReceiptsEnabled: Boolean = true,
)

data class Member(
    val user: User,
    val createdAt: Date? = null,
    val role: String? = null,
)

data class Message(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val type: String = "regular",
    val user: User = User(),
    val parentId: String? = null,
    val command: String? = null,
    val replyMessageId: String? = null,
    val replyTo: Message? = null,
    val attachments: List<Attachment> = emptyList(),
    val pinned: Boolean = false,
    val createdAt: Date? = null,
    val createdLocallyAt: Date? = null,
    val updatedAt: Date? = null,
    val updatedLocallyAt: Date? = null,
    val deletedAt: Date? = null,
    val syncStatus: SyncStatus = SyncStatus.COMPLETED,
    val extraData: Map<String, Any?> = emptyMap(),
)

data class Channel(
    val id: String = "",
    val type: String = "",
    val name: String = "",
    val image: String = "",
    val members: List<Member> = emptyList(),
    val messages: List<Message> = emptyList(),
    val memberCount: Int = members.size,
    val unreadCount: Int = 0,
    val createdAt: Date? = null,
    val lastMessageAt: Date? = null,
    val extraData: Map<String, Any?> = emptyMap(),
    val updatedAt: Date? = null,
) {
    /** "type:id", as the app passes it around. */
    val cid: String get() = if (type.isEmpty() && id.isEmpty()) "" else "$type:$id"
}

data class Attachment(
    val type: String? = null,
    val title: String? = null,
    val text: String? = null,
    val name: String? = null,
    val url: String? = null,
    val imageUrl: String? = null,
    val assetUrl: String? = null,
    val mimeType: String? = null,
    val fileSize: Int = 0,
    val uploadState: UploadState? = null,
    val extraData: Map<String, Any?> = emptyMap(),
) {
    sealed class UploadState {
        object Idle : UploadState()
        data class InProgress(val bytesUploaded: Long, val totalBytes: Long) : UploadState()
        object Success : UploadState()
        data class Failed(val error: Error) : UploadState()
    }
}

enum class PushProvider(val key: String) {
    FIREBASE("firebase"),
    HUAWEI("huawei"),
    XIAOMI("xiaomi"),
    UNKNOWN("unknown"),
}

data class Device(
    val token: String,
    val pushProvider: PushProvider,
    val providerName: String? = null,
)

/**
 * These entries carry no status number here, unlike the SDK's SyncStatus, where each entry holds
 * an Int status that it can also be looked up from.
 */
enum class SyncStatus {
    SYNC_NEEDED,
    COMPLETED,
    FAILED_PERMANENTLY,
    IN_PROGRESS,
    AWAITING_ATTACHMENTS,
}

enum class InitializationState {
    NOT_INITIALIZED,
    INITIALIZING,
    COMPLETE,
}

data class ConnectionData(
    val user: User,
    val connectionId: String,
)

data class Reaction(
    val messageId: String = "",
    val type: String = "",
    val score: Int = 1,
    val user: User? = null,
    val userId: String = "",
    val createdAt: Date? = null,
)

data class Command(
    val name: String = "",
    val description: String = "",
    val args: String = "",
    val set: String = "",
)

data class Option(
    val id: String = "",
    val text: String = "",
)

data class Poll(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val options: List<Option> = emptyList(),
    val maxVotesAllowed: Int = 1,
    val allowAnswers: Boolean = false,
    val allowUserSuggestedOptions: Boolean = false,
    val closed: Boolean = false,
)

data class PollConfig(
    val name: String,
    val options: List<String>,
    val description: String = "",
    val maxVotesAllowed: Int = 1,
    val allowUserSuggestedOptions: Boolean = false,
    val allowAnswers: Boolean = false,
)
